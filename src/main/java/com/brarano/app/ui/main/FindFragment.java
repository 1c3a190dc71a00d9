/*
 * Hosts a top bar with search and More buttons above a ViewPager whose pages are the tab fragments
 * tagged HotFragment, NewFragment and, when the user qualifies, MatchFragment. refreshTabs decides
 * whether the Match tab shows: the user must be logged in, have a profile with gender code 1, and
 * have matching enabled. It then creates any missing tab fragments through findTabFragment and
 * addTabFragment, and updates tabNames, whose size is the pager's page count. Tab clicks run
 * selectTab and then scrollToTab, while swipes come back through onPageSelected, so both paths
 * leave currentTab, the pager page and the highlighted label in step. Main-thread EventBus events
 * re-check the Match tab and make the current tab refresh or reload its list.
 */
package com.brarano.app.ui.main;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.halolo.me.R;
import com.brarano.app.config.ApiUrls;
import com.brarano.app.core.MeowApp;
import com.brarano.app.util.DensityUtil;
import com.brarano.app.logic.LogicForbiddenUserMgr;
import com.brarano.app.logic.videogame.LogicVGUserInfoMgr;
import com.brarano.app.logic.videogame.LogicVideoGameMgr;
import com.brarano.app.logic.videogame.model.UserProfile;
import com.brarano.app.ui.PageNavigator;
import com.brarano.app.ui.base.BaseTabFragment;
import com.brarano.app.ui.dialog.ChoiceListener;
import com.brarano.app.ui.dialog.DialogUtil;
import com.brarano.app.ui.event.MainDialogEvent;
import com.brarano.app.ui.widget.FilterItem;
import com.brarano.app.ui.widget.FilterPopupWindow;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FindFragment extends BaseTabFragment {

    /**
     * Tab indexes double as ViewPager page positions: getItem, onPageSelected, getCurrentTabTag
     * and selectTab all use 0 for Hot, 1 for New and 2 for Match.
     */
    private static final int FIND_TAB_HOT = 0;
    private static final int FIND_TAB_NEW = 1;
    private static final int FIND_TAB_MATCH = 2;

    // ids of the "more" menu items
    private static final int FIND_TAB_CHAT_RECORD = 2;
    /**
     * These menu ids are compared only against itemId in setPopupListener, so FIND_TAB_CHAT_RECORD
     * sharing the value 2 with FIND_TAB_MATCH does not affect tab selection.
     */
    private static final int FIND_TAB_HELP = 3;

    /**
     * Serves the tab fragments that refreshTabs has already created and registered, looking them
     * up by tag rather than building new ones.
     */
    private class FindPagerAdapter extends FragmentPagerAdapter {

        public FindPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int pos) {
            // Position maps to tag by the FIND_TAB_* indexes, not by the order of names in
            // tabNames; any position past 2 gets null.
            if (pos == 0) {
                return findTabFragment("HotFragment");
            } else if (pos == 1) {
                return findTabFragment("NewFragment");
            } else if (pos == 2) {
                return findTabFragment("MatchFragment");
            }
            return null;
        }

        @Override
        public int getCount() {
            // Page count follows tabNames: 2 without the Match tab and 3 with it. refreshTabs
            // calls notifyDataSetChanged after it changes the list.
            return tabNames == null ? 0 : tabNames.size();
        }

    }


    RelativeLayout rlBar;

    //Search
    ImageButton ibSearch;
    // Tabs
    TextView tvHot;
    TextView tvNew;
    TextView tvMatch;
    // MORE
    ImageButton ibMore;
    FrameLayout flContainer;
    ViewPager viewpager;
    View new_bottom;
    View hot_bottom;
    View match_bottom;
    View tabMatch;


    /**
     * Created in initPopupMenu during onViewCreated; onIbMoreClick uses it without a null check.
     */
    private FilterPopupWindow popupMenu;

    FindPagerAdapter pagerAdapter;

    /**
     * Built lazily by refreshTabs; read for the page count and for the bound check in scrollToTab.
     */
    List<String> tabNames;

    /**
     * Index of the selected tab, one of the FIND_TAB_* values; starts at Hot.
     */
    private int currentTab = 0;

    /**
     * Lets the first qualifying command-81 user event re-check the tabs; cleared once that has
     * happened.
     */
    boolean initialLoad = true;


    /**
     * Builds the More popup with chat-record and help entries, then re-checks the Match tab, which
     * runs refreshTabs a second time during onViewCreated.
     */
    private void initPopupMenu() {
        popupMenu = null;
        popupMenu = new FilterPopupWindow(this.getActivity(), 1);
        popupMenu.setShowDivider(true);
        FilterItem priceItem = createMenuItem(FIND_TAB_CHAT_RECORD, R.string.chat_record, R.drawable.host_more_icon_jl);
        popupMenu.addItem(priceItem, R.layout.action_video_game_item_vertical);

        FilterItem rateItem = createMenuItem(FIND_TAB_HELP, R.string.help, R.drawable.host_more_icon_help);
        popupMenu.addItem(rateItem, R.layout.action_video_game_item_vertical);

        popupMenu.setShowDivider(false);
        popupMenu.setShowArrow(false);
        // The 120 dp width is converted to pixels for the current screen density.
        popupMenu.setWidth(DensityUtil.dp2px(120f));
        popupMenu.setBackgroundResource(R.drawable.host_choose_pop_bg);
        setPopupListener();
        updateMatchTabVisibility();
    }

    private void setPopupListener() {
        if (popupMenu != null) {
            popupMenu.setOnItemClickListener(new FilterPopupWindow.ItemClickListener() {
                @Override
                public void onItemClick(FilterPopupWindow filterPopup, int position, int itemId) {
                    // Branches on the item id given to createMenuItem, not on the row position.
                    if (itemId == FIND_TAB_CHAT_RECORD) {
                        PageNavigator.openChatRecord(0);
                    } else if (itemId == FIND_TAB_HELP) {
                        PageNavigator.openWebView(ApiUrls.HELP_URL);
                    }
                }
            });
        }
    }


    /**
     * Posted from selectTab each time the selected tab actually changes.
     */
    private void postMainDialogEvent() {
        EventBus.getDefault().post(new MainDialogEvent());
    }

    @Override
    protected boolean isAutoRefresh() {
        return true;
    }

    @Override
    protected void onFragmentResume() {
        super.onFragmentResume();
        // Runs only after the forbidden state changes. It refreshes the current tab again (the
        // tab's endRefreshing() begins a pull-down refresh), and clearing the flag keeps this to
        // once per change.
        if (LogicForbiddenUserMgr.getSingleton().isForbiddenChanged()) {
            Fragment currentFragment = findTabFragment(getCurrentTabTag());
            if (currentFragment != null && currentFragment instanceof BaseFindFragment) {
                BaseFindFragment findFragment = (BaseFindFragment) currentFragment;
                findFragment.endRefreshing();
            }
            LogicForbiddenUserMgr.getSingleton().setForbiddenChanged(false);
        }
    }

    @Override
    protected List<String> getTabNames() {
        // Fills the list through refreshTabs when it is null or empty, so it needs the views bound
        // by then.
        if (tabNames == null || tabNames.size() == 0) {
            refreshTabs();
        }
        return tabNames;
    }

    /**
     * Shows tab_match only when the user is logged in, a profile is available, its gender code is
     * 1 and matching is enabled; otherwise it hides it. refreshTabs then repeats the same test and
     * syncs the fragments and the tab list.
     */
    public void updateMatchTabVisibility() {
        UserProfile profile = LogicVideoGameMgr.getSingleton().getUserInfoOrRefresh();
        // tabMatch is null before ButterKnife binds it and after unbind, so the view step is
        // skipped at those times.
        if(tabMatch != null) {
            if (MeowApp.getInstance().isLoggedIn()
                    && profile != null
                    && profile.getGender() == 1
                    && LogicVGUserInfoMgr.getSingleton().isMatchEnabled()) {
                tabMatch.setVisibility(View.VISIBLE);
            } else {
                tabMatch.setVisibility(View.GONE);
            }

        }

        refreshTabs();
    }


    /**
     * Converts currentTab into the fragment tag used with findTabFragment; an index outside 0 to 2
     * gives null.
     */
    public String getCurrentTabTag() {
        switch (currentTab) {
            case FIND_TAB_HOT:
                return "HotFragment";
            case FIND_TAB_NEW:
                return "NewFragment";
            case FIND_TAB_MATCH:
                return "MatchFragment";
            default:
                break;
        }
        return null;
    }

    /**
     * Evaluates the same Match condition as updateMatchTabVisibility, but it sets tabMatch
     * directly, so it requires the views to be bound.
     */
    public void refreshTabs() {
        UserProfile profile = LogicVideoGameMgr.getSingleton().getUserInfoOrRefresh();
        boolean showMatch = (MeowApp.getInstance().isLoggedIn()
                && profile != null
                && profile.getGender() == 1
                && LogicVGUserInfoMgr.getSingleton().isMatchEnabled());
        tabMatch.setVisibility(showMatch ? View.VISIBLE : View.GONE);
        // Every call ensures the New and Hot fragments exist. Each one is created and registered
        // only if no fragment with its tag is found, so repeated calls do not duplicate them.
        Fragment fragment = findTabFragment("NewFragment");
        if (fragment == null) {
            fragment = new NewFragment();
            addTabFragment(fragment, "NewFragment");
        }
        fragment = findTabFragment("HotFragment");
        if (fragment == null) {
            fragment = new HotFragment();
            addTabFragment(fragment, "HotFragment");
        }

        // The Match fragment follows showMatch: it is added when missing and removed when the user
        // no longer qualifies.
        if (showMatch) {
            fragment = findTabFragment("MatchFragment");
            if (fragment == null) {
                    fragment = new MatchNativeFragment();
                addTabFragment(fragment, "MatchFragment");
            }
        } else {
            removeTabFragment("MatchFragment");
        }

        // The list is built from scratch only when it is empty; after that, only MatchFragment is
        // added or removed. Example: with showMatch true the list becomes New, Hot, Match (3
        // pages); a later call with false removes Match and leaves 2.
        if (tabNames == null || tabNames.size() == 0) {
            tabNames = new ArrayList<>(showMatch?3:2);
            tabNames.add("NewFragment");
            tabNames.add("HotFragment");

        }
        if (showMatch) {
            if (!tabNames.contains("MatchFragment")) {
                tabNames.add("MatchFragment");
            }
        } else {
            tabNames.remove("MatchFragment");
        }

        // pagerAdapter is still null during the first calls from onViewCreated, so the pager is
        // notified only on later calls.
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Selection is updated before the pager moves. The onPageSelected that follows sees the same
     * index, so selectTab returns early and the MainDialogEvent is posted once.
     */
    void onClickHot() {
        selectTab(FIND_TAB_HOT, false);
        scrollToTab(currentTab);
    }

    void onClickNew(){
        selectTab(FIND_TAB_NEW, false);
        scrollToTab(currentTab);
    }

    /**
     * Match is index 2, and scrollToTab moves the pager there only when tabNames holds three
     * entries.
     */
    void onClickMatch() {
        selectTab(FIND_TAB_MATCH, false);
        scrollToTab(currentTab);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_find, container, false);
        // ButterKnife.bind assigns rlBar, so fitStatusBar has to come after it.
        ButterKnife.bind(this, view);
        fitStatusBar(rlBar);
        return view;
    }

    /**
     * Opens the interest dialog with the profile's current interest value; nothing is shown when
     * no profile is available.
     */
    void onIbMatchClick() {
        UserProfile profile = LogicVideoGameMgr.getSingleton().getUserInfoOrRefresh();
        if (profile != null) {
            DialogUtil.showInterestDialog(getActivity(),
                    profile.getInterestValue(),
                    new ChoiceListener() {
                        @Override
                        public void onChoice(int type, ChoiceListener.ChoiceResult result) {
                        }
                    });

        }

    }

    void onIbMoreClick() {
        popupMenu.show(ibMore);
    }

    void onIbSearchClick() {
        PageNavigator.openPage("video_search");
    }


    @Override
    protected boolean useEventBus() {
        return true;
    }

    /**
     * ThreadMode.MAIN delivers on the UI thread, where these handlers update views. Null events
     * and negative command ids are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserProfileMgrEvent(LogicVGUserInfoMgr.VGUserInfoMgrEvent event) {
        if (event == null || event.getCommandId() < 0) {
            return;
        }
        switch (event.getCommandId()) {
            // Command 81 acts at most once. It needs initialLoad to be set, the event uid to equal
            // the logged-in user's uid, and this fragment's activity to be the current one.
            case 81:
                if (initialLoad && MeowApp.getInstance().getUid().equals(event.uid) && PageNavigator.getInstance().isCurrentActivity(this.getActivity())) {
                    resetState();
                    updateMatchTabVisibility();
                    initialLoad = false;
                }
                break;
            // Command 20 acts each time the activity is current. It re-checks the Match tab and
            // then makes the current tab request its host list directly.
            case 20:
                if (PageNavigator.getInstance().isCurrentActivity(this.getActivity())) {
                    resetState();
                    updateMatchTabVisibility();
                    setCurrentFragmentActive(false);
                }
                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoGameMgrEvent(LogicVideoGameMgr.VideoGameMgrEvent event) {
        if (event == null || event.getCommandId() < 0) {
            return;
        }
        // Command 83 makes the current tab start a pull-down refresh through
        // setCurrentFragmentActive(true).
        if (event.getCommandId() == 83) {
            resetState();
            setCurrentFragmentActive(true);
        }
    }

    private void resetState() {}

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshTabs();
        initPopupMenu();
        // The adapter is created after refreshTabs and initPopupMenu have filled tabNames and
        // registered the tab fragments, so its first getCount and getItem calls find them.
        pagerAdapter = new FindPagerAdapter(getFragmentManager());
        viewpager.setAdapter(pagerAdapter);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int arg0) {
                Fragment fragment = null;
                if (arg0 == 0) {
                    fragment = findTabFragment("HotFragment");
                    selectTab(FIND_TAB_HOT, false);
                } else if (arg0 == 1) {
                    fragment = findTabFragment("NewFragment");
                    selectTab(FIND_TAB_NEW, false);
                }else if (arg0 == 2) {
                    fragment = findTabFragment("MatchFragment");
                    selectTab(FIND_TAB_MATCH, false);
                }
                if (fragment != null && fragment instanceof BaseFindFragment) {
                    ((BaseFindFragment) fragment).loadIfEmpty();
                }
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
        // isInit true forces the styling even though currentTab already starts at Hot. Without it,
        // selectTab would return early and leave the layout's default styles.
        selectTab(FIND_TAB_HOT, true);
        scrollToTab(currentTab);
    }

    /**
     * Forwards the visibility hint only when the current tab is the Match fragment; other tabs do
     * not receive it here.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Fragment fragment = findTabFragment(getCurrentTabTag());
        if (fragment != null && fragment instanceof MatchNativeFragment) {
            fragment.setUserVisibleHint(isVisibleToUser);
        }
    }

    /**
     * Moves the pager only when the index names an existing page. For example, index 2 with two
     * tabs is ignored.
     */
    private void scrollToTab(int index) {
        if (viewpager != null && tabNames != null && tabNames.size() > index && index >= 0) {
            viewpager.setCurrentItem(index);
        }
    }

    /**
     * Returns early when the tab is unchanged, unless isInit is set. Each branch styles all three
     * labels and underline views so that exactly one looks selected. An unknown index returns
     * before the event is posted.
     */
    private void selectTab(int index, boolean isInit) {
        if (currentTab == index && !isInit) {
            return;
        }
        currentTab = index;

        int cSelected = getResources().getColor(R.color.font_color_6);
        int cNormal = getResources().getColor(R.color.font_color_4);

        switch (currentTab) {
            case FIND_TAB_HOT:
                tvHot.setTextColor(cSelected);
                tvHot.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                tvNew.setTextColor(cNormal);
                tvNew.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                tvMatch.setTextColor(cNormal);
                tvMatch.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                hot_bottom.setVisibility(View.VISIBLE);
                new_bottom.setVisibility(View.INVISIBLE);
                match_bottom.setVisibility(View.INVISIBLE);

                break;
            case FIND_TAB_NEW:
                tvHot.setTextColor(cNormal);
                tvHot.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                tvNew.setTextColor(cSelected);
                tvNew.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                tvMatch.setTextColor(cNormal);
                tvMatch.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                hot_bottom.setVisibility(View.INVISIBLE);
                new_bottom.setVisibility(View.VISIBLE);
                match_bottom.setVisibility(View.INVISIBLE);

                break;
            case FIND_TAB_MATCH:
                tvHot.setTextColor(cNormal);
                tvHot.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                tvNew.setTextColor(cNormal);
                tvNew.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                hot_bottom.setVisibility(View.INVISIBLE);
                new_bottom.setVisibility(View.INVISIBLE);
                match_bottom.setVisibility(View.VISIBLE);

                tvMatch.setTextColor(cSelected);
                tvMatch.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                break;
            default:
                return;
        }

        postMainDialogEvent();
    }

    /**
     * The icon is skipped when iconId is 0 or negative, leaving a text-only item.
     */
    private FilterItem createMenuItem(int itemId, int titleId, int iconId) {
        FilterItem item = new FilterItem(itemId, getString(titleId), null);
        if (iconId > 0) {
            item.setIcon(getResources().getDrawable(iconId));
        }
        return item;
    }

    /**
     * true starts a pull-down refresh of the current tab (its endRefreshing() begins one) and
     * false makes it request its host list directly. Only
     * BaseFindFragment tabs respond.
     */
    public void setCurrentFragmentActive(boolean isActive) {
        // getCurrentTabTag can give null, and the instanceof check also rejects a null or
        // non-BaseFindFragment result.
        Fragment currentFragment = findTabFragment(getCurrentTabTag());
        if (currentFragment != null && currentFragment instanceof BaseFindFragment) {
            if(isActive){
                ((BaseFindFragment) currentFragment).endRefreshing();
            }else{
                ((BaseFindFragment) currentFragment).requestHostList();
            }
        }
    }
}
