/*
 * Keeps a single piece of state, `touchedIndex`, which `onTouchEvent` writes and `onDraw` reads.
 * Touch maps the finger's Y to an entry of `LETTERS` through `cellHeight`, stores it, and redraws.
 * Drawing splits the padded height into equal cells and shows the stored entry black and bold
 * while the rest stay grey.
 */
package com.brarano.app.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical A-Z (+ #) index strip beside an alphabetical list. Touching or sliding over it reports
 * the letter under the finger (once per letter change); lifting the finger reports touch-up and
 * clears the highlight.
 */
public class QuickIndexBar extends View {

    /**
     * Order here is both the top-to-bottom drawing order and the index computed from a touch.
     */
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    public interface OnLetterChangeListener {
        void onLetterChanged(String letter);

        /** The highlighted letter was cleared (finger lifted or touch cancelled). */
        default void onLetterCleared() {
        }

        /**
         * Called right after `onLetterCleared`, on the same up and cancel events.
         */
        default void onTouchUp() {
        }
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect bounds = new Rect();
    private OnLetterChangeListener listener;
    /**
     * -1 means no highlight, since it matches no loop index in `onDraw`.
     */
    private int touchedIndex = -1;

    public QuickIndexBar(Context context) {
        this(context, null);
    }

    public QuickIndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuickIndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Uses `scaledDensity`, so the 12 sp letters follow the user's font scale.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnLetterChangeListener(OnLetterChangeListener listener) {
        this.listener = listener;
    }

    private float cellHeight() {
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        // Content height shared equally among 27 entries; 540 px gives 20 px per entry. It is 0 or
        // less before layout or when the padding fills the view.
        return h / (float) LETTERS.length;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = cellHeight();
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        for (int i = 0; i < LETTERS.length; i++) {
            String letter = LETTERS[i];
            paint.getTextBounds(letter, 0, letter.length(), bounds);
            // Baseline at the cell's middle plus half the glyph height, centring the glyph. With
            // cell 20, top padding 0 and glyph height 10, entry 0 sits at 10 + 5 = 15.
            float y = getPaddingTop() + cell * i + cell / 2f + bounds.height() / 2f;
            paint.setColor(i == touchedIndex ? Color.BLACK : Color.GRAY);
            paint.setFakeBoldText(i == touchedIndex);
            canvas.drawText(letter, x, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE: {
                float cell = cellHeight();
                // Guards the division below. The touch is still consumed, but nothing is reported.
                if (cell <= 0) {
                    return true;
                }
                int index = (int) ((event.getY() - getPaddingTop()) / cell);
                // With top padding 5 and cell 20, y = 105 gives index 5, "F". Touches above the
                // top or below the bottom clamp to "A" or "#".
                index = Math.max(0, Math.min(LETTERS.length - 1, index));
                // Reported only on a change, so sliding within one cell fires once.
                if (index != touchedIndex) {
                    touchedIndex = index;
                    invalidate();
                    if (listener != null) {
                        listener.onLetterChanged(LETTERS[index]);
                    }
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchedIndex = -1;
                invalidate();
                if (listener != null) {
                    listener.onLetterCleared();
                    listener.onTouchUp();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
