// Stand-in for BGA swipe-back (cn.bingoogolapple:bga-swipebacklayout), which is not served here:
// the layout put around an activity's content that lets it be dragged off to the right.
package cn.bingoogolapple.swipebacklayout;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * Wraps the first child in a ViewDragHelper drag from the left. Touches reach the helper only
 * while the helper's flags and the delegate allow swiping. Each move reports the slide fraction to
 * the delegate. On release the content settles either off the right edge, and the delegate is told
 * the swipe was executed, or back to zero, and the delegate is told it was cancelled.
 */
public class BGASwipeBackLayout extends FrameLayout {
    private final BGASwipeBackHelper mHelper;
    private final ViewDragHelper mDragHelper;
    private View mContentView;
    private int mContentLeft;
    private float mSlideOffset;
    private boolean mIsSliding;
    private boolean mMadeTranslucent;

    public BGASwipeBackLayout(Context context, BGASwipeBackHelper helper) {
        super(context);
        mHelper = helper;
        mDragHelper = ViewDragHelper.create(this, 1.0f, new DragCallback());
        mDragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
        setWillNotDraw(false);
    }

    boolean isSliding() {
        return mIsSliding;
    }

    private boolean canSwipe() {
        return mHelper.mSwipeBackEnable && mHelper.getDelegate().isSupportSwipeBack() && getChildCount() > 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canSwipe()) {
            return super.onInterceptTouchEvent(ev);
        }
        mContentView = getChildAt(0);
        try {
            return mDragHelper.shouldInterceptTouchEvent(ev);
        } catch (RuntimeException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canSwipe()) {
            return super.onTouchEvent(event);
        }
        try {
            mDragHelper.processTouchEvent(event);
        } catch (RuntimeException e) {
            return false;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (mDragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // A relayout during a drag keeps the content where the finger put it.
        if (mContentLeft != 0 && getChildCount() > 0) {
            getChildAt(0).offsetLeftAndRight(mContentLeft);
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean result = super.drawChild(canvas, child, drawingTime);
        if (child == mContentView && mContentLeft > 0) {
            float alpha = mHelper.mIsShadowAlphaGradient ? 1 - mSlideOffset : 1;
            if (mHelper.mIsWeChatStyle) {
                int scrimAlpha = (int) (0x99 * alpha);
                canvas.save();
                canvas.clipRect(0, 0, child.getLeft(), getHeight());
                canvas.drawColor(scrimAlpha << 24);
                canvas.restore();
            }
            if (mHelper.mIsNeedShowShadow && mHelper.mShadowResId != 0) {
                Drawable shadow = ContextCompat.getDrawable(getContext(), mHelper.mShadowResId);
                if (shadow != null) {
                    int shadowWidth = shadow.getIntrinsicWidth() > 0 ? shadow.getIntrinsicWidth()
                            : (int) (12 * getResources().getDisplayMetrics().density);
                    shadow.setBounds(child.getLeft() - shadowWidth, child.getTop(), child.getLeft(), child.getBottom());
                    shadow.setAlpha((int) (255 * alpha));
                    shadow.draw(canvas);
                }
            }
        }
        return result;
    }

    private void setTranslucent(boolean translucent) {
        Activity activity = mHelper.getActivity();
        if (Build.VERSION.SDK_INT >= 30 && mMadeTranslucent != translucent) {
            mMadeTranslucent = translucent;
            // The page below shows through while the content is dragged away.
            activity.setTranslucent(translucent);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == mContentView && (!mHelper.mIsOnlyTrackingLeftEdge
                    || mDragHelper.isEdgeTouched(ViewDragHelper.EDGE_LEFT, pointerId));
        }

        @Override
        public void onEdgeDragStarted(int edgeFlags, int pointerId) {
            if (mContentView != null && mDragHelper.getCapturedView() == null) {
                mDragHelper.captureChildView(mContentView, pointerId);
            }
        }

        @Override
        public void onViewCaptured(View capturedChild, int activePointerId) {
            setTranslucent(true);
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return Math.max(0, Math.min(left, getWidth()));
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            return child.getTop();
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            mContentLeft = left;
            mSlideOffset = getWidth() == 0 ? 0 : left * 1.0f / getWidth();
            mHelper.getDelegate().onSwipeBackLayoutSlide(mSlideOffset);
            invalidate();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            boolean close = xvel > mDragHelper.getMinVelocity() * 4
                    || (xvel >= 0 && mSlideOffset > mHelper.mSwipeBackThreshold);
            mDragHelper.settleCapturedViewAt(close ? getWidth() : 0, releasedChild.getTop());
            invalidate();
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if (state != ViewDragHelper.STATE_IDLE) {
                mIsSliding = true;
                return;
            }
            boolean wasSliding = mIsSliding;
            mIsSliding = false;
            if (getWidth() > 0 && mContentLeft >= getWidth()) {
                mHelper.getDelegate().onSwipeBackLayoutExecuted();
            } else if (wasSliding) {
                mContentLeft = 0;
                mSlideOffset = 0;
                setTranslucent(false);
                mHelper.getDelegate().onSwipeBackLayoutCancel();
            }
        }
    }
}
