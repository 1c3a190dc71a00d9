/*
 * Keeps a base string apart from the displayed text and renders it with 0 to 3 trailing dots.
 * startDotAnim posts a Runnable that advances the dot count every 400 ms and reposts itself until
 * animating is cleared. Detaching clears the flag and removes the pending callback. setTextValue
 * swaps the base string without restarting the cycle.
 */
package com.brarano.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text followed by animated dots ("Waiting", "Waiting.", "Waiting..", "Waiting...", again) while
 * the dot animation runs. The animation stops when the view is detached.
 */
public class DotAnimalTextView extends AppCompatTextView {

    /**
     * Milliseconds between dot steps.
     */
    private static final long DOT_INTERVAL = 400L;

    private String baseText = "";
    private int dots = 0;
    private boolean animating = false;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Stops the chain if a tick that was already running sees the flag cleared.
            if (!animating) {
                return;
            }
            // Cycles through 0, 1, 2, 3 and back to 0.
            dots = (dots + 1) % 4;
            render();
            postDelayed(this, DOT_INTERVAL);
        }
    };

    public DotAnimalTextView(Context context) {
        super(context);
        init();
    }

    public DotAnimalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DotAnimalTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        CharSequence t = getText();
        // Captures any text set from XML as the base, because from here on the shown text is
        // always produced by render.
        baseText = t == null ? "" : t.toString();
    }

    /** The text the dots follow. */
    public void setTextValue(String text) {
        baseText = text == null ? "" : text;
        render();
    }

    public void startDotAnim() {
        // Without this guard a second call would post a second tick chain, and the dots would
        // advance twice as fast.
        if (animating) {
            return;
        }
        animating = true;
        dots = 0;
        render();
        postDelayed(tick, DOT_INTERVAL);
    }

    private void render() {
        StringBuilder sb = new StringBuilder(baseText);
        for (int i = 0; i < dots; i++) {
            sb.append('.');
        }
        setText(sb.toString());
    }

    @Override
    protected void onDetachedFromWindow() {
        animating = false;
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
