/*
 * The bounce runs only while the button is attached and shown. updateAnimation starts a looping
 * vertical translation when both conditions hold, and cancels it when either stops, resetting the
 * offset to 0. The check runs again on attach and on every visibility change of the button or an
 * ancestor, while detaching cancels the bounce directly.
 */
package com.brarano.app.ui.video.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.halolo.me.R;

/**
 * Game-card / gift button of the call screen: the card icon, gently bouncing while the button is
 * shown to draw the eye to it.
 */
public class GiftNewAnimButton extends AppCompatImageView {

    private ObjectAnimator bounce;

    public GiftNewAnimButton(Context context) {
        this(context, null);
    }

    public GiftNewAnimButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftNewAnimButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // An image set from the layout is kept; only an empty button gets the card icon.
        if (getDrawable() == null) {
            setImageResource(R.drawable.gif_icon_card);
        }
        setScaleType(ScaleType.FIT_CENTER);
    }

    private void updateAnimation() {
        // isShown is false when this view or any ancestor is not visible.
        boolean run = isAttachedToWindow() && isShown();
        if (run && bounce == null) {
            // Lifts the button up to 4 dp, e.g. 8 px at density 2.0, and returns it to 0 in each
            // 900 ms cycle.
            float dy = -4 * getResources().getDisplayMetrics().density;
            bounce = ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, 0f, dy, 0f);
            bounce.setDuration(900);
            bounce.setRepeatCount(ValueAnimator.INFINITE);
            bounce.start();
        } else if (!run && bounce != null) {
            bounce.cancel();
            bounce = null;
            // Cancelling leaves the button wherever the animation had moved it, so the offset is
            // reset here.
            setTranslationY(0f);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (bounce != null) {
            bounce.cancel();
            bounce = null;
            setTranslationY(0f);
        }
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        updateAnimation();
    }
}
