/*
 * Shows a pull-to-refresh grid of hosts for one host type, with a channel-0 banner and an up
 * button that appears once the list leaves the top. onCreateView inflates the layout and binds the
 * views, then builds the grid and the refresh header. Pulling down or loading more asks
 * LogicVGHostListMgr for hosts of getHostType(), and replies come back as event-bus events on the
 * main thread. A host-list event with command 174 ends both refresh states and copies the
 * manager's list and total count into the adapter. A banner event with command 166 and result 0
 * rebuilds the banner. Subclasses supply the host type and span count, and may override the
 * layout, item decoration and the other protected hooks.
 */
package com.brarano.app.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.halolo.me.R;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.core.MeowApp;
import com.brarano.app.util.ResourceUtils;
import com.brarano.app.logic.request.store.BannerInfo;
import com.brarano.app.logic.videogame.LogicVGBannerMgr;
import com.brarano.app.logic.videogame.LogicVGHostListMgr;
import com.brarano.app.logic.videogame.LogicVGUserInfoMgr;
import com.brarano.app.logic.videogame.model.UserProfile;
import com.brarano.app.ui.PageNavigator;
import com.brarano.app.ui.adapter.find.FindAdapter;
import com.brarano.app.ui.adapter.find.FindItemDecoration;
import com.brarano.app.ui.base.BaseFragment;
import com.brarano.app.ui.widget.CustomGridLayoutManager;
import com.brarano.app.ui.widget.RefreshAnimHolder;
import com.brarano.app.ui.widget.banner.BannerView;
import com.brarano.app.ui.widget.recyclerview.CCRecyclerView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own BGARefreshLayout delegate, so header pulls and load-more both route through the
 * two callbacks further down.
 */
public abstract class BaseFindFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {

    /**
     * The four view fields are filled by BaseFindFragment_ViewBinding from the inflated layout and
     * set back to null by its unbind. They are package-private so that class can assign them.
     */
    BGARefreshLayout refreshLayout;
    CCRecyclerView recyclerView;
    ImageView ibToUp;
    BannerView bvBanner;

    private GridLayoutManager layoutManager;
    /**
     * Created in initRecyclerView and null until then, which is why the span lookup and
     * refreshAdapterData check it before use.
     */
    protected FindAdapter adapter;

    /**
     * Starts true. Only the command 81 event for the current user clears it. After that,
     * initRefreshLayout begins refreshing right away, the same refreshLayout.beginRefreshing()
     * call that endRefreshing() makes.
     */
    boolean autoRefresh = true;

    @Override
    protected boolean useEventBus() {
        return true;
    }

    /**
     * The banner is asked for and re-read on every return to view, so banner data that arrived
     * while hidden still shows. A grid shown for the first time loads its hosts (the pager's first
     * page gets no page-selected call).
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        // Channel 0 here is the same channel that refreshBanner reads with getBannerList(0).
        LogicVGBannerMgr.getInstance().requestChannel(0);
        // Reads whatever banner list is cached now; a fresh result arrives later as a command-166
        // event and runs refreshBanner again.
        refreshBanner();
        loadIfEmpty();
    }

    /**
     * Despite its name, this starts a pull-down refresh (header shown, host list requested).
     */
    protected void endRefreshing() {
        if (refreshLayout != null) {
            refreshLayout.beginRefreshing();

        }
    }

    public FindAdapter getAdapter() {
        return adapter;
    }

    /**
     * Asks for the first page of this fragment's host type; the reply is handled in
     * onVideoGameMgrEvent.
     */
    public void requestHostList() {
        LogicVGHostListMgr.getSingleton().requestList(getHostType());
    }

