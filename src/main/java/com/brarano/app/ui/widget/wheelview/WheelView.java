/*
 * Draws a vertical number picker by hand and moves it by touch. Every movement ends up in
 * scrollBy, which shifts scrollOffset and moves currentItem by one each time a whole item height
 * has passed. The finger drives it directly, while flings and settles come from a Scroller whose
 * positions computeScroll feeds to the same method frame by frame. startSettle snaps the offset to
 * the nearest item, and after a fling computeScroll starts that settle itself. The scrolling flag
 * pairs the listeners' started and finished calls, and nothing reacts to touch until an adapter
 * with items is set.
 */
package com.brarano.app.ui.widget.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.brarano.app.ui.widget.wheelview.adapters.NumericWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker wheel: shows a number of items around the current one, which sits in the middle
 * between two lines. Dragging scrolls the items, a fling keeps them going, and when the wheel
 * stops it settles on the nearest item, which becomes the current item; scroll listeners are told
 * when scrolling starts and when it has finished. A cyclic wheel wraps from the last item to the
 * first.
 */
public class WheelView extends View {

    private static final int DEFAULT_VISIBLE_ITEMS = 5;

    private NumericWheelAdapter adapter;
    private int currentItem = 0;
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;
    private boolean cyclic = false;
    /**
     * Called through a copy of this list, so a listener may remove itself inside its callback.
     */
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Each fling or settle starts at y 0, so computeScroll passes the change since lastScrollerY
     * to scrollBy.
     */
    private final Scroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private VelocityTracker velocityTracker;

