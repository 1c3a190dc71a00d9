/*
 * Shows a ranking screen with three tabs, day, week and total. Each tab is a MeRankListFragment
 * placed in list_content. getExtra reads rank_type from the intent; onCreate then uses it to pick
 * the title and passes it to each fragment as it is created. A RadioGroup listener calls
 * showFragment, which hides every fragment and then adds or shows the chosen one, and it also
 * bolds the chosen tab's label. Its view fields and the two button handlers are wired by
 * ContributionListActivity_ViewBinding.
 */
package com.brarano.app.ui;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.halolo.me.R;
import com.brarano.app.ui.base.BaseActivity;

public class ContributionListActivity extends BaseActivity {
    ImageButton btnBack;
    TextView titleText;
    ImageButton btnRight;
    View titleLine;
    RadioButton rbDay;
    RadioButton rbWeek;
    RadioButton rbTotal;
    RadioGroup radioGroup;
    View line;
    FrameLayout listContent;

    /**
     * Cached tab fragments. They stay null until their tab is first shown.
     */
    private MeRankListFragment fragmentDay;
    private MeRankListFragment fragmentWeek;
    private MeRankListFragment fragmentTotal;
    /**
     * 0 unless getExtra parses a number. It is passed unchanged as newInstance's first argument.
     */
    private int rankType;

    // index 0: day list, 1: week list, 2: total list
    private void showFragment(int index) {
        // Fragments are built on first use and reused after that, and each is added to
        // list_content only once. The index maps to newInstance's second argument as 0→1, 1→2,
        // 2→3. Any other index does nothing. The tab shown before is hidden first.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // This hiding runs before the switch, so every fragment the manager holds is hidden
        // whatever the index is.
        for (Fragment shown : getSupportFragmentManager().getFragments()) {
            transaction.hide(shown);
        }
        transaction.commit();
        switch (index) {
            case 0:
                if (fragmentDay == null) {
                    // The fragment manager may already hold a tagged fragment, for example one
                    // restored after the activity was recreated. Reusing it avoids adding a second
                    // copy to list_content.
                    fragmentDay = (MeRankListFragment) getSupportFragmentManager().findFragmentByTag("rank_day");
                }
                if (fragmentDay == null) {
                    fragmentDay = MeRankListFragment.newInstance(rankType, 1);
                }
                // add and show are committed as two separate transactions. The add only happens
                // while the fragment is not yet attached.
                if (!fragmentDay.isAdded()) {
                    transaction = getSupportFragmentManager().beginTransaction();
                    transaction.add(R.id.list_content, fragmentDay, "rank_day");
                    transaction.commit();
                }
                transaction = getSupportFragmentManager().beginTransaction();
                transaction.show(fragmentDay);
                transaction.commit();
            break;
            case 1:
                if (fragmentWeek == null) {
                    // Same lookup-then-create order as the day tab, under the rank_week tag.
                    fragmentWeek = (MeRankListFragment) getSupportFragmentManager().findFragmentByTag("rank_week");
                }
                if (fragmentWeek == null) {
                    fragmentWeek = MeRankListFragment.newInstance(rankType, 2);
                }
                if (!fragmentWeek.isAdded()) {
                    transaction = getSupportFragmentManager().beginTransaction();
                    transaction.add(R.id.list_content, fragmentWeek, "rank_week");
                    transaction.commit();
                }
                transaction = getSupportFragmentManager().beginTransaction();
                transaction.show(fragmentWeek);
                transaction.commit();
            break;
            case 2:
                if (fragmentTotal == null) {
                    // Same lookup-then-create order as the day tab, under the rank_total tag.
                    fragmentTotal = (MeRankListFragment) getSupportFragmentManager().findFragmentByTag("rank_total");
                }
                if (fragmentTotal == null) {
                    fragmentTotal = MeRankListFragment.newInstance(rankType, 3);
                }
                if (!fragmentTotal.isAdded()) {
                    transaction = getSupportFragmentManager().beginTransaction();
                    transaction.add(R.id.list_content, fragmentTotal, "rank_total");
                    transaction.commit();
                }
                transaction = getSupportFragmentManager().beginTransaction();
                transaction.show(fragmentTotal);
                transaction.commit();
            default:
                break;
        }
    }

    /**
     * Integer.parseInt throws NumberFormatException for null as well as for non-numeric text. So a
     * missing or malformed rank_type gives 0, for example "1"→1 and "abc"→0. With no extras at
     * all, rankType keeps its default of 0.
     */
    @Override
    protected void getExtra() {
        super.getExtra();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String type = bundle.getString("rank_type");
            try {
                rankType = Integer.parseInt(type);
            } catch (NumberFormatException e) {
                rankType = 0;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.contribution_list_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a rankType of exactly 0 selects my_lover. Any other value, such as 1 or -5, selects
        // my_sugar_daddy.
        if (rankType == 0) {
            titleText.setText(R.string.my_lover);
        } else {
            titleText.setText(R.string.my_sugar_daddy);
        }

        // The help icon is set even though the button stays hidden.
        btnRight.setVisibility(View.GONE);
        btnRight.setImageResource(R.drawable.icon_me_rank_help);
        // The first tab is shown directly and its label is bolded by hand, because no check-change
        // event fires at start-up.
        showFragment(0);
        rbDay.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // Each branch bolds exactly one label and resets the other two. Any id not listed changes
        // neither the fragment nor the labels.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_day:
                        showFragment(0);
                        rbDay.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        rbWeek.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        rbTotal.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        break;

                    case R.id.rb_week:
                        showFragment(1);
                        rbDay.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        rbWeek.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        rbTotal.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        break;

                    case R.id.rb_total:
                        showFragment(2);
                        rbDay.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        rbWeek.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        rbTotal.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        break;
                }
            }
        });
    }

    /**
     * Invoked by the binding's debounced click listener on btn_back.
     */
    public void onBtnBackClicked() {
        finish();
    }

    /**
     * Invoked by the binding for btnRight clicks and does nothing.
     */
    public void onBtnRightClicked() {
    }
}
