/*
 * Shows one user list in a pull-to-refresh RecyclerView, picked by the "list_type" argument: "1",
 * "2" and "5" map to the new, hot and nearby lists of LogicNormalUserListMgr, and any other type
 * loads nothing. A pull-down calls loadData for the first page and a load-more gesture calls
 * reloadData for the next page; neither fills the view itself. The list manager answers on the
 * event bus, and onRecvList then runs onListLoaded, which copies the manager's current list into
 * the adapter and chooses a grid or linear layout. Banner events switch the adapter's banner on or
 * off in the same way.
 */
package com.brarano.app.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.halolo.me.R;
import com.brarano.app.logic.videogame.model.UserProfile;
import com.brarano.app.logic.request.store.RewardInfo;
import com.brarano.app.logic.userlist.LogicNormalUserListMgr;
import com.brarano.app.logic.videogame.LogicVGBannerMgr;
import com.brarano.app.ui.base.BaseFragment;
import com.brarano.app.ui.event.RefreshListEvent;
import com.brarano.app.ui.main.adapter.MainRankAdapter;
import com.brarano.app.ui.widget.DividerItemDecoration2;
import com.brarano.app.ui.widget.NpaLinearLayoutManager;
import com.brarano.app.ui.widget.RefreshAnimHolder;
import com.brarano.app.util.ResourceUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own BGARefreshLayout delegate, so refresh and load-more gestures come back into
 * loadData and reloadData; subclasses can change the behaviour through the protected hooks.
 */
