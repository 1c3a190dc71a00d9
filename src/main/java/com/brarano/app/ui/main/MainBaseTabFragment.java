/*
 * Shows a ranking list in a pull-to-refresh RecyclerView, chosen by two keys: the "list_type"
 * argument, "3" or "4", and rangeType, which the radio group sets. Each key pair maps to one
 * LogicRankUserListMgr list: type "3" has today and yesterday lists, and type "4" adds a total
 * list. Refresh and load-more gestures reach refreshList and reloadList through the delegate
 * methods, and the manager's RankUserListEvent brings control back to onRecvList, which copies the
 * current list into the adapter and sets its source type. Banner events show or hide the adapter
 * banner.
 */
package com.brarano.app.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.halolo.me.R;
import com.brarano.app.logic.videogame.model.UserProfile;
import com.brarano.app.logic.request.store.RewardInfo;
import com.brarano.app.logic.userlist.LogicRankUserListMgr;
import com.brarano.app.logic.videogame.LogicVGBannerMgr;
import com.brarano.app.ui.base.BaseFragment;
import com.brarano.app.ui.event.RefreshListEvent;
import com.brarano.app.ui.main.adapter.MainRankAdapter;
import com.brarano.app.ui.widget.NpaLinearLayoutManager;
import com.brarano.app.ui.widget.RefreshAnimHolder;
import com.brarano.app.util.ResourceUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Its own BGARefreshLayout delegate; every load is routed by the pair of list type and rangeType.
 */
