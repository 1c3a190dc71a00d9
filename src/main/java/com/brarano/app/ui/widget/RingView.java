/*
 * `setDatas` stores a copy of the values and requests a redraw. `onDraw` fits a square oval
 * centred in the padded area, inset by the stroke width. It sums the values with negatives counted
 * as 0, then either draws the grey ring or walks the values laying arcs end to end.
 */
package com.brarano.app.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring chart: each value of the data is drawn as an arc of the ring whose sweep is its share of
 * the total, one colour per value, starting at 12 o'clock and going clockwise. With no data (or a
 * zero total) an empty grey ring is drawn.
 */
public class RingView extends View {

    /**
     * Picked by value index modulo 6, so the seventh value reuses the first colour.
     */
    private static final int[] COLORS = {
            Color.parseColor("#FFFF5A7E"), Color.parseColor("#FFFFB43C"), Color.parseColor("#FF4CC3FF"),
            Color.parseColor("#FF7C6CFF"), Color.parseColor("#FF4CD964"), Color.parseColor("#FFFF8A65")
    };

    /**
     * A copy made in `setDatas`, so later edits to the caller's array show only after another
     * `setDatas` call.
     */
    private float[] datas;
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float strokeWidth;

    public RingView(Context context) {
        this(context, null);
    }

    public RingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        strokeWidth = 6 * getResources().getDisplayMetrics().density;
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(strokeWidth);
        emptyPaint.setStyle(Paint.Style.STROKE);
        emptyPaint.setStrokeWidth(strokeWidth);
        emptyPaint.setColor(Color.LTGRAY);
    }

    /** The values to draw; negative values count as 0. */
    public void setDatas(float[] datas) {
        this.datas = datas == null ? null : datas.clone();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        // Shrinking by the full stroke width leaves half a stroke of room on each side of the
        // oval's edge. A 200×150 area with an 18 px stroke gives a size of 132.
        float size = Math.min(w, h) - strokeWidth;
        if (size <= 0) {
            return;
        }
        float left = getPaddingLeft() + (w - size) / 2f;
        float top = getPaddingTop() + (h - size) / 2f;
        oval.set(left, top, left + size, top + size);

        float total = 0;
        if (datas != null) {
            for (float v : datas) {
                total += Math.max(0, v);
            }
        }
        // Covers null, empty, and all zero or negative values alike.
        if (total <= 0) {
            canvas.drawArc(oval, 0, 360, false, emptyPaint);
            return;
        }
        // `drawArc` measures 0° at 3 o'clock with positive angles running clockwise, so -90 is 12
        // o'clock.
        float start = -90f;
        for (int i = 0; i < datas.length; i++) {
            float v = Math.max(0, datas[i]);
            // Skipped values still advance `i`, so each colour stays tied to its position in the
            // data.
            if (v == 0) {
                continue;
            }
            // Values {1, 3} give total 4 and sweeps of 90° and 270°.
            float sweep = v / total * 360f;
            arcPaint.setColor(COLORS[i % COLORS.length]);
            canvas.drawArc(oval, start, sweep, false, arcPaint);
            start += sweep;
        }
    }
}
