// Stand-in for BGA refresh layout (cn.bingoogolapple:bga-refreshlayout), which is not served here:
// the base of the pull-down header / load-more footer styles used by BGARefreshLayout.
package cn.bingoogolapple.refreshlayout;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public abstract class BGARefreshViewHolder {
    /** Finger distance divided by this is how far the header moves. */
    private float mPullDistanceScale = 1.8f;
    /** How far past its own height (as a fraction of it) the header may be pulled. */
    private float mSpringDistanceScale = 0.4f;

    protected Context mContext;
    protected BGARefreshLayout mRefreshLayout;
    protected View mRefreshHeaderView;
    protected View mLoadMoreFooterView;
    protected TextView mFooterStatusTv;
    protected ProgressBar mFooterProgressBar;
    protected String mLodingMoreText = "加载中...";
    private final boolean mIsLoadingMoreEnabled;
    private int mTopAnimDuration = 500;

    public BGARefreshViewHolder(Context context, boolean isLoadingMoreEnabled) {
        mContext = context;
        mIsLoadingMoreEnabled = isLoadingMoreEnabled;
    }

    public void setLoadingMoreText(String loadingMoreText) {
        mLodingMoreText = loadingMoreText;
        if (mFooterStatusTv != null) {
            mFooterStatusTv.setText(loadingMoreText);
        }
    }

    public int getTopAnimDuration() {
        return mTopAnimDuration;
    }

    public void setTopAnimDuration(int topAnimDuration) {
        mTopAnimDuration = topAnimDuration;
    }

    /**
     * The footer shown while loading more: a spinner and the loading text. Null when this holder
     * was made without load-more.
     */
    public View getLoadMoreFooterView() {
        if (!mIsLoadingMoreEnabled) {
            return null;
        }
        if (mLoadMoreFooterView == null) {
            float density = mContext.getResources().getDisplayMetrics().density;
            LinearLayout footer = new LinearLayout(mContext);
            footer.setOrientation(LinearLayout.HORIZONTAL);
            footer.setGravity(Gravity.CENTER);
            int pad = (int) (10 * density);
            footer.setPadding(pad, pad, pad, pad);
            footer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            mFooterProgressBar = new ProgressBar(mContext);
            mFooterProgressBar.setIndeterminate(true);
            int size = (int) (20 * density);
            footer.addView(mFooterProgressBar, new LinearLayout.LayoutParams(size, size));
            mFooterStatusTv = new TextView(mContext);
            mFooterStatusTv.setText(mLodingMoreText);
            LinearLayout.LayoutParams tvLp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            tvLp.leftMargin = pad;
            footer.addView(mFooterStatusTv, tvLp);
            mLoadMoreFooterView = footer;
        }
        return mLoadMoreFooterView;
    }

    /** The header view shown above the content while pulling down and refreshing. */
    public abstract View getRefreshHeaderView();

    /**
     * @param scale         how far the header is pulled out, 0 (hidden) to 1 (fully shown)
     * @param moveYDistance how far the header's top has moved
     */
    public abstract void handleScale(float scale, int moveYDistance);

    public abstract void changeToIdle();

    public abstract void changeToPullDown();

    public abstract void changeToReleaseRefresh();

    public abstract void changeToRefreshing();

    public abstract void onEndRefreshing();

    public float getPaddingTopScale() {
        return mPullDistanceScale;
    }

    public void setPullDistanceScale(float pullDistanceScale) {
        if (pullDistanceScale < 1) {
            throw new RuntimeException("pullDistanceScale must not be less than 1");
        }
        mPullDistanceScale = pullDistanceScale;
    }

    public float getSpringDistanceScale() {
        return mSpringDistanceScale;
    }

    public void setSpringDistanceScale(float springDistanceScale) {
        if (springDistanceScale < 0) {
            throw new RuntimeException("springDistanceScale must not be less than 0");
        }
        mSpringDistanceScale = springDistanceScale;
    }

    /** Whether releasing now starts a refresh; the layout decides from the pulled distance. */
    public boolean canChangeToRefreshingStatus() {
        return false;
    }

    public void changeToLoadingMore() {
        if (mIsLoadingMoreEnabled && mFooterProgressBar != null) {
            mFooterProgressBar.setVisibility(View.VISIBLE);
        }
    }

    public void onEndLoadingMore() {
        if (mIsLoadingMoreEnabled && mFooterProgressBar != null) {
            mFooterProgressBar.setVisibility(View.INVISIBLE);
        }
    }

    public int getRefreshHeaderViewHeight() {
        if (mRefreshHeaderView != null) {
            mRefreshHeaderView.measure(0, 0);
            return mRefreshHeaderView.getMeasuredHeight();
        }
        return 0;
    }

    /** Lets a header style move the whole header itself (for example a bouncing header). */
    public void startChangeWholeHeaderViewPaddingTop(int distance) {
        if (mRefreshLayout != null) {
            mRefreshLayout.startChangeWholeHeaderViewPaddingTop(distance);
        }
    }

    public void setRefreshLayout(BGARefreshLayout refreshLayout) {
        mRefreshLayout = refreshLayout;
    }
}
