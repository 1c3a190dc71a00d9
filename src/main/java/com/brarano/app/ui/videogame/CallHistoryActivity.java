/*
 * Shows call history in four tabs. Each tab is a CallHistoryFragment in one container, and
 * switching hides all the others and then shows or adds the chosen one. onCreate first looks the
 * fragments up by their "history_tab_N" tags, so fragments the FragmentManager restored after
 * recreation are reused instead of added a second time. It then opens tab 0 and listens to the
 * radio group. A filter popup anchored to tv_filter writes a call type into the shared
 * LogicVGHistoryMgr singleton and asks only the visible fragment to refresh.
 * CallHistoryActivity_ViewBinding assigns the view fields and routes the filter and back taps to
 * this activity.
 */
package com.brarano.app.ui.videogame;

import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.halolo.me.R;
import com.brarano.app.logic.videogame.LogicVGHistoryMgr;
import com.brarano.app.ui.CallHistoryFragment;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.widget.FilterItem;
import com.brarano.app.ui.widget.FilterPopupWindow;
import com.brarano.app.util.DensityUtil;

public class CallHistoryActivity extends BaseActivity {

    RadioGroup radioGroup;
    TextView tvTitle;
    TextView tv_filter;
    ImageButton btnBack;

    private CallHistoryFragment listFragment;
    private CallHistoryFragment messageFragment;
    private CallHistoryFragment allFragment;
    private CallHistoryFragment matchFragment;

    /**
     * Built in onCreate by initFilterPopup; the null check in onClickFilter covers the time before
     * that.
     */
    private FilterPopupWindow filterPopup = null;

    private FragmentManager fragmentManager;
    /**
     * Replaced by a fresh transaction on every showFragment call; hideAllFragments adds its hide
     * steps to whichever transaction is current.
     */
    private FragmentTransaction transaction;

