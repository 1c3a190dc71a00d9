/*
 * Draws a horizontal row of equal light circles, one per page, with a dark circle over them at the
 * current page position. A pager feeds it through setCount, onScrolled and setCurrent; each stores
 * state and invalidates. onDraw places the active dot at current plus offset, so during a scroll
 * it slides between two dots. Sizes are kept in dp and converted to pixels with the display
 * density at both measure and draw time.
 */
package com.brarano.app.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Row of dots under a ViewFlow, one per page, the current page's dot filled. The radius and the
 * gap between dots are in dp.
 */
public class CircleFlowIndicator extends View {

    private float radiusDp = 4f;
    private int separationDp = 4;
    private int count = 0;
    private int current = 0;
    /**
     * Fraction from 0 to 1 of the way to the next page; onDraw adds it to current, and setCurrent
     * resets it to 0.
     */
    private float offset = 0f;
    private final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleFlowIndicator(Context context) {
        this(context, null);
    }

    public CircleFlowIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleFlowIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        activePaint.setColor(Color.DKGRAY);
        activePaint.setStyle(Paint.Style.FILL);
        inactivePaint.setColor(Color.LTGRAY);
        inactivePaint.setStyle(Paint.Style.FILL);
    }

    public void setRadius(float radiusDp) {
        this.radiusDp = radiusDp;
        requestLayout();
        invalidate();
    }

    public void setSelfSeparation(int separationDp) {
        this.separationDp = separationDp;
        requestLayout();
        invalidate();
    }

    /** Called by the ViewFlow when its pages change. */
    public void setCount(int count) {
        this.count = count;
        // Keeps current within 0 to count-1 when the page count shrinks; a count of 0 gives 0.
        if (current >= count) {
            current = Math.max(0, count - 1);
        }
        requestLayout();
        invalidate();
    }

    /** Called by the ViewFlow while scrolling: page and how far (0..1) it has moved to the next one. */
    public void onScrolled(int page, float positionOffset) {
        current = page;
        offset = positionOffset;
        invalidate();
    }

    public void setCurrent(int page) {
        current = page;
        offset = 0f;
        invalidate();
    }

    private float px(float dp) {
        return dp * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float r = px(radiusDp);
        float gap = px(separationDp);
        // Example at density 2 with the defaults: r = 8 and gap = 8, so 3 dots give 3*16 + 2*8 =
        // 64 px, plus padding, plus 1 px so the int cast cannot cut off a fractional pixel.
        int w = (int) (count * 2 * r + Math.max(0, count - 1) * gap) + getPaddingLeft() + getPaddingRight() + 1;
        int h = (int) (2 * r) + getPaddingTop() + getPaddingBottom() + 1;
        // resolveSize lets an exact or at-most size from the parent override the wanted size.
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With zero or one page nothing is drawn, although onMeasure still reserves the height of
        // one dot.
        if (count <= 1) {
            return;
        }
        float r = px(radiusDp);
        float gap = px(separationDp);
        float total = count * 2 * r + (count - 1) * gap;
        // Centres the row horizontally inside the padded area, even when the measured width is
        // larger than the row.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - total) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(left + r + i * (2 * r + gap), cy, r, inactivePaint);
        }
        // Example with current 1, offset 0.5, r 8 and gap 8: dot centres are at left+8+i*24, so
        // dot 1 is at 32 and dot 2 at 56, and activeX = left + 8 + 1.5*24 = left + 44, halfway
        // between them.
        float activeX = left + r + (current + offset) * (2 * r + gap);
        canvas.drawCircle(activeX, cy, r, activePaint);
    }
}
