package com.brarano.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Root layout of screens with text input (window resized for the soft keyboard). It watches its
 * own height: shrinking by more than a small threshold means the keyboard came up, growing back
 * means it went away, and the listener is told the state and the height change.
 */
public class KeyboardLayout extends FrameLayout {

    /** The keyboard has just been shown. */
    public static final int KEYBOARD_STATE_SHOW = -3;
    /** The keyboard has just been hidden. */
    public static final int KEYBOARD_STATE_HIDE = -2;
    /** First layout; keyboard state not known yet. */
    public static final int KEYBOARD_STATE_INIT = -1;

    /**
     * Told of keyboard changes. Each method has an empty default, so a screen overrides only what
     * it needs.
     */
    public interface KeyboardStateListener {
        /** state is KEYBOARD_STATE_SHOW or KEYBOARD_STATE_HIDE; keyboardHeight in pixels (0 on hide). */
        default void onKeyboardStateChanged(int state, int keyboardHeight) {
        }

        /** Height of the keyboard area (how much the layout shrank) after any height change. */
        default void onKeyboardHeightChanged(int heightDifference) {
        }

        /** Same news as onKeyboardStateChanged, with the layout's new height as second value. */
        default void onStateChanged(int state, int height) {
        }

        /** Signed change of the layout's height (negative when it shrank). */
        default void onHeightChanged(int deltaY) {
        }

        /** The new state alone. */
        default void onStatusChanged(int state) {
        }
    }

    private KeyboardStateListener listener;
    private int fullHeight = 0;
    private int state = KEYBOARD_STATE_INIT;

    public KeyboardLayout(Context context) {
        super(context);
    }

    public KeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnkbdStateListener(KeyboardStateListener listener) {
        this.listener = listener;
    }

    public int getKeyboardState() {
        return state;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (h > fullHeight) {
            fullHeight = h;
        }
        if (oldh == 0 || oldh == h) {
            return;
        }
        int threshold = (int) (100 * getResources().getDisplayMetrics().density);
        int keyboardHeight = fullHeight - h;
        int newState = state;
        if (keyboardHeight > threshold) {
            newState = KEYBOARD_STATE_SHOW;
        } else if (state == KEYBOARD_STATE_SHOW) {
            newState = KEYBOARD_STATE_HIDE;
        }
        if (listener == null) {
            state = newState;
            return;
        }
        listener.onHeightChanged(h - oldh);
        listener.onKeyboardHeightChanged(Math.max(0, keyboardHeight));
        if (newState != state) {
            state = newState;
            int reported = state == KEYBOARD_STATE_SHOW ? keyboardHeight : 0;
            listener.onKeyboardStateChanged(state, reported);
            listener.onStateChanged(state, h);
            listener.onStatusChanged(state);
        }
    }
}