public class MainBaseTabFragment extends BaseFragment 

        implements BGARefreshLayout.BGARefreshLayoutDelegate {
    /**
     * Package-private so MainBaseTabFragment_ViewBinding can assign them in onCreateView; all are
     * null before ButterKnife.bind.
     */
    RecyclerView recyclerView;
    BGARefreshLayout refreshLayout;
    RadioButton radioDaily;
    RadioButton radioWeekly;
    RadioButton radioAll;
    RadioGroup radioGroup;

    @Override
    protected boolean useEventBus() {
        return true;
    }

    /**
     * Created in setupAdapter; updateBanner returns early while it is null.
     */
    private MainRankAdapter adapter;
    // "0" daily, "1" weekly, "2" all
    private String rangeType = "0";

    /**
     * Asks for the banner list only when the manager holds no banner data yet.
     */
    private void ensureBanner() {
        if (LogicVGBannerMgr.getInstance().getBannerData() == null) {
            LogicVGBannerMgr.getInstance().requestBannerList();
        }
    }

    /**
     * Loads the first page of the list for the current pair. For type "3", any range other than
     * "0" loads the yesterday list. For example, type "4" with rangeType "1" loads
     * getRank4Yesterday.
     */
    private void refreshList() {
        switch (getListType()) {
            case "3":
                if ("0".equals(rangeType)) {
                    LogicRankUserListMgr.getRank3Today().loadFirstPage();
                } else {
                    LogicRankUserListMgr.getRank3Yesterday().loadFirstPage();
                }
                break;

            case "4":
                if ("0".equals(rangeType)) {
                    LogicRankUserListMgr.getRank4Today().loadFirstPage();
                } else if ("1".equals(rangeType)) {
                    LogicRankUserListMgr.getRank4Yesterday().loadFirstPage();
                } else {
                    LogicRankUserListMgr.getRank4Total().loadFirstPage();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Must map each pair exactly as refreshList, reloadList and hasMoreData do, or the adapter
     * would show a different list from the one being loaded; returns null for a type other than
     * "3" or "4".
     */
    private ArrayList<UserProfile> getCurrentList() {
        switch (getListType()) {
            case "3":
                if ("0".equals(rangeType)) {
                    return LogicRankUserListMgr.getRank3Today().getList();
                } else {
                    return LogicRankUserListMgr.getRank3Yesterday().getList();
                }

            case "4":
                if ("0".equals(rangeType)) {
                    return LogicRankUserListMgr.getRank4Today().getList();
                } else if ("1".equals(rangeType)) {
                    return LogicRankUserListMgr.getRank4Yesterday().getList();
                } else {
                    return LogicRankUserListMgr.getRank4Total().getList();
                }
            default:
                return null;
        }
    }

    /**
     * Asks for the next page of the list selected by the current pair; the data arrives through
     * onRecvList.
     */
    private void reloadList() {
        switch (getListType()) {
            case "3":
                if ("0".equals(rangeType)) {
                    LogicRankUserListMgr.getRank3Today().loadNextPage();
                } else {
                    LogicRankUserListMgr.getRank3Yesterday().loadNextPage();
                }
                break;

            case "4":
                if ("0".equals(rangeType)) {
                    LogicRankUserListMgr.getRank4Today().loadNextPage();
                } else if ("1".equals(rangeType)) {
                    LogicRankUserListMgr.getRank4Yesterday().loadNextPage();
                } else {
                    LogicRankUserListMgr.getRank4Total().loadNextPage();
                }
                break;

            default:
                break;
        }
    }

    /**
     * False for a type other than "3" or "4", so load-more never starts for it.
     */
    private boolean hasMoreData() {
        boolean hasMore = false;
        switch (getListType()) {
            case "3":
                if ("0".equals(rangeType)) {
                    hasMore = LogicRankUserListMgr.getRank3Today().isHasMore();
                } else {
                    hasMore = LogicRankUserListMgr.getRank3Yesterday().isHasMore();
                }
                break;

            case "4":
                if ("0".equals(rangeType)) {
                    hasMore = LogicRankUserListMgr.getRank4Today().isHasMore();
                } else if ("1".equals(rangeType)) {
                    hasMore = LogicRankUserListMgr.getRank4Yesterday().isHasMore();
                } else {
                    hasMore = LogicRankUserListMgr.getRank4Total().isHasMore();
                }
                break;

            default:
                break;
        }
        return hasMore;
    }

    /**
     * Unlike MainBaseFragment, applies to every list type: the banner shows whenever cached data
     * says so, and a full redraw follows either way.
     */
    private void updateBanner() {
        if (adapter == null) {
            return;
        }

        RewardInfo bannerData = LogicVGBannerMgr.getInstance().getBannerData();
        if (bannerData != null && bannerData.isShowBanner()) {
            adapter.setShowBanner(true);
            adapter.notifyDataSetChanged();
        } else {
            adapter.setShowBanner(false);
            adapter.notifyDataSetChanged();
        }
    }

    
    /**
     * Unlike MainBaseFragment, the refresh starts before the banner hook and flag are handled.
     */
    @Override
    protected void onInitData() {
        super.onInitData();
        startRefresh(recyclerView, refreshLayout);
        onBannerChanged();
        updateBanner();
    }

    
    /**
     * Needs arguments, as set by newInstance.
     */
    protected String getListType() {
        return getArguments().getString("list_type");
    }

    
    /**
     * Source type rule, repeated in the listener below and in onRecvList: 0 for type "4", 102 for
     * type "3", and 103 for type "3" with rangeType "1". For example, type "3" on the weekly radio
     * gives 103.
     */
    protected void setupFilter() {
        adapter.setSourceType(0);
        if ("3".equals(getListType())) {
            // Type "3" has no total list, so its "all" choice is hidden.
            radioAll.setVisibility(View.GONE);
            adapter.setSourceType(102);
            if("1".equals(rangeType)){
                adapter.setSourceType(103);
            }
        } else {
            radioAll.setVisibility(View.VISIBLE);
        }
        // A radio change sets rangeType, restarts the refresh for the new range and shows that
        // range's cached list at once.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any other checked id leaves rangeType as it was.
                switch (checkedId) {
                    case R.id.radio_daily:
                        rangeType = "0";
                        break;
                    case R.id.radio_weekly:
                        rangeType = "1";
                        break;
                    case R.id.radio_all:
                        rangeType = "2";
                        break;
                }
                // A refresh still on its way for the old range is ended first; else this one
                // would not start, and the new range would never be asked for.
                stopRefresh(refreshLayout);
                startRefresh(recyclerView, refreshLayout);
                // Shows data the manager already holds for the new range while the refresh runs;
                // with null the old items stay until onRecvList.
                if (getCurrentList() != null) {
                    adapter.setItems(getCurrentList());
                    adapter.notifyDataSetChanged();

                    adapter.setSourceType(0);
                    if ("3".equals(getListType())) {
                        adapter.setSourceType(102);
                        if("1".equals(rangeType)){
                            adapter.setSourceType(103);
                        }
                    }
                }
            }
        });
    }

    
    /**
     * The rank flag comes from isRankHeaderEnabled, true unless a subclass overrides it;
     * getCurrentList may give null for an unknown type.
     */
    protected void setupAdapter() {
        adapter = new MainRankAdapter();
        adapter.setShowRank(isRankHeaderEnabled());
        adapter.setItems(getCurrentList());
        recyclerView.setLayoutManager(new NpaLinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
    }

    
    /**
     * Hook for subclasses; read once in setupAdapter.
     */
    protected boolean isRankHeaderEnabled() {
        return true;
    }

    
    /**
     * Installs this fragment as delegate, so it must run before beginRefreshing in onCreateView.
     */
    protected void setupRefreshView(BGARefreshLayout refreshLayout) {
        refreshLayout.setDelegate(this);
        RefreshAnimHolder refreshViewHolder = new RefreshAnimHolder(getActivity(), true);
        refreshViewHolder.setPullDownImageResource(R.drawable.refresh_anim_image_01);
        refreshViewHolder.setChangeToReleaseRefreshAnimResId(R.drawable.refresh_anim);
        refreshViewHolder.setRefreshingAnimResId(R.drawable.refresh_anim);
        refreshViewHolder.setLoadingMoreText(ResourceUtils.getString(R.string.com_facebook_loading));
        refreshViewHolder.setSpringDistanceScale(0.0F);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
    }

    
    /**
     * Empty hook, called from onInitData and after a banner event with result 0.
     */
    protected void onBannerChanged() {

    }

    
    /**
     * Ignores null events and negative ids; 166 calls the hook only when the result is 0, 210
     * re-reads the banner, other ids do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBannerEvent(LogicVGBannerMgr.BannerEvent event) {
        if (event == null || event.getCommandId() < 0) {
            return;
        }

        switch (event.getCommandId()) {
            case 166:
                if (event.getResult() == 0) {
                    onBannerChanged();
                }
                break;

            case 210:
                updateBanner();
                break;

            default:
                break;
        }

    }

    
    /**
     * Order matters: bind fills the view fields, setupFilter needs the adapter from setupAdapter,
     * and the listener and delegate are set before beginRefreshing starts the first load.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.main_base_tab_fragment, container, false);
        ButterKnife.bind(this, rootView);
        setupRefreshView(refreshLayout);
        setupAdapter();
        setupFilter();
        refreshLayout.beginRefreshing();
        ensureBanner();
        return rootView;
    }

    
    /**
     * No thread mode is given, so EventBus runs this on the posting thread; only command 206 is
     * handled.
     */
    @Subscribe
    public void onRecvList(LogicRankUserListMgr.RankUserListEvent event) {
        if (event.getCommandId() == 206) {
            stopRefresh(refreshLayout);
            adapter.setItems(getCurrentList());
            adapter.notifyDataSetChanged();

            adapter.setSourceType(0);
            if ("3".equals(getListType())) {
                adapter.setSourceType(102);
                if("1".equals(rangeType)){
                    adapter.setSourceType(103);
                }
            }
        }
    }

    
    /**
     * Runs on the posting thread, as no thread mode is given.
     */
    @Subscribe
    public void onRefreshList(RefreshListEvent event) {
        startRefresh(recyclerView, refreshLayout);
    }

    /**
     * False tells BGARefreshLayout there is nothing more to load; true means reloadList has
     * started a load for the current pair.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        if (hasMoreData()) {
            reloadList();
            return true;
        }
        return false;
    }

    /**
     * Called for a pull-down, for beginRefreshing in onCreateView and when a radio change restarts
     * the refresh.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        refreshList();
    }

    
    /**
     * The type goes into the arguments Bundle, which getListType reads and which Android keeps
     * when it recreates the fragment.
     */
    public static MainBaseTabFragment newInstance(String type) {
        MainBaseTabFragment fragment = new MainBaseTabFragment();

        Bundle args = new Bundle();
        args.putString("list_type", type);
        fragment.setArguments(args);

        return fragment;
    }
}