    /** Pixel offset of the items from the current item's resting place (positive = moved down). */
    private float scrollOffset = 0;
    private float lastY;
    private float downY;
    private boolean scrolling = false;
    /**
     * True once the finger is past the slop, or from the press on when that press stopped a
     * running scroll.
     */
    private boolean dragging = false;
    private int lastScrollerY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float sd = getResources().getDisplayMetrics().scaledDensity;
        textPaint.setTextSize(16 * sd);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        scroller = new Scroller(context);
        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
        minFlingVelocity = vc.getScaledMinimumFlingVelocity();
    }

    public void setViewAdapter(NumericWheelAdapter adapter) {
        this.adapter = adapter;
        // Clamped to the new count: item 30 becomes 23 for the numbers 0 to 23, and 0 when there
        // are none.
        int count = getItemsCount();
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
        scrollOffset = 0;
        invalidate();
    }

    public NumericWheelAdapter getViewAdapter() {
        return adapter;
    }

    public void setVisibleItems(int count) {
        // Counts below 1 become 1; layout is requested because the measured height grows with this
        // count.
        visibleItems = Math.max(1, count);
        requestLayout();
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public boolean isCyclic() {
        return cyclic;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        // Only a cyclic wheel wraps: with 12 items, -1 becomes 11 and 25 becomes 1; the double
        // modulo is needed because Java's % keeps the dividend's sign.
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            index = ((index % count) + count) % count;
        }
        if (!scroller.isFinished()) {
            scroller.forceFinished(true);
        }
        currentItem = index;
        scrollOffset = 0;
        invalidate();
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void removeScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.remove(listener);
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    /**
     * Before layout the height is 0, so this falls back to the row size onMeasure asks for; 250
     * pixels of content and 5 rows give 50.
     */
    private float getItemHeight() {
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (h <= 0) {
            return textPaint.getTextSize() * 2;
        }
        return h / (float) visibleItems;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wantedHeight = (int) (textPaint.getTextSize() * 2 * visibleItems) + getPaddingTop() + getPaddingBottom();
        int wantedWidth = (int) (textPaint.getTextSize() * 4) + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec), resolveSize(wantedHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getItemsCount();
        float itemHeight = getItemHeight();
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;

        if (count > 0) {
            // One extra row on each side lets items show as they slide in: 5 visible items give
            // half 3, so rows -3 to 3 are drawn.
            int half = visibleItems / 2 + 1;
            for (int i = -half; i <= half; i++) {
                int index = currentItem + i;
                if (cyclic) {
                    index = ((index % count) + count) % count;
                } else if (index < 0 || index >= count) {
                    continue;
                }
                CharSequence text = adapter.getItemText(index);
                if (text == null) {
                    continue;
                }
                float itemCenter = centerY + i * itemHeight + scrollOffset;
                // Opacity falls with distance down to a floor of 0.2: with item height 50 and half
                // 3, the row two below sits 100 pixels off, distance 0.67, alpha 85.
                float distance = Math.abs(itemCenter - centerY) / (itemHeight * (half));
                int alpha = (int) (255 * Math.max(0.2f, 1f - distance));
                boolean centered = Math.abs(itemCenter - centerY) < itemHeight / 2f;
                textPaint.setColor(centered ? Color.BLACK : Color.DKGRAY);
                textPaint.setAlpha(alpha);
                // ascent is negative, so this centres the glyphs vertically on itemCenter.
                float baseline = itemCenter - (textPaint.descent() + textPaint.ascent()) / 2f;
                canvas.drawText(text.toString(), x, baseline, textPaint);
            }
        }
        canvas.drawLine(getPaddingLeft(), centerY - itemHeight / 2f, getWidth() - getPaddingRight(),
                centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(getPaddingLeft(), centerY + itemHeight / 2f, getWidth() - getPaddingRight(),
                centerY + itemHeight / 2f, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A press stops a running fling or settle; clearing settling keeps the stopped run
                // from being taken for a finished settle.
                boolean caught = !scroller.isFinished();
                if (caught) {
                    scroller.forceFinished(true);
                    settling = false;
                }
                lastY = downY = event.getY();
                // A caught scroll counts as a drag at once: moves need no slop, no second started
                // call is made, and computeScroll waits for the release.
                dragging = caught && scrolling;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE: {
                float y = event.getY();
                // The first move past the slop starts the drag and tells the listeners.
                if (!dragging && Math.abs(y - downY) > touchSlop) {
                    dragging = true;
                    notifyScrollingStarted();
                }
                if (dragging) {
                    scrollBy(y - lastY);
                }
                lastY = y;
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                velocityTracker.computeCurrentVelocity(1000);
                float vy = velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (!dragging && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    // A tap above or below the middle moves one item that way.
                    float centerY = getHeight() / 2f;
                    // Whole items from the middle, rounded: with height 250 and item height 50, a
                    // tap at y 180 gives 1.1, so 1, and settling one item up makes the item below
                    // current.
                    int steps = Math.round((event.getY() - centerY) / getItemHeight());
                    if (steps != 0) {
                        notifyScrollingStarted();
                        startSettle(-steps * getItemHeight());
                    }
                    return true;
                }
                dragging = false;
                // A slow release settles straight away; the fling's bounds are left very wide
                // because scrollBy holds a plain wheel's ends.
                if (Math.abs(vy) > minFlingVelocity) {
                    lastScrollerY = 0;
                    scroller.fling(0, 0, 0, (int) vy, 0, 0, Integer.MIN_VALUE / 2, Integer.MAX_VALUE / 2);
                    postInvalidateOnAnimation();
                } else {
                    startSettle(0);
                }
                return true;
            }
            default:
                return true;
        }
    }

    /** Moves the items by dy pixels, changing the current item each time a whole item passes. */
    private void scrollBy(float dy) {
        int count = getItemsCount();
        float itemHeight = getItemHeight();
        scrollOffset += dy;
        // passed is truncated toward zero: with item height 50, an offset of 30 plus dy 40 is 70,
        // passed is 1, the item above becomes current and 20 remains.
        int passed = (int) (scrollOffset / itemHeight);
        if (passed != 0) {
            int newItem = currentItem - passed;
            if (cyclic) {
                newItem = ((newItem % count) + count) % count;
                scrollOffset -= passed * itemHeight;
            } else {
                // A plain wheel drops only the items actually moved, so at item 0 the 70 stays and
                // the limit below cuts it to 25.
                int clamped = Math.max(0, Math.min(count - 1, newItem));
                scrollOffset -= (currentItem - clamped) * itemHeight;
                newItem = clamped;
            }
            currentItem = newItem;
        }
        if (!cyclic) {
            // Resistance at the ends: no more than half an item past the first or last item.
            if (currentItem == 0 && scrollOffset > itemHeight / 2f) {
                scrollOffset = itemHeight / 2f;
            }
            if (currentItem == count - 1 && scrollOffset < -itemHeight / 2f) {
                scrollOffset = -itemHeight / 2f;
            }
        }
        invalidate();
    }

    /** Settles so that extra pixels (plus the remaining offset) are travelled and an item sits centred. */
    private void startSettle(float extra) {
        float itemHeight = getItemHeight();
        float target = scrollOffset + extra;
        // Rounds to the nearest item and lets the scroller run the rest: at item height 50 with no
        // extra, an offset of 20 travels -20 back, while 30 travels 20 into the item above.
        float snapped = Math.round(target / itemHeight) * itemHeight;
        int distance = Math.round(snapped - scrollOffset);
        if (distance == 0) {
            scrollOffset = 0;
            invalidate();
            notifyScrollingFinished();
            return;
        }
        lastScrollerY = 0;
        scroller.startScroll(0, 0, 0, distance, 300);
        // Marks this run as a settle, so computeScroll finishes when it ends instead of settling
        // again.
        settling = true;
        postInvalidateOnAnimation();
    }

    private boolean settling = false;

    @Override
    public void computeScroll() {
        // Runs on every draw; while the scroller moves, its change since the last frame goes to
        // scrollBy.
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            scrollBy(y - lastScrollerY);
            lastScrollerY = y;
            if (!scroller.isFinished()) {
                postInvalidateOnAnimation();
                return;
            }
        } else if (!scrolling) {
            return;
        }
        // While the finger is down, ACTION_UP decides what follows.
        if (dragging) {
            return;
        }
        // A fling that ended between items settles on the nearest one; a settle that ended zeroes
        // the offset, dropping rounding leftovers, and tells the listeners the wheel is at rest.
        if (!settling) {
            // The fling ended between two items: settle on the nearest one.
            startSettle(0);
        } else {
            settling = false;
            scrollOffset = 0;
            invalidate();
            notifyScrollingFinished();
        }
    }

    private void notifyScrollingStarted() {
        scrolling = true;
        for (OnWheelScrollListener l : new ArrayList<>(scrollingListeners)) {
            l.onScrollingStarted(this);
        }
    }

    private void notifyScrollingFinished() {
        // Reports once per started scroll; a settle with nothing to travel, as after a cancel
        // without a drag, is dropped here.
        if (!scrolling) {
            return;
        }
        scrolling = false;
        for (OnWheelScrollListener l : new ArrayList<>(scrollingListeners)) {
            l.onScrollingFinished(this);
        }
    }
}
