package com.brarano.app.ui.videogame;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.halolo.me.R;
import com.brarano.app.ui.PageNavigator;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.base.ScreenLayout;
import com.brarano.app.logic.videogame.LogicVGWithDrawMgr;
import com.brarano.app.logic.videogame.model.PaidCallInfo;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Withdrawal page: the withdrawal records, reloaded when the manager reports, and a button to the
 * PayPal withdrawal.
 */
public class VideoWithdrawActivity extends BaseActivity {

    private LinearLayout records;

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected View createContentView() {
        LinearLayout page = ScreenLayout.page(this, "");
        ScreenLayout.addButton(page, "PayPal", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageNavigator.openPage("bind_paypal");
            }
        });
        records = new LinearLayout(this);
        records.setOrientation(LinearLayout.VERTICAL);
        ScreenLayout.addFill(page, records);
        return page;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showRecords();
        LogicVGWithDrawMgr.getInstance().requestWithDrawRecords();
    }

    private void showRecords() {
        records.removeAllViews();
        List<PaidCallInfo> list = LogicVGWithDrawMgr.getInstance().getWithDrawList();
        if (list == null || list.isEmpty()) {
            ScreenLayout.addText(records, getString(R.string.histoty_empty));
            return;
        }
        for (PaidCallInfo info : list) {
            ScreenLayout.addText(records, String.valueOf(info));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWithdrawEvent(LogicVGWithDrawMgr.VGWithDrawEvent event) {
        showRecords();
    }
}
