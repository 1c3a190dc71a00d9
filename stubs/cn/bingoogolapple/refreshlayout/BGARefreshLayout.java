// Stand-in for BGA refresh layout (cn.bingoogolapple:bga-refreshlayout), which is not served here:
// a vertical LinearLayout holding a pull-down header (from its BGARefreshViewHolder), one content
// view and a load-more footer; pulling down at the top refreshes, reaching the bottom loads more.
package cn.bingoogolapple.refreshlayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stacks three parts in one vertical column: a header wrapper, the single content view and an
 * optional footer. A negative top padding on the header wrapper keeps the pull-down header hidden.
 * A downward drag while the content sits at its top becomes header padding and status changes.
 * Releasing the drag either hides the header again or starts a refresh through the delegate.
 * Load-more starts when an observed RecyclerView comes to rest at its end, or when content that is
 * not a list is pushed up at its end. The public begin and end methods re-post themselves to the
 * main thread when called from another thread.
 */
public class BGARefreshLayout extends LinearLayout {

    public interface BGARefreshLayoutDelegate {
        /** Called when a refresh starts (pull released past the header, or beginRefreshing()). */
        void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout);

        /**
         * Called when the content reaches its end. Return true if more is being loaded (the
         * footer then shows until endLoadingMore()), false if there is nothing more.
         */
        boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout);
    }

    private enum RefreshStatus {IDLE, PULL_DOWN, RELEASE_REFRESH, REFRESHING}

    private BGARefreshViewHolder mRefreshViewHolder;
    private final LinearLayout mWholeHeaderView;
    private View mRefreshHeaderView;
    private int mRefreshHeaderViewHeight;
    private int mMinWholeHeaderViewPaddingTop;
    private int mMaxWholeHeaderViewPaddingTop;
    private View mLoadMoreFooterView;
    private View mContentView;
    private RecyclerView mObservedRecyclerView;
    private BGARefreshLayoutDelegate mDelegate;
    private RefreshStatus mCurrentRefreshStatus = RefreshStatus.IDLE;
    private boolean mIsLoadingMore;
    private boolean mPullDownRefreshEnable = true;
    private final int mTouchSlop;
    private float mInterceptTouchDownX = -1;
    private float mInterceptTouchDownY = -1;
    private float mTouchDownY = -1;
    private int mRefreshDownY = -1;
    private ValueAnimator mHeaderAnimator;

    private final RecyclerView.OnScrollListener mRecyclerScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if ((newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_SETTLING)
                    && shouldHandleRecyclerViewLoadingMore(recyclerView)) {
                beginLoadingMore();
            }
        }
    };

    public BGARefreshLayout(Context context) {
        this(context, null);
    }

    public BGARefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mWholeHeaderView = new LinearLayout(context);
        mWholeHeaderView.setOrientation(VERTICAL);
        addView(mWholeHeaderView, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Index 0 is the header wrapper added by the constructor, so this check only fails when no
        // content view was inflated. A layout with more than one content view is accepted, and
        // only the first is used as content. The library instead throws unless there are exactly
        // two children.
        if (getChildCount() < 2) {
            throw new IllegalStateException("BGARefreshLayout must hold one content view");
        }
        mContentView = getChildAt(1);
        // The content fills what the header and footer leave.
        LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
        lp.height = 0;
        lp.weight = 1;
        mContentView.setLayoutParams(lp);
    }

    public void setRefreshViewHolder(BGARefreshViewHolder refreshViewHolder) {
        mRefreshViewHolder = refreshViewHolder;
        mRefreshViewHolder.setRefreshLayout(this);
        initRefreshHeaderView();
        initLoadMoreFooterView();
    }

    private void initRefreshHeaderView() {
        View header = mRefreshViewHolder.getRefreshHeaderView();
        if (header != mRefreshHeaderView) {
            if (mRefreshHeaderView != null) {
                mWholeHeaderView.removeView(mRefreshHeaderView);
            }
            mRefreshHeaderView = header;
            if (header != null) {
                if (header.getParent() instanceof ViewGroup) {
                    ((ViewGroup) header.getParent()).removeView(header);
                }
                mWholeHeaderView.addView(header, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
        if (header == null) {
            mRefreshHeaderViewHeight = 0;
        } else {
            mRefreshHeaderViewHeight = mRefreshViewHolder.getRefreshHeaderViewHeight();
            if (mRefreshHeaderViewHeight <= 0) {
                header.measure(0, 0);
                mRefreshHeaderViewHeight = header.getMeasuredHeight();
            }
        }
        mMinWholeHeaderViewPaddingTop = -mRefreshHeaderViewHeight;
        mMaxWholeHeaderViewPaddingTop = (int) (mRefreshHeaderViewHeight * mRefreshViewHolder.getSpringDistanceScale());
        if (mCurrentRefreshStatus == RefreshStatus.REFRESHING) {
            setHeaderPaddingTop(0);
        } else {
            setHeaderPaddingTop(mMinWholeHeaderViewPaddingTop);
        }
    }

    private void initLoadMoreFooterView() {
        View footer = mRefreshViewHolder.getLoadMoreFooterView();
        if (footer != mLoadMoreFooterView) {
            if (mLoadMoreFooterView != null) {
                removeView(mLoadMoreFooterView);
            }
            mLoadMoreFooterView = footer;
            if (footer != null) {
                if (footer.getParent() instanceof ViewGroup) {
                    ((ViewGroup) footer.getParent()).removeView(footer);
                }
                footer.setVisibility(mIsLoadingMore ? VISIBLE : GONE);
                addView(footer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        RecyclerView recyclerView = findRecyclerView(mContentView);
        if (recyclerView != mObservedRecyclerView) {
            if (mObservedRecyclerView != null) {
                mObservedRecyclerView.removeOnScrollListener(mRecyclerScrollListener);
            }
            mObservedRecyclerView = recyclerView;
            if (recyclerView != null) {
                recyclerView.addOnScrollListener(mRecyclerScrollListener);
            }
        }
    }

    private static RecyclerView findRecyclerView(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup && !(view instanceof AbsListView) && !(view instanceof ScrollView)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findRecyclerView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Whether the view (or, for a plain container, any shown child) can still scroll towards its top. */
    private static boolean canScrollUp(View view) {
        if (view.canScrollVertically(-1)) {
            return true;
        }
        if (view instanceof ViewGroup && !(view instanceof RecyclerView) && !(view instanceof AbsListView)
                && !(view instanceof ScrollView)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == VISIBLE && canScrollUp(child)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isContentViewToTop() {
        return mContentView == null || !canScrollUp(mContentView);
    }

    private boolean shouldHandleRefresh() {
        return mPullDownRefreshEnable && mRefreshHeaderView != null && mDelegate != null && !mIsLoadingMore
                && mCurrentRefreshStatus != RefreshStatus.REFRESHING && isContentViewToTop();
    }

    private boolean shouldHandleLoadingMore() {
        return !mIsLoadingMore && mCurrentRefreshStatus != RefreshStatus.REFRESHING
                && mLoadMoreFooterView != null && mDelegate != null;
    }

    private boolean shouldHandleRecyclerViewLoadingMore(RecyclerView recyclerView) {
        return shouldHandleLoadingMore() && recyclerView.getAdapter() != null
                && recyclerView.getAdapter().getItemCount() > 0 && !recyclerView.canScrollVertically(1);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mTouchDownY = ev.getY();
        } else if ((action == MotionEvent.ACTION_UP) && mContentView != null && mObservedRecyclerView == null
                && mTouchDownY - ev.getY() > mTouchSlop && shouldHandleLoadingMore()
                && !mContentView.canScrollVertically(1)) {
            // A content that is not a list (for example a ScrollView) loads more when pushed up at
            // its end.
            boolean handled = super.dispatchTouchEvent(ev);
            beginLoadingMore();
            return handled;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInterceptTouchDownX = ev.getX();
                mInterceptTouchDownY = ev.getY();
                mRefreshDownY = -1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mInterceptTouchDownY != -1 && shouldHandleRefresh()) {
                    float dx = ev.getX() - mInterceptTouchDownX;
                    float dy = ev.getY() - mInterceptTouchDownY;
                    if (dy > mTouchSlop && Math.abs(dy) > Math.abs(dx)) {
                        mRefreshDownY = (int) ev.getY();
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mInterceptTouchDownX = -1;
                mInterceptTouchDownY = -1;
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (shouldHandleRefresh()) {
                    mRefreshDownY = (int) event.getY();
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mRefreshDownY == -1 && shouldHandleRefresh()) {
                    mRefreshDownY = (int) event.getY();
                }
                if (mRefreshDownY != -1 && handleActionMove(event)) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (handleActionUpOrCancel()) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    private boolean handleActionMove(MotionEvent event) {
        if (mCurrentRefreshStatus == RefreshStatus.REFRESHING || mRefreshViewHolder == null) {
            return false;
        }
        float refreshDiffY = (event.getY() - mRefreshDownY) / mRefreshViewHolder.getPaddingTopScale();
        int paddingTop = (int) (mMinWholeHeaderViewPaddingTop + refreshDiffY);
        if (paddingTop > mMinWholeHeaderViewPaddingTop) {
            if (paddingTop < 0) {
                if (mCurrentRefreshStatus != RefreshStatus.PULL_DOWN) {
                    mCurrentRefreshStatus = RefreshStatus.PULL_DOWN;
                    mRefreshViewHolder.changeToPullDown();
                }
                float scale = 1 - paddingTop * 1.0f / mMinWholeHeaderViewPaddingTop;
                mRefreshViewHolder.handleScale(scale, (int) refreshDiffY);
            } else {
                if (mCurrentRefreshStatus != RefreshStatus.RELEASE_REFRESH) {
                    mCurrentRefreshStatus = RefreshStatus.RELEASE_REFRESH;
                    mRefreshViewHolder.changeToReleaseRefresh();
                }
                mRefreshViewHolder.handleScale(1, (int) refreshDiffY);
            }
            setHeaderPaddingTop(Math.min(paddingTop, mMaxWholeHeaderViewPaddingTop));
            if (mRefreshViewHolder.canChangeToRefreshingStatus()) {
                mRefreshDownY = -1;
                beginRefreshing();
            }
            return true;
        }
        if (mCurrentRefreshStatus != RefreshStatus.IDLE) {
            mCurrentRefreshStatus = RefreshStatus.IDLE;
            setHeaderPaddingTop(mMinWholeHeaderViewPaddingTop);
            mRefreshViewHolder.changeToIdle();
        }
        return false;
    }

    private boolean handleActionUpOrCancel() {
        boolean wasPulling = mRefreshDownY != -1;
        mRefreshDownY = -1;
        if (mCurrentRefreshStatus == RefreshStatus.PULL_DOWN) {
            mCurrentRefreshStatus = RefreshStatus.IDLE;
            hiddenRefreshHeaderView();
            if (mRefreshViewHolder != null) {
                mRefreshViewHolder.changeToIdle();
            }
            return true;
        }
        if (mCurrentRefreshStatus == RefreshStatus.RELEASE_REFRESH) {
            startRefreshing();
            return true;
        }
        return wasPulling;
    }

    private void startRefreshing() {
        mCurrentRefreshStatus = RefreshStatus.REFRESHING;
        animateHeaderPaddingTop(0);
        if (mRefreshViewHolder != null) {
            mRefreshViewHolder.changeToRefreshing();
        }
        if (mDelegate != null) {
            mDelegate.onBGARefreshLayoutBeginRefreshing(this);
        }
    }

    /** Shows the header in its refreshing state and tells the delegate to refresh. */
    public void beginRefreshing() {
        if (!runOnMainThread(this::beginRefreshing)) {
            return;
        }
        if (mCurrentRefreshStatus != RefreshStatus.REFRESHING && mDelegate != null) {
            startRefreshing();
        }
    }

    /** Ends the current refresh and hides the header. */
    public void endRefreshing() {
        if (!runOnMainThread(this::endRefreshing)) {
            return;
        }
        if (mCurrentRefreshStatus == RefreshStatus.REFRESHING) {
            mCurrentRefreshStatus = RefreshStatus.IDLE;
            hiddenRefreshHeaderView();
            if (mRefreshViewHolder != null) {
                mRefreshViewHolder.changeToIdle();
                mRefreshViewHolder.onEndRefreshing();
            }
        }
    }

    /** Asks the delegate to load more; shows the footer while it does. */
    public void beginLoadingMore() {
        if (!runOnMainThread(this::beginLoadingMore)) {
            return;
        }
        if (shouldHandleLoadingMore() && mDelegate.onBGARefreshLayoutBeginLoadingMore(this)) {
            mIsLoadingMore = true;
            mRefreshViewHolder.changeToLoadingMore();
            mLoadMoreFooterView.setVisibility(VISIBLE);
        }
    }

    /** Ends the current load-more and hides the footer. */
    public void endLoadingMore() {
        if (!runOnMainThread(this::endLoadingMore)) {
            return;
        }
        if (mIsLoadingMore) {
            mIsLoadingMore = false;
            if (mRefreshViewHolder != null) {
                mRefreshViewHolder.onEndLoadingMore();
            }
            if (mLoadMoreFooterView != null) {
                mLoadMoreFooterView.setVisibility(GONE);
            }
        }
    }

    public void setPullDownRefreshEnable(boolean pullDownRefreshEnable) {
        mPullDownRefreshEnable = pullDownRefreshEnable;
    }

    public void setDelegate(BGARefreshLayoutDelegate delegate) {
        mDelegate = delegate;
    }

    /** Moves the whole header up by distance (down when negative), animated. */
    public void startChangeWholeHeaderViewPaddingTop(int distance) {
        animateHeaderPaddingTop(mWholeHeaderView.getPaddingTop() - distance);
    }

    private void hiddenRefreshHeaderView() {
        animateHeaderPaddingTop(mMinWholeHeaderViewPaddingTop);
    }

    private void animateHeaderPaddingTop(int target) {
        if (mHeaderAnimator != null) {
            mHeaderAnimator.cancel();
        }
        int from = mWholeHeaderView.getPaddingTop();
        if (from == target) {
            return;
        }
        mHeaderAnimator = ValueAnimator.ofInt(from, target);
        mHeaderAnimator.setDuration(mRefreshViewHolder != null ? mRefreshViewHolder.getTopAnimDuration() : 300);
        mHeaderAnimator.addUpdateListener(animation -> setHeaderPaddingTop((Integer) animation.getAnimatedValue()));
        mHeaderAnimator.start();
    }

    private void setHeaderPaddingTop(int paddingTop) {
        mWholeHeaderView.setPadding(0, paddingTop, 0, 0);
    }

    /** Returns true on the main thread; elsewhere posts the action to the main thread and returns false. */
    private boolean runOnMainThread(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return true;
        }
        post(action);
        return false;
    }
}
