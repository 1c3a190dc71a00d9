/*
 * Lets the user pick a country from the list held by LogicUserOperate. The list is shown with
 * dividers, sticky letter headers and a side letter index that scrolls to a letter. Tapping a row
 * returns that entry's country, short_name and code with RESULT_OK and closes the screen. The
 * adapter is redrawn on resume and when a UserOperateMgrEvent with command 128 arrives on the
 * event bus, but only while the list is non-empty.
 */
package com.brarano.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ca.barrenechea.widget.recyclerview.decoration.DividerDecoration;
import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration;

import com.halolo.me.R;
import com.brarano.app.logic.LogicUserOperate;
import com.brarano.app.logic.country.CountryCode;
import com.brarano.app.ui.adapter.CountryCodeAdapter;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.widget.CustomLinearLayoutManager;
import com.brarano.app.ui.widget.QuickIndexBar;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

public class CountryCodeActivity extends BaseActivity {

    RecyclerView recyclerview;
    QuickIndexBar quickIndexBar;
    TextView rightTextButton;
    ImageButton btnBack;
    RelativeLayout common_title_child;
    private CountryCodeAdapter adapter;
    private CustomLinearLayoutManager layoutManager;

    /**
     * Only btn_back is handled. Clicks from any other view are ignored.
     */
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_back) {
            this.finish();
        }
    }
    /**
     * Delivered through the event bus, which registerEventBus opts into. Only command 128 with a
     * non-empty country list triggers a redraw. The adapter is told that data changed but is not
     * handed the list.
     */
    @Subscribe
    public void onRecvUserOprate(LogicUserOperate.UserOperateMgrEvent em) {
        if (em != null) {
            int command = em.getCommandId();
            if (command == 128) {
                ArrayList<CountryCode> codeList = LogicUserOperate.getInstance().getCountryCodes();
                if (codeList != null && codeList.size() > 0) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_country_code;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rightTextButton.setVisibility(View.INVISIBLE);
        // A divider 1.0 high in the bg_color_3 colour separates rows.
        DividerDecoration.Builder builder = new DividerDecoration.Builder(this);
        builder.setHeight(1.0F);
        builder.setColorResource(R.color.bg_color_3);
        DividerDecoration dvd = builder.build();
        layoutManager = new CustomLinearLayoutManager(this);
        recyclerview.setHasFixedSize(true);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.addItemDecoration(dvd);

        adapter = new CountryCodeAdapter(this);
        StickyHeaderDecoration headersDecor = new StickyHeaderDecoration(adapter);
        recyclerview.setAdapter(adapter);
        // Inserted at decoration index 1, so it comes after the divider and is drawn over it.
        recyclerview.addItemDecoration(headersDecor, 1);

        adapter.setOnItemClickListener(new CountryCodeAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(int position, View view) {
                // The clicked position indexes the shared list directly. Rows must therefore line
                // up one-to-one with that list, and an empty or null list makes the click do
                // nothing.
                ArrayList<CountryCode> codeList = LogicUserOperate.getInstance().getCountryCodes();
                if (codeList != null && codeList.size() > 0) {
                    CountryCode code = codeList.get(position);
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("country", code.getCountry());
                    bundle.putString("short_name", code.getShortName());
                    bundle.putString("code", code.getCode());
                    intent.putExtras(bundle);
                    CountryCodeActivity.this.setResult(RESULT_OK, intent);
                    CountryCodeActivity.this.finish();
                }
            }
        });

        quickIndexBar.setOnLetterChangeListener(new QuickIndexBar.OnLetterChangeListener() {

            @Override
            public void onLetterChanged(String letter) {
                ArrayList<CountryCode> codeList = LogicUserOperate.getInstance().getCountryCodes();
                if (codeList != null && codeList.size() > 0) {
                    // Scans for the first country whose first character, as a one-letter string,
                    // equals the letter. Each country name must be non-empty for charAt(0) to
                    // work. For example, with letter "C" and the first C entry at index 5, the
                    // adapter is asked for its position for 'C'.
                    for (int i = 0; i < codeList.size(); i++) {
                        if (letter.equals(String.valueOf(codeList.get(i).getCountry().charAt(0)))) {
                            int position = adapter.getPositionForLetter(codeList.get(i).getCountry().charAt(0));
                            // -1 from the adapter means no position for that letter, so the list
                            // does not move. The loop still stops at the first match.
                            if (position != -1) {
                                // Offset 0 puts the target row flush with the top of the list.
                                layoutManager.scrollToPositionWithOffset(position, 0);
                            }
                            break;
                        }
                    }
                }
            }

            @Override
            public void onLetterCleared() {

            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        // The list may have been filled while the screen was away, so the rows are refreshed
        // before super.onResume.
        ArrayList<CountryCode> codeList = LogicUserOperate.getInstance().getCountryCodes();
        if (codeList != null && codeList.size() > 0) {
            adapter.notifyDataSetChanged();
        }
        super.onResume();
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }
}