    /**
     * getAdapter() is already set here, because initRecyclerView creates the adapter before it
     * adds the decoration.
     */
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return new FindItemDecoration(getAdapter(), getSpanCount());
    }

    /**
     * Asks for the next page of the same host type; the refresh layout's load-more state ends when
     * the next command-174 event arrives.
     */
    public void loadMore() {
        LogicVGHostListMgr.getSingleton().requestMore(getHostType());
    }

    protected void hideToTop() {
        ibToUp.setVisibility(View.GONE);
    }

    protected void showToTop() {
        ibToUp.setVisibility(View.VISIBLE);
    }

    protected void initRecyclerView() {
        // canScrollVertically(-1) is false only when the list is at its very top, so the up button
        // hides there and shows as soon as any row has scrolled past.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!recyclerView.canScrollVertically(-1)) {
                    hideToTop();
                } else {
                    showToTop();
                }
            }
        });
        // Starts hidden because a new list sits at the top and onScrolled has not fired yet.
        hideToTop();

        // The adapter gets the same span count as the layout manager, so its per-position span
        // sizes fit the grid. For example, with a span count of 2, an item whose span size is 2
        // fills a whole row.
        adapter = new FindAdapter(getContext(), getSpanCount());
        layoutManager = new CustomGridLayoutManager(getActivity(), getSpanCount());
        // Each position's width in columns comes from the adapter; 1 column is the fallback while
        // the adapter is null.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (adapter != null) {
                    return adapter.getSpanSize(position);
                } else {
                    return 1;
                }
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(createItemDecoration());
        recyclerView.setAdapter(adapter);
    }

    /**
     * Called by the binding's click listener; the null check covers a click that arrives after
     * unbind.
     */
    void onIbToUpClick() {
        if (recyclerView != null) {
            recyclerView.smoothScrollToPosition(0);
        }
    }

    /**
     * Key for every LogicVGHostListMgr call in this class: request, request-more, list, total
     * count and has-more all use it, so each subclass reads and writes only its own host list.
     */
    protected abstract int getHostType();


    /**
     * The layout must contain refreshLayout, recyclerView, ibToUp and bvBanner, because the
     * binding requires all four.
     */
    protected int getLayoutId() {
        return R.layout.fragment_hot;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view;
        view = inflater.inflate(getLayoutId(), container, false);
        // Binding has to come before the two init calls, since they use recyclerView, ibToUp and
        // refreshLayout.
        ButterKnife.bind(this, view);

        initRecyclerView();
        initRefreshLayout();

        return view;
    }

    protected abstract int getSpanCount();

    protected void initRefreshLayout() {
        // As delegate, this fragment turns a pull-down into requestHostList and a load-more into
        // loadMore.
        refreshLayout.setDelegate(this);
        RefreshAnimHolder holder = new RefreshAnimHolder(getActivity(), true);
        holder.setPullDownImageResource(R.drawable.refresh_anim_image_01);
        holder.setChangeToReleaseRefreshAnimResId(R.drawable.refresh_anim);
        holder.setRefreshingAnimResId(R.drawable.refresh_anim);
        holder.setRefreshingText(ResourceUtils.getString(R.string.pull_to_refresh_refreshing_label));
        holder.setSpringDistanceScale(0.0f);
        refreshLayout.setRefreshViewHolder(holder);
        if (!autoRefresh) {
            refreshLayout.beginRefreshing();
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // The header stays in its refreshing state until stopLoading runs on the next command-174
        // event.
        requestHostList();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        loadMore();
        return hasMore();
    }

    protected boolean hasMore() {
        return LogicVGHostListMgr.getSingleton().hasMore(getHostType());
    }

    /**
     * Ends both states together because a command-174 event does not say whether it answers a
     * refresh or a load-more.
     */
    protected void stopLoading() {
        if (refreshLayout != null) {
            refreshLayout.endRefreshing();
            refreshLayout.endLoadingMore();
        }
    }

    /**
     * Sets the total count before the list, so the adapter already has the count when the new data
     * arrives.
     */
    protected void refreshAdapterData() {
        List<UserProfile> list = LogicVGHostListMgr.getSingleton().getList(getHostType());
        int totalSize = LogicVGHostListMgr.getSingleton().getTotalCount(getHostType());
        if (adapter != null) {
            adapter.setTotalCount(totalSize);
            adapter.setData(list);
        }
    }

    // 处理主播列表请求
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoGameMgrEvent(LogicVGHostListMgr.VGHostListMgrEvent vgHostListMgrEvent) {

        if (vgHostListMgrEvent == null || vgHostListMgrEvent.getCommandId() < 0) {
            return;
        }

        // Command 174 is the only host-list event handled here. The event's host type is not
        // checked, so any such reply stops the spinners and reloads this fragment's own list from
        // the manager.
        if (vgHostListMgrEvent.getCommandId() == 174) {
            stopLoading();
            refreshAdapterData();
        }
    }

    /**
     * A null list means this host type has never been loaded. An empty but non-null list does not
     * trigger a request.
     */
    public void loadIfEmpty() {
        if (LogicVGHostListMgr.getSingleton().getList(getHostType()) == null) {
            requestHostList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBannerEvent(LogicVGBannerMgr.BannerEvent bannerEvent) {
        if (bannerEvent == null || bannerEvent.getCommandId() < 0) {
            return;
        }

        // The banner is rebuilt only for command 166 with result 0; other results leave the
        // current banner as it is.
        if (bannerEvent.getCommandId() == 166) {
            if (bannerEvent.getResult() == 0) {

                refreshBanner();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserProfileMgrEvent(LogicVGUserInfoMgr.VGUserInfoMgrEvent event) {

        if (event == null || event.getCommandId() < 0) return;
        if (event.getCommandId() == 81) {

            // A command-81 event for the logged-in user, while this fragment's activity is
            // current, starts one refresh. Clearing autoRefresh makes any later command-81 event
            // do nothing here.
            if (autoRefresh && MeowApp.getInstance().getUid().equals(event.uid)
                    && PageNavigator.getInstance().isCurrentActivity(getActivity())) {
                endRefreshing();
                autoRefresh = false;
            }
        }
    }

    /**
     * Shows the banner only when channel 0 has at least one item and hides it otherwise. Each call
     * sets a new adapter and click delegate before handing over the data.
     */
    protected void refreshBanner() {

        if (bvBanner == null) return;
        List<BannerInfo> bannerInfoList = LogicVGBannerMgr.getInstance().getBannerList(0);

        if (bannerInfoList != null && bannerInfoList.size() > 0) {
            bvBanner.setVisibility(View.VISIBLE);
            bvBanner.setAdapter(new BannerView.BannerAdapter<ImageView, BannerInfo>() {
                @Override
                public void fillBannerItem(BannerView banner, ImageView itemView, BannerInfo model, int position) {
                    ImageLoader.getInstance().loadImage(itemView, model.getImageUrl());
                }
            });

            bvBanner.setDelegate(new BannerView.BannerDelegate<ImageView, BannerInfo>() {
                @Override
                public void onBannerItemClick(BannerView banner, ImageView itemView, BannerInfo model, int position) {

                    // Items without a jump target do nothing when clicked.
                    if (model != null && model.getJumpui() != null) {
                        PageNavigator.openPageById(model.getJumpui());
                    }
                }
            });

            bvBanner.setData(bannerInfoList, null);

        } else {
            bvBanner.setVisibility(View.GONE);
        }
    }


}