public class MainBaseFragment extends BaseFragment 

        implements BGARefreshLayout.BGARefreshLayoutDelegate {
    /**
     * Package-private so MainBaseFragment_ViewBinding can assign them when ButterKnife.bind runs
     * in onCreateView; they are null until then.
     */
    RecyclerView recyclerView;
    BGARefreshLayout refreshLayout;

    /**
     * Created in setupAdapter; refreshBanner returns early while it is still null.
     */
    protected MainRankAdapter adapter;

    /**
     * Divider added when the layout turns into a two-column grid and kept so it can be removed on
     * the switch back to linear; null while the layout is linear.
     */
    private DividerItemDecoration2 gridDivider;

    @Override
    protected boolean useEventBus() {
        return true;
    }

    /**
     * Requests the banner list only when the manager holds no banner data yet, so later fragments
     * do not repeat the request.
     */
    private void loadBanner() {
        if (LogicVGBannerMgr.getInstance().getBannerData() == null) {
            LogicVGBannerMgr.getInstance().requestBannerList();
        }
    }

    /**
     * Reads the manager's cached banner data and redraws the whole list; with no data yet, or with
     * isShowBanner false, the banner is turned off.
     */
    private void refreshBanner() {
        if (adapter == null) {
            return;
        }
        // Only list types "1" and "2" may show the banner
        String type = getListType();
        if ("1".equals(type) || "2".equals(type)) {
            RewardInfo bannerData = LogicVGBannerMgr.getInstance().getBannerData();
            if (bannerData != null && bannerData.isShowBanner()) {
                adapter.setShowBanner(true);
                adapter.notifyDataSetChanged();
            } else {
                adapter.setShowBanner(false);
                adapter.notifyDataSetChanged();
            }
        }else {
            adapter.setShowBanner(false);
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * The type goes into the arguments Bundle rather than a field, so getListType can still read
     * it after Android recreates the fragment.
     */
    public static MainBaseFragment newInstance(String type) {
        MainBaseFragment fragment = new MainBaseFragment();

        Bundle args = new Bundle();
        args.putString("list_type", type);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * The hook runs before refreshBanner so a subclass can react to banner data before the adapter
     * flag is set from it.
     */
    @Override
    protected void onInitData() {
        super.onInitData();
        onBannerUpdated();
        refreshBanner();
        startRefresh(recyclerView, refreshLayout);
    }

    
    /**
     * Only asks for the first page; the data arrives later through onRecvList and onListLoaded.
     */
    protected void loadData() {
        switch (getListType()) {
            case "1":
                LogicNormalUserListMgr.getNewList().loadFirstPage();
                break;

            case "2":
                LogicNormalUserListMgr.getHotList().loadFirstPage();
                break;

            case "5":
                LogicNormalUserListMgr.getNearbyList().loadFirstPage();
                break;

            default:
                break;
        }
    }

    
    /**
     * Returns null when the fragment has no arguments; every switch below branches on this value.
     */
    protected String getListType() {
        return getArguments() == null ? null : getArguments().getString("list_type");
    }

    
    /**
     * Gives whatever the matching manager's getList returns, or null for an unknown type;
     * setupAdapter and onListLoaded pass it straight to the adapter.
     */
    protected ArrayList<UserProfile> getItems() {
        switch (getListType()) {
            case "1":
                return LogicNormalUserListMgr.getNewList().getList();

            case "2":
                return LogicNormalUserListMgr.getHotList().getList();

            case "5":
                return LogicNormalUserListMgr.getNearbyList().getList();

            default:
                return null;
        }
    }

    
    /**
     * Asks for the next page of the same list that loadData fills; as there, the result comes back
     * as an event.
     */
    protected void reloadData() {
        switch (getListType()) {
            case "1":
                LogicNormalUserListMgr.getNewList().loadNextPage();
                break;

            case "2":
                LogicNormalUserListMgr.getHotList().loadNextPage();
                break;

            case "5":
                LogicNormalUserListMgr.getNearbyList().loadNextPage();
                break;

            default:
                break;
        }
    }

    
    /**
     * Stays false for unknown types, so onBGARefreshLayoutBeginLoadingMore never starts loading
     * for them.
     */
    protected boolean hasMoreData() {
        boolean hasMore = false;
        switch (getListType()) {
            case "1":
                hasMore = LogicNormalUserListMgr.getNewList().isHasMore();
                break;

            case "2":
                hasMore = LogicNormalUserListMgr.getHotList().isHasMore();
                break;

            case "5":
                hasMore = LogicNormalUserListMgr.getNearbyList().isHasMore();
                break;

            default:
                break;
        }
        return hasMore;
    }

    
    /**
     * Hook for subclasses; the value is handed to the adapter once, in setupAdapter.
     */
    protected int getOnlineSort() {
        return 0;
    }

    
    /**
     * Always starts with a linear layout; onListLoaded may swap in a grid once the first list
     * arrives.
     */
    protected void setupAdapter() {
        adapter = new MainRankAdapter();
        adapter.setOnlineSort(getOnlineSort());
        adapter.setShowRank(isGridMode());
        adapter.setItems(getItems());
        recyclerView.setLayoutManager(new NpaLinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
    }

    
    /**
     * True only for type "5"; this sets the adapter's rank flag and does not decide the grid
     * layout, which onListLoaded picks from the gender.
     */
    protected boolean isGridMode() {
        return getArguments() != null && "5".equals(getListType());
    }

    
    /**
     * Empty hook, called from onInitData and after a banner event with result 0.
     */
    protected void onBannerUpdated() {
    }

    /**
     * Runs after the manager reports a loaded list: ends the refresh indicator, takes the fresh
     * list, then fixes the layout for types "1" and "2".
     */
    protected void onListLoaded() {
        stopRefresh(refreshLayout);
        adapter.setItems(getItems());

        String type = getListType();

        // List types "1" and "2" switch between grid and linear layout depending on gender
        if ("1".equals(type)
                || "2".equals(type)) {
            // Gender 0 gives the two-column grid; any other value gives the linear list.
            if (LogicNormalUserListMgr.getGender() == 0) {
                // The layout-mode check keeps repeated loads from building a new manager and
                // adding the divider a second time.
                if (adapter.getLayoutMode() != 1) {
                    // Two columns: an item of view type 2 fills a whole row, any other item takes
                    // half. For example, a type-2 item at position 0 gets row one alone, and the
                    // next two items share row two.
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
                    gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            // Items of view type 2 span both columns
                            return adapter.getItemViewType(position) == 2 ? 2 : 1;
                        }
                    });
                    recyclerView.setLayoutManager(gridLayoutManager);
                    gridDivider = new DividerItemDecoration2(getActivity());
                    recyclerView.addItemDecoration(gridDivider);

                    adapter.setLayoutMode(1);
                }
            } else {
                // Only type "1" sets source type 101 here.
                if ("1".equals(type)) {
                    adapter.setSourceType(101);
                }

                // Switching back to linear also removes the grid divider, else the old spacing
                // would stay on the linear rows.
                if (adapter.getLayoutMode() != 0) {
                    recyclerView.setLayoutManager(new NpaLinearLayoutManager(getActivity()));
                    if (gridDivider != null) {
                        recyclerView.removeItemDecoration(gridDivider);
                        gridDivider = null;
                    }

                    adapter.setLayoutMode(0);
                }
            }
        }

        // One full redraw covers the new items and any layout change above.
        adapter.notifyDataSetChanged();
    }

    
    /**
     * Returning false tells BGARefreshLayout there is nothing more to load; true means reloadData
     * has started a load whose answer comes back through onRecvList.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        if (hasMoreData()) {
            reloadData();
            return true;
        }
        return false;
    }

    
    /**
     * Must run before beginRefreshing in onCreateView, since it installs this fragment as the
     * delegate that turns a refresh into loadData.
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
     * Negative command ids are ignored. Command 166 calls the hook only when the result is 0, and
     * command 210 re-reads the banner data; every other id is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBannerEvent(LogicVGBannerMgr.BannerEvent event) {
        if (event == null || event.getCommandId() < 0) {
            return;
        }

        switch (event.getCommandId()) {
            case 166:
                if (event.getResult() == 0) {
                    onBannerUpdated();
                }
                break;

            case 210:
                refreshBanner();
                break;

            default:
                break;
        }
    }

    
    /**
     * Order matters: bind fills recyclerView and refreshLayout, which setupRefreshView and
     * setupAdapter use, and the delegate and adapter are in place before beginRefreshing starts
     * the first load.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.main_base_fragment, container, false);
        ButterKnife.bind(this, rootView);
        setupRefreshView(refreshLayout);

        setupAdapter();
        refreshLayout.beginRefreshing();

        loadBanner();

        return rootView;
    }

    
    /**
     * Delivered on the main thread because onListLoaded touches views; only command 205 triggers a
     * reload of the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecvList(LogicNormalUserListMgr.UserListEvent event) {
        if (event.getCommandId() == 205) {
            onListLoaded();
        }
    }

    
    /**
     * With no thread mode given, EventBus calls this on the thread that posted the event.
     */
    @Subscribe
    public void onRefreshList(RefreshListEvent event) {
        startRefresh(recyclerView, refreshLayout);
    }

    /**
     * Called by BGARefreshLayout for a pull-down and for beginRefreshing in onCreateView.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        loadData();
    }
}
