// Stand-in for BGA swipe-back (cn.bingoogolapple:bga-swipebacklayout), which is not served here:
// lets the user close an activity by dragging its content to the right from the left edge.
package cn.bingoogolapple.swipebacklayout;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

public class BGASwipeBackHelper {

    public interface Delegate {
        /** Whether this activity may be closed by swiping. */
        boolean isSupportSwipeBack();

        /** The content is being dragged; slideOffset runs from 0 (in place) to 1 (gone). */
        void onSwipeBackLayoutSlide(float slideOffset);

        /** The drag was released short of the threshold and the content went back. */
        void onSwipeBackLayoutCancel();

        /** The drag went past the threshold: the activity should now close. */
        void onSwipeBackLayoutExecuted();
    }

    private final Activity mActivity;
    private final Delegate mDelegate;
    private BGASwipeBackLayout mSwipeBackLayout;

    boolean mSwipeBackEnable = true;
    boolean mIsOnlyTrackingLeftEdge = true;
    boolean mIsWeChatStyle = true;
    int mShadowResId;
    boolean mIsNeedShowShadow = true;
    boolean mIsShadowAlphaGradient = true;
    float mSwipeBackThreshold = 0.3f;
    boolean mIsNavigationBarOverlap = false;

    public BGASwipeBackHelper(Activity activity, Delegate delegate) {
        mActivity = activity;
        mDelegate = delegate;
        // The content exists only once the activity's onCreate has set it, so the swipe layout is
        // put around it right after that.
        if (Build.VERSION.SDK_INT >= 29) {
            activity.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityPostCreated(Activity a, Bundle savedInstanceState) {
                    attach();
                }

                @Override
                public void onActivityCreated(Activity a, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity a) {
                    attach();
                }

                @Override
                public void onActivityResumed(Activity a) {
                }

                @Override
                public void onActivityPaused(Activity a) {
                }

                @Override
                public void onActivityStopped(Activity a) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity a, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity a) {
                    a.unregisterActivityLifecycleCallbacks(this);
                }
            });
        }
    }

    private void attach() {
        if (mSwipeBackLayout != null || !mDelegate.isSupportSwipeBack()) {
            return;
        }
        ViewGroup decorView = (ViewGroup) mActivity.getWindow().getDecorView();
        if (decorView.getChildCount() == 0) {
            return;
        }
        View content = decorView.getChildAt(0);
        mSwipeBackLayout = new BGASwipeBackLayout(mActivity, this);
        decorView.removeView(content);
        mSwipeBackLayout.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        decorView.addView(mSwipeBackLayout, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Whether swiping back is on (default true). */
    public BGASwipeBackHelper setSwipeBackEnable(boolean swipeBackEnable) {
        mSwipeBackEnable = swipeBackEnable;
        return this;
    }

    /** Whether only a drag that starts at the left edge swipes back (default true). */
    public BGASwipeBackHelper setIsOnlyTrackingLeftEdge(boolean isOnlyTrackingLeftEdge) {
        mIsOnlyTrackingLeftEdge = isOnlyTrackingLeftEdge;
        return this;
    }

    /** WeChat style: the uncovered area left of the dragged content is dimmed, less the further it goes (default true). */
    public BGASwipeBackHelper setIsWeChatStyle(boolean isWeChatStyle) {
        mIsWeChatStyle = isWeChatStyle;
        return this;
    }

    /** The drawable drawn along the left side of the dragged content. */
    public BGASwipeBackHelper setShadowResId(int shadowResId) {
        mShadowResId = shadowResId;
        return this;
    }

    public BGASwipeBackHelper setIsNeedShowShadow(boolean isNeedShowShadow) {
        mIsNeedShowShadow = isNeedShowShadow;
        return this;
    }

    /** Whether the shadow fades out as the content moves away (default true). */
    public BGASwipeBackHelper setIsShadowAlphaGradient(boolean isShadowAlphaGradient) {
        mIsShadowAlphaGradient = isShadowAlphaGradient;
        return this;
    }

    /** Fraction of the width past which a released drag closes the activity (default 0.3). */
    public BGASwipeBackHelper setSwipeBackThreshold(float threshold) {
        if (threshold >= 0.0f && threshold <= 1.0f) {
            mSwipeBackThreshold = threshold;
        }
        return this;
    }

    /**
     * Whether the navigation bar floats over the content (default false). This stand-in does not
     * move the navigation bar area, so the value is only kept.
     */
    public BGASwipeBackHelper setIsNavigationBarOverlap(boolean overlap) {
        mIsNavigationBarOverlap = overlap;
        return this;
    }

    /** Whether a swipe is in progress (dragging or settling). */
    public boolean isSliding() {
        return mSwipeBackLayout != null && mSwipeBackLayout.isSliding();
    }

    /** Closes the activity the ordinary way (back key or a back button), with a slide-out animation. */
    public void backward() {
        closeKeyboard();
        mActivity.finish();
        mActivity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    /** Closes the activity after a completed swipe: the content is already off screen. */
    public void swipeBackward() {
        closeKeyboard();
        mActivity.finish();
        mActivity.overridePendingTransition(0, 0);
    }

    private void closeKeyboard() {
        View focus = mActivity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
        }
    }

    Activity getActivity() {
        return mActivity;
    }

    Delegate getDelegate() {
        return mDelegate;
    }
}