    private int currentType = 0; // 0全部 1匹配 2列表 3信件

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_history_list;
    }


    @Override
    protected boolean registerEventBus() {
        return true;
    }

    public void onClickFilter() {
        if (filterPopup != null) {
            filterPopup.show(tv_filter);
        }
    }

    public void onBack() {
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        fragmentManager = getSupportFragmentManager();
        // These tags must match the ones showFragment uses. After recreation the lookups return
        // the restored fragments; otherwise they return null and each fragment is created the
        // first time its tab is shown.
        allFragment = (CallHistoryFragment) fragmentManager.findFragmentByTag("history_tab_0");
        matchFragment = (CallHistoryFragment) fragmentManager.findFragmentByTag("history_tab_1");
        listFragment = (CallHistoryFragment) fragmentManager.findFragmentByTag("history_tab_2");
        messageFragment = (CallHistoryFragment) fragmentManager.findFragmentByTag("history_tab_3");
        transaction = fragmentManager.beginTransaction();
        // tvTitle is dereferenced here, so the view binding must have run by the time
        // super.onCreate returns.
        tvTitle.setText(R.string.chat_record);
        currentType = 0;
        // The popup is built before any tab is shown; its click handler finds the visible tab
        // through currentType.
        initFilterPopup();
        showFragment(currentType);

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Radio ids do not map to tab indices in layout order: the list button opens tab 2
                // and the match button opens tab 1. Unknown ids change nothing.
                switch (checkedId) {
                    case R.id.radio_history_all:
                        showFragment(0);
                        break;
                    case R.id.radio_history_list:
                        showFragment(2);
                        break;
                    case R.id.radio_history_match:
                        showFragment(1);
                        break;
                    case R.id.radio_history_message:
                        showFragment(3);
                        break;
                    default:
                        break;

                }
            }
        });

    }

    /**
     * Hides every existing fragment, then either adds the chosen one under its tag or shows it,
     * all in one committed transaction. Example: the first switch from tab 0 to tab 1 hides
     * allFragment and adds a new matchFragment tagged history_tab_1 with argument type 2. A type
     * outside 0 to 3 only hides everything and still commits.
     */
    private void showFragment(int type) {
        currentType = type;
        transaction = fragmentManager.beginTransaction();
        hideAllFragments();
        switch (type) {
            case 0:
                if (allFragment == null) {
                    allFragment = new CallHistoryFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 0);
                    allFragment.setArguments(bundle);
                    transaction.add(R.id.fragment_content, allFragment, "history_tab_0");
                } else {
                    transaction.show(allFragment);
                }
                break;
            case 1:
                if (matchFragment == null) {
                    matchFragment = new CallHistoryFragment();
                    Bundle bundle = new Bundle();
                    // The tab index and the "type" argument differ for tabs 1 and 2: tab 1 passes
                    // 2 and tab 2 passes 1. Tabs 0 and 3 pass their own index.
                    bundle.putInt("type", 2);
                    matchFragment.setArguments(bundle);
                    transaction.add(R.id.fragment_content, matchFragment, "history_tab_1");
                } else {
                    transaction.show(matchFragment);
                }
                break;
            case 2:
                if (listFragment == null) {
                    listFragment = new CallHistoryFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 1);
                    listFragment.setArguments(bundle);
                    transaction.add(R.id.fragment_content, listFragment, "history_tab_2");
                } else {
                    transaction.show(listFragment);
                }
                break;
            case 3:
                if (messageFragment == null) {
                    messageFragment = new CallHistoryFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 3);
                    messageFragment.setArguments(bundle);
                    transaction.add(R.id.fragment_content, messageFragment, "history_tab_3");
                } else {
                    transaction.show(messageFragment);
                }
                break;


        }
        transaction.commit();
    }


    /**
     * Returns the fragment for currentType, or null if that tab's fragment has not been created
     * yet or currentType is outside 0 to 3.
     */
    private CallHistoryFragment getCurrentFragment() {
        if (currentType == 0) {
            return allFragment;
        }
        if (currentType == 2) {
            return listFragment;
        }
        if (currentType == 1) {
            return matchFragment;
        }
        if (currentType == 3) {
            return messageFragment;
        }
        return null;
    }

    /**
     * Only queues hide steps on the current transaction, so it must be called after showFragment
     * has begun a new one; fragments not yet created are skipped.
     */
    private void hideAllFragments() {

        if (listFragment != null) {
            transaction.hide(listFragment);
        }
        if (messageFragment != null) {
            transaction.hide(messageFragment);
        }
        if (allFragment != null) {
            transaction.hide(allFragment);
        }
        if (matchFragment != null) {
            transaction.hide(matchFragment);
        }

    }

    private void initFilterPopup() {
        filterPopup = new FilterPopupWindow(this, 1);
        // Item ids 0, 1 and 2 follow the add order below, and the click handler relies on that
        // order when it switches on itemPosition.
        FilterItem itemAll = new FilterItem(0, getString(R.string.all), null);
        FilterItem itemMissed = new FilterItem(1, getString(R.string.missed), null);
        FilterItem itemBusy = new FilterItem(2, getString(R.string.status_busy), null);

        filterPopup.addItem(itemAll, R.layout.action_history_item);
        filterPopup.addItem(itemMissed, R.layout.action_history_item);
        filterPopup.addItem(itemBusy, R.layout.action_history_item);
        filterPopup.setShowArrow(false);
        filterPopup.setShowDivider(false);
        filterPopup.setPopupWidth(DensityUtil.dp2px(110.0F));
        filterPopup.setBackgroundResource(R.drawable.bg_history_filter);

        filterPopup.setOnItemClickListener(new FilterPopupWindow.ItemClickListener() {
            @Override
            public void onItemClick(FilterPopupWindow window, int groupPosition, int itemPosition) {

                // Each position sets a call-type code on the shared history manager and mirrors
                // the label in tv_filter. The code is global, so every tab sees it, but only the
                // visible tab reloads now. A position outside 0 to 2 changes nothing and still
                // triggers the refresh.
                switch (itemPosition) {
                    case 0:
                        LogicVGHistoryMgr.getSingleton().setCallType(10);
                        tv_filter.setText(R.string.all);
                        break;
                    case 1:
                        LogicVGHistoryMgr.getSingleton().setCallType(8);
                        tv_filter.setText(R.string.missed);
                        break;
                    case 2:
                        LogicVGHistoryMgr.getSingleton().setCallType(9);
                        tv_filter.setText(R.string.status_busy);
                        break;

                }
                if(getCurrentFragment()!=null){
                    getCurrentFragment().beginRefreshing();
                }
            }
        });
    }
}
