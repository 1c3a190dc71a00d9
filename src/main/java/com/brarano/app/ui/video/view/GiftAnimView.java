/*
 * Builds each banner in code as a horizontal row: a circular avatar, white text and a gift image
 * on a translucent, rounded background. show() attaches the banner to the activity's
 * android.R.id.content a third of the way down and slides it in from the left. After SHOW_DURATION
 * it fades the banner out and calls remove(). A static list of weak references tracks attached
 * banners so that clear() can detach them all. remove() drops its own entry and any entry already
 * garbage collected.
 */
package com.brarano.app.ui.video.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarano.app.image.ImageLoader;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.widget.CCCircleImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Floating banner for a gift received anywhere in the app: the sender's avatar, the text and the
 * gift image slide in over the current screen's content, stay a few seconds and are removed.
 * clear() removes every banner still shown.
 */
public class GiftAnimView extends LinearLayout {

    /**
     * Delay in ms from show() until the fade-out begins; the 400 ms slide-in falls inside this
     * time.
     */
    private static final long SHOW_DURATION = 3000L;
    /**
     * Weak references, so this static list does not by itself keep a banner, or the activity it
     * belongs to, from being collected.
     */
    private static final List<WeakReference<GiftAnimView>> SHOWN = new ArrayList<>();

    private GiftAnimView(Context context, String avatarUrl, String text, String giftUrl) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        int pad = (int) (4 * density);
        // The right padding is three times the others, e.g. 4 dp on the left, top and bottom and
        // 12 dp on the right.
        setPadding(pad, pad, pad * 3, pad);
        GradientDrawable bg = new GradientDrawable();
        // Alpha 153 of 255, so the black is about 60 % opaque.
        bg.setColor(Color.argb(153, 0, 0, 0));
        bg.setCornerRadius(24 * density);
        setBackground(bg);

        CCCircleImageView avatar = new CCCircleImageView(context);
        addView(avatar, new LayoutParams((int) (36 * density), (int) (36 * density)));
        ImageLoader.getInstance().loadAvatar(avatar, avatarUrl);

        TextView tv = new TextView(context);
        tv.setTextColor(Color.WHITE);
        tv.setText(text);
        LayoutParams tvLp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvLp.leftMargin = pad * 2;
        addView(tv, tvLp);

        ImageView gift = new ImageView(context);
        gift.setScaleType(ImageView.ScaleType.FIT_CENTER);
        LayoutParams giftLp = new LayoutParams((int) (40 * density), (int) (40 * density));
        giftLp.leftMargin = pad * 2;
        addView(gift, giftLp);
        ImageLoader.getInstance().loadImage(gift, giftUrl);
    }

    public static void show(BaseActivity activity, String avatarUrl, String text, String giftUrl) {
        // A missing or finishing activity gets no banner.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        final GiftAnimView view = new GiftAnimView(activity, avatarUrl, text, giftUrl);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.TOP);
        // Before the first layout the content height is 0, so a third of the screen height is used
        // instead; e.g. content 1800 px tall gives a 600 px top margin.
        lp.topMargin = content.getHeight() > 0 ? content.getHeight() / 3
                : activity.getResources().getDisplayMetrics().heightPixels / 3;
        lp.leftMargin = (int) (8 * activity.getResources().getDisplayMetrics().density);
        content.addView(view, lp);
        SHOWN.add(new WeakReference<>(view));

        // Starts one full screen width to the left, off screen, and slides to its laid-out
        // position in 400 ms.
        ObjectAnimator in = ObjectAnimator.ofFloat(view, TRANSLATION_X,
                -activity.getResources().getDisplayMetrics().widthPixels, 0f);
        in.setDuration(400);
        in.start();
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                ObjectAnimator out = ObjectAnimator.ofFloat(view, ALPHA, 1f, 0f);
                out.setDuration(300);
                out.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Once it has faded to transparent, the banner is detached and dropped
                        // from SHOWN.
                        view.remove();
                    }
                });
                out.start();
            }
        }, SHOW_DURATION);
    }

    private void remove() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        Iterator<WeakReference<GiftAnimView>> it = SHOWN.iterator();
        while (it.hasNext()) {
            GiftAnimView v = it.next().get();
            // Also drops references whose banners have already been garbage collected.
            if (v == null || v == this) {
                it.remove();
            }
        }
    }

    /** Removes every gift banner still shown. */
    public static void clear() {
        // Iterates over a copy and then empties SHOWN in a single step.
        for (WeakReference<GiftAnimView> ref : new ArrayList<>(SHOWN)) {
            GiftAnimView v = ref.get();
            if (v != null) {
                // Stops any view-property animation running on the banner before detaching it.
                v.animate().cancel();
                if (v.getParent() instanceof ViewGroup) {
                    ((ViewGroup) v.getParent()).removeView(v);
                }
            }
        }
        SHOWN.clear();
    }
}
