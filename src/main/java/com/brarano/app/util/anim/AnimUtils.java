package com.brarano.app.util.anim;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Ready-made view animators.
 */
public class AnimUtils {

    /** Moves the view horizontally (translationX) from one offset to another; not yet started. */
    public static ObjectAnimator translateX(View view, float from, float to, long durationMs, long startDelayMs) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", from, to);
        animator.setDuration(durationMs);
        animator.setStartDelay(startDelayMs);
        return animator;
    }
}
