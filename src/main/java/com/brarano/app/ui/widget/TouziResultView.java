package com.brarano.app.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows a player's dice (values 1 to 6) as dice faces in a row. When a bid is given (count and
 * point), the dice that count toward it are outlined: those showing the point, and the 1s too
 * unless the special rule is on (with the special rule 1s are not wild) or the point itself is 1.
 */
public class TouziResultView extends View {

    private static final float[][][] PIPS = {
            {{0.5f, 0.5f}},
            {{0.25f, 0.25f}, {0.75f, 0.75f}},
            {{0.25f, 0.25f}, {0.5f, 0.5f}, {0.75f, 0.75f}},
            {{0.25f, 0.25f}, {0.75f, 0.25f}, {0.25f, 0.75f}, {0.75f, 0.75f}},
            {{0.25f, 0.25f}, {0.75f, 0.25f}, {0.5f, 0.5f}, {0.25f, 0.75f}, {0.75f, 0.75f}},
            {{0.25f, 0.22f}, {0.75f, 0.22f}, {0.25f, 0.5f}, {0.75f, 0.5f}, {0.25f, 0.78f}, {0.75f, 0.78f}}
    };

    private Integer[] dice;
    private int bidPoint = 0;
    private boolean specialRule = false;

    private final Paint facePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public TouziResultView(Context context) {
        this(context, null);
    }

    public TouziResultView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouziResultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        facePaint.setColor(Color.WHITE);
        pipPaint.setColor(Color.BLACK);
        markPaint.setStyle(Paint.Style.STROKE);
        markPaint.setColor(Color.parseColor("#FFFF5A7E"));
        markPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /**
     * @param dice        the dice values; null shows nothing
     * @param bid         {count, point} of the bid to mark, or null for no marking
     * @param specialRule true when 1s are not wild
     */
    public void setResult(Integer[] dice, int[] bid, boolean specialRule) {
        this.dice = dice == null ? null : dice.clone();
        this.bidPoint = bid != null && bid.length > 1 ? bid[1] : 0;
        this.specialRule = specialRule;
        invalidate();
    }

    private boolean counts(int value) {
        if (bidPoint <= 0) {
            return false;
        }
        return value == bidPoint || (!specialRule && bidPoint != 1 && value == 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dice == null || dice.length == 0) {
            return;
        }
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        int n = dice.length;
        float gap = 4 * getResources().getDisplayMetrics().density;
        float size = Math.min(h, (w - gap * (n - 1)) / n);
        if (size <= 0) {
            return;
        }
        float total = n * size + (n - 1) * gap;
        float left = getPaddingLeft() + (w - total) / 2f;
        float top = getPaddingTop() + (h - size) / 2f;
        float corner = size * 0.18f;
        for (int i = 0; i < n; i++) {
            int value = dice[i] == null ? 0 : dice[i];
            float x = left + i * (size + gap);
            rect.set(x, top, x + size, top + size);
            canvas.drawRoundRect(rect, corner, corner, facePaint);
            if (value >= 1 && value <= 6) {
                pipPaint.setColor(value == 1 || value == 4 ? Color.RED : Color.BLACK);
                float r = size * (value == 1 ? 0.12f : 0.08f);
                for (float[] pip : PIPS[value - 1]) {
                    canvas.drawCircle(x + pip[0] * size, top + pip[1] * size, r, pipPaint);
                }
            }
            if (counts(value)) {
                canvas.drawRoundRect(rect, corner, corner, markPaint);
            }
        }
    }
}
