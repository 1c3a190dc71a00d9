/*
 * Lets a row be dragged sideways to show menu children placed past the right edge of the first
 * child, by scrolling this layout's own content. onLayout places the menu children, and the two
 * touch methods share downX, downY, lastX and the dragging flag to decide when a move becomes a
 * drag and to follow the finger, with scrollX kept between 0 and the menu width. On release, and
 * in open and close, smoothScrollTo starts the Scroller. computeScroll then steps it each frame
 * and sets slideState to closed or open once it stops.
 */
package com.brarano.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * List row that slides sideways: the first child is the row content, laid out across the full
 * width; any further children form a menu laid out to the right of it, revealed by dragging the
 * row to the left. Releasing past half of the menu opens it, otherwise the row slides back.
 */
public class SlideLayout extends FrameLayout {

    /**
     * Values returned by getSlideState; STATE_SLIDING covers both a finger drag and the settle
     * animation.
     */
    public static final int STATE_CLOSED = 0;
    public static final int STATE_OPEN = 1;
    public static final int STATE_SLIDING = 2;

    /**
     * Runs the settle animation; computeScroll reads its position on each frame.
     */
    private final Scroller scroller;
    /**
     * Horizontal travel needed before a move counts as a drag, so small jitter during a tap stays
     * a tap.
     */
    private final int touchSlop;
    private int slideState = STATE_CLOSED;
    /**
     * downX and downY hold where the gesture started; lastX holds the finger x at the previous
     * event and gives the per-move scroll step.
     */
    private float downX;
    private float downY;
    private float lastX;
    /**
     * Set once a move passes the slope tests in either touch method, and cleared on release or
     * cancel of a drag.
     */
    private boolean dragging;

    public SlideLayout(Context context) {
        this(context, null);
    }

    public SlideLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** 0 closed, 1 open, 2 while being dragged or settling. */
    public int getSlideState() {
        return slideState;
    }

    public void open() {
        smoothScrollTo(getMenuWidth());
    }

    public void close() {
        smoothScrollTo(0);
    }

    /**
     * Sums the measured widths of the non-GONE children after the first, which is the largest
     * scrollX; for example, menus of 80 and 120 px give 200. A result of 0 turns dragging off.
     */
    private int getMenuWidth() {
        int width = 0;
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                width += child.getMeasuredWidth();
            }
        }
        return width;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // With only the content child there is nothing extra to place, so the FrameLayout layout
        // stands.
        if (getChildCount() < 2) {
            return;
        }
        View content = getChildAt(0);
        // Menus stack rightward from the content's right edge, off screen until scrolled; with
        // content right at 1080 and menus of 200 and 150 px they span 1080 to 1280 and 1280 to
        // 1430, each at least as tall as the content.
        int x = content.getRight();
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            if (menu.getVisibility() == GONE) {
                continue;
            }
            int w = menu.getMeasuredWidth();
            menu.layout(x, content.getTop(), x + w, content.getTop() + Math.max(menu.getMeasuredHeight(),
                    content.getHeight()));
            x += w;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                // A finger landing mid-settle stops the row where it is, so a new drag continues
                // from that offset.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // Only a row with a menu and a move that is past the slop and more horizontal than
                // vertical is stolen from the children; vertical moves stay with them and the
                // parent, and the disallow call keeps a scrolling parent from taking the gesture
                // back.
                if (getMenuWidth() > 0 && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    dragging = true;
                    // Resetting lastX here makes the first drag step start at this point instead
                    // of jumping by the slop already travelled.
                    lastX = ev.getX();
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                // the row's own press too, so a tap without a slide clicks it
                super.onTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE: {
                // Unlike interception, only horizontal travel is tested here, so a diagonal move
                // can still start a drag.
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop && getMenuWidth() > 0) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    // Moving the finger left raises scrollX by the same pixels: with scrollX 50,
                    // lastX 300 and the finger at 260, the target is 90, clamped to 80 if the menu
                    // is 80 px wide.
                    int target = (int) (getScrollX() + (lastX - ev.getX()));
                    target = Math.max(0, Math.min(getMenuWidth(), target));
                    scrollTo(target, 0);
                    slideState = STATE_SLIDING;
                }
                // Updated on every move, even before a drag starts, so the drag follows the finger
                // from its latest position.
                lastX = ev.getX();
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // a slide is no tap: the row's press ends without a click
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    // Integer half of the menu: with a 200 px menu, a release at 101 opens and at
                    // 100 closes.
                    if (getScrollX() > getMenuWidth() / 2) {
                        open();
                    } else {
                        close();
                    }
                    return true;
                }
                // Without a drag this is an ordinary press release, so a tap clicks the row.
                return super.onTouchEvent(ev);
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void smoothScrollTo(int x) {
        int dx = x - getScrollX();
        // No distance to cover means no animation, so the final state is set at once.
        if (dx == 0) {
            slideState = x == 0 ? STATE_CLOSED : STATE_OPEN;
            return;
        }
        slideState = STATE_SLIDING;
        // The 250 ms scroll only advances through computeScroll, which the invalidate gets called
        // on the next draw.
        scroller.startScroll(getScrollX(), 0, dx, 0, 250);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // True while the animation still has frames, including its last; each frame asks for the
        // next one until the Scroller finishes.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidateOnAnimation();
            if (scroller.isFinished()) {
                slideState = getScrollX() == 0 ? STATE_CLOSED : STATE_OPEN;
            }
        } else if (slideState == STATE_SLIDING && !dragging) {
            slideState = getScrollX() == 0 ? STATE_CLOSED : STATE_OPEN;
        }
    }
}
