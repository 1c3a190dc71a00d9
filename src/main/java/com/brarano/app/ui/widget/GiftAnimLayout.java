/*
 * Drives one reusable banner through show and hide phases using shared state: `running`, `fading`,
 * and the banner's own visibility and alpha. `showGift` first stops whatever phase is in progress,
 * sets the new content, and then picks an animation. It chooses by whether the banner is still
 * fully shown. It then posts `hideRunnable`, which starts a fade whose end listener hides both the
 * banner and this layout. That hidden state is what makes the next `showGift` slide the banner in
 * again rather than only pop the count.
 */
package com.brarano.app.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarano.app.image.ImageLoader;

/**
 * Banner for a received gift: the sender's avatar, the gift's image and "x count" slide in from
 * the left, the count pops, and after a few seconds the banner fades out and the layout hides.
 * A new gift while one is shown replaces it and restarts the timer (so combos count up in place).
 */
public class GiftAnimLayout extends FrameLayout {

    /**
     * Counted from the moment the animation starts after `delay`, so it includes the 400 ms slide
     * and 300 ms pop. On a first show the banner therefore rests for about 2300 ms before fading.
     */
    private static final long SHOW_DURATION = 3000L;

    private final LinearLayout banner;
    private final ImageView avatarView;
    private final ImageView giftView;
    private final TextView countView;
    /**
     * Latest animation set. The next `showGift` ends it so the new set starts from its final
     * values, and `onDetachedFromWindow` cancels it.
     */
    private AnimatorSet running;
    /**
     * Fade in progress, kept so `showGift` can stop it before its end listener hides the views
     * under a new gift.
     */
    private ObjectAnimator fading;

    /**
     * A single instance, so `removeCallbacks` in `showGift` and `onDetachedFromWindow` finds the
     * copy that was posted.
     */
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            ObjectAnimator fade = ObjectAnimator.ofFloat(banner, View.ALPHA, 1f, 0f);
            fade.setDuration(300);
            fade.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // An invisible banner makes the next `showGift` compute `alreadyShown` as
                    // false and slide in again.
                    banner.setVisibility(View.INVISIBLE);
                    setVisibility(View.GONE);
                }
            });
            // Stored before starting, so a `showGift` arriving mid-fade can reach it.
            fading = fade;
            fade.start();
        }
    };

    public GiftAnimLayout(Context context) {
        this(context, null);
    }

    public GiftAnimLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftAnimLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        banner = new LinearLayout(context);
        banner.setOrientation(LinearLayout.HORIZONTAL);
        banner.setGravity(Gravity.CENTER_VERTICAL);
        int pad = dp(4);
        banner.setPadding(pad, pad, dp(12), pad);
        GradientDrawable bg = new GradientDrawable();
        // Alpha 102 of 255 gives a black background that is 40% opaque.
        bg.setColor(Color.argb(102, 0, 0, 0));
        bg.setCornerRadius(dp(24));
        banner.setBackground(bg);

        avatarView = new CCCircleImageView(context);
        banner.addView(avatarView, new LinearLayout.LayoutParams(dp(40), dp(40)));

        giftView = new ImageView(context);
        giftView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        LinearLayout.LayoutParams giftLp = new LinearLayout.LayoutParams(dp(40), dp(40));
        giftLp.leftMargin = dp(8);
        banner.addView(giftView, giftLp);

        countView = new TextView(context);
        countView.setTextColor(Color.parseColor("#FFFFD600"));
        countView.setTextSize(22);
        countView.setTypeface(Typeface.DEFAULT_BOLD, Typeface.ITALIC);
        LinearLayout.LayoutParams countLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        countLp.leftMargin = dp(8);
        banner.addView(countView, countLp);

        // Starting invisible makes the first `showGift` slide the banner in.
        banner.setVisibility(View.INVISIBLE);
        addView(banner, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.START | Gravity.CENTER_VERTICAL));
    }

    /**
     * @param avatarUrl sender's avatar
     * @param giftUrl   gift image
     * @param count     combo count text, shown as "x count"
     * @param delay     ms to wait before the banner slides in
     */
    public void showGift(String avatarUrl, String giftUrl, String count, int delay) {
        removeCallbacks(hideRunnable);
        if (fading != null) {
            // Listeners are removed before `cancel()` because cancelling still calls
            // `onAnimationEnd`, which would set this layout GONE right after the new gift shows
            // it.
            fading.removeAllListeners();
            fading.cancel();
            fading = null;
        }
        if (running != null) {
            // `end()`, not `cancel()`, jumps the old slide and pop to their end values
            // (translation 0, scale 1), so nothing is left half-moved.
            running.end();
        }
        setVisibility(View.VISIBLE);
        ImageLoader.getInstance().loadAvatar(avatarView, avatarUrl);
        ImageLoader.getInstance().loadImage(giftView, giftUrl);
        // A count of "5" shows as "x5"; a null or empty count shows nothing.
        countView.setText(count == null || count.isEmpty() ? "" : "x" + count);

        // Must be read before the next two lines reset visibility and alpha. A second gift within
        // the shown time sees VISIBLE at alpha 1 and only pops. A gift arriving mid-fade sees
        // alpha at or below 0.99 and slides in again.
        boolean alreadyShown = banner.getVisibility() == View.VISIBLE && banner.getAlpha() > 0.99f;
        banner.setVisibility(View.VISIBLE);
        banner.setAlpha(1f);

        AnimatorSet set = new AnimatorSet();
        ObjectAnimator popX = ObjectAnimator.ofFloat(countView, View.SCALE_X, 1.8f, 1f);
        ObjectAnimator popY = ObjectAnimator.ofFloat(countView, View.SCALE_Y, 1.8f, 1f);
        popX.setDuration(300);
        popY.setDuration(300);
        if (alreadyShown) {
            set.playTogether(popX, popY);
        } else {
            // Starts the banner one full width to the left of its resting place. Before layout the
            // width is 0, so the screen width is used instead; with 1080 px that gives -1080.
            float from = -(getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels);
            ObjectAnimator slide = ObjectAnimator.ofFloat(banner, View.TRANSLATION_X, from, 0f);
            slide.setDuration(400);
            set.play(slide).before(popX);
            set.play(popX).with(popY);
        }
        // A negative delay counts as 0. The same clamp in `postDelayed` keeps the hide
        // `SHOW_DURATION` after the animation starts.
        set.setStartDelay(Math.max(0, delay));
        running = set;
        set.start();
        postDelayed(hideRunnable, Math.max(0, delay) + SHOW_DURATION);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(hideRunnable);
        if (running != null) {
            running.cancel();
        }
        super.onDetachedFromWindow();
    }

    private int dp(float v) {
        // Rounds to the nearest pixel. For example, 12 dp at density 2.625 is 31.5, plus 0.5 gives
        // 32.
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }
}
