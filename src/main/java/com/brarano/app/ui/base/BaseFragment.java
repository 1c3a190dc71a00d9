package com.brarano.app.ui.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the app's fragments. It registers the fragment on the EventBus when a subclass asks for
 * it, tracks when the fragment becomes visible to the user (resumed, not hidden and, inside a
 * pager, the current page) and calls the matching hooks: onVisible/onFragmentVisible on each
 * appearance, onFragmentInvisible when it goes away, onFragmentResume on every resume while
 * visible, onInitData once the activity is created and onLazyLoad once (on first appearance when
 * lazy loading is on, else with onInitData). It also offers the pull-to-refresh and loading helpers
 * the list fragments share.
 */
public class BaseFragment extends Fragment {

    private boolean visible = false;
    private boolean loaded = false;
    private boolean activityCreated = false;
    private RecyclerView refreshRecyclerView;
    private BGARefreshLayout attachedRefreshLayout;

    // ---- EventBus -------------------------------------------------------------------------

    protected boolean useEventBus() {
        return false;
    }

    protected boolean needEventBus() {
        return false;
    }

    protected boolean isEventEnabled() {
        return false;
    }

    protected boolean registerEventBus() {
        return false;
    }

    private boolean wantsEventBus() {
        return useEventBus() || needEventBus() || isEventEnabled() || registerEventBus();
    }

    // ---- screen options read by the hosting screens ----------------------------------------

    /** Whether the hosting screen shows its back button while this page is shown. */
    protected boolean isBackEnabled() {
        return true;
    }

    /** Whether the page may be closed by a touch outside it or the back key. */
    protected boolean isDismissible() {
        return true;
    }

    /** Whether the hosting screen shows its title bar for this page. */
    protected boolean isTitleBarShown() {
        return true;
    }

    /** Whether the hosting screen shows its navigation (bottom/next) bar for this page. */
    protected boolean shouldShowNavigation() {
        return true;
    }

    /** Item style of the page's list adapter (0 = the default style). */
    protected int getAdapterStyle() {
        return 0;
    }

    protected boolean isPullRefreshEnabled() {
        return true;
    }

    protected boolean isAutoRefresh() {
        return false;
    }

    protected boolean isLazyLoad() {
        return false;
    }

    protected boolean shouldLazyLoad() {
        return isLazyLoad();
    }

    // ---- hooks ---------------------------------------------------------------------------

    protected void onInitData() {
    }

    protected void onLazyLoad() {
    }

    protected void onVisible() {
    }

    protected void onFragmentVisible() {
    }

    protected void onFragmentInvisible() {
    }

    protected void onFragmentResume() {
    }

    /** Reloads the page's content; called on each appearance when isAutoRefresh() is true. */
    protected void onRefresh() {
    }

    // ---- lifecycle -----------------------------------------------------------------------

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (wantsEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activityCreated = true;
        onInitData();
        if (!shouldLazyLoad() && !loaded) {
            loaded = true;
            onLazyLoad();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateVisibility();
        if (visible) {
            onFragmentResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        setVisible(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateVisibility();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateVisibility();
    }

    @Override
    public void onDestroyView() {
        refreshRecyclerView = null;
        attachedRefreshLayout = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    public boolean isFragmentVisible() {
        return visible;
    }

    private void updateVisibility() {
        setVisible(isResumed() && !isHidden() && getUserVisibleHint());
    }

    private void setVisible(boolean nowVisible) {
        if (nowVisible == visible) {
            return;
        }
        visible = nowVisible;
        if (nowVisible) {
            if (shouldLazyLoad() && !loaded && activityCreated) {
                loaded = true;
                onLazyLoad();
            }
            onVisible();
            onFragmentVisible();
            if (isAutoRefresh()) {
                onRefresh();
            }
        } else {
            onFragmentInvisible();
        }
    }

    // ---- pull-to-refresh helpers ---------------------------------------------------------

    /**
     * Remembers the list and its refresh layout and applies isPullRefreshEnabled() to the layout.
     */
    protected void attachRefreshViews(RecyclerView recyclerView, BGARefreshLayout refreshLayout) {
        this.refreshRecyclerView = recyclerView;
        this.attachedRefreshLayout = refreshLayout;
        if (refreshLayout != null) {
            refreshLayout.setPullDownRefreshEnable(isPullRefreshEnabled());
        }
    }

    protected void bindRefreshLayout(RecyclerView recyclerView, BGARefreshLayout refreshLayout) {
        attachRefreshViews(recyclerView, refreshLayout);
    }

    /**
     * Scrolls the list to the top and starts a pull-down refresh, which calls the layout's
     * delegate to load the first page.
     */
    protected void startRefresh(RecyclerView recyclerView, BGARefreshLayout refreshLayout) {
        attachRefreshViews(recyclerView, refreshLayout);
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
        if (refreshLayout != null) {
            refreshLayout.beginRefreshing();
        }
    }

    /** Ends both the pull-down refresh and the load-more of the layout. */
    protected void stopRefresh(BGARefreshLayout refreshLayout) {
        BGARefreshLayout layout = refreshLayout != null ? refreshLayout : attachedRefreshLayout;
        if (layout != null) {
            layout.endRefreshing();
            layout.endLoadingMore();
        }
    }

    protected void endRefresh(BGARefreshLayout refreshLayout) {
        stopRefresh(refreshLayout);
    }

    protected void finishRefresh(BGARefreshLayout refreshLayout) {
        stopRefresh(refreshLayout);
    }

    // ---- loading indicator ---------------------------------------------------------------

    /** Shows the hosting screen's progress dialog. */
    protected void showLoading() {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity && !activity.isFinishing()) {
            ((BaseActivity) activity).showProcessDialogNoMsg();
        }
    }

    protected void hideLoading() {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).dismissProcessDialog();
        }
    }
}
