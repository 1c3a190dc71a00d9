/*
 * Banner of pages built by the inner Pages adapter as ImageViews, one per model, with a bottom row
 * holding a tip text and a dot per page. setData replaces the models and tips, installs a fresh
 * Pages, rebuilds the dots, shows page 0 and restarts auto-play; swipes and automatic turns both
 * reach showPage through the page listener. Auto-play is a Runnable on a main-thread Handler that
 * turns one page and reposts itself. restartAutoPlay is its single gate, called on data change,
 * attach, visibility change and touch release, and it posts only when the view is attached and
 * visible and there is more than one page.
 */
package com.brarano.app.ui.widget.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Auto-playing banner strip: one image page per model, paged by swipe and every few seconds by
 * itself (looping), with a dot per page and an optional tip text. The screen fills each page's
 * image through the BannerAdapter and is told of taps through the BannerDelegate.
 */
public class BannerView extends FrameLayout {

    /**
     * Delay in ms between automatic turns, and before the first turn after any restart.
     */
    private static final long AUTO_PLAY_INTERVAL = 3000L;

    /** Fills the view of one page from its model. */
    public interface BannerAdapter<V extends View, M> {
        void fillBannerItem(BannerView banner, V itemView, M model, int position);
    }

    /** Told when a page is tapped. */
    public interface BannerDelegate<V extends View, M> {
        void onBannerItemClick(BannerView banner, V itemView, M model, int position);
    }

    private final ViewPager pager;
    private final LinearLayout dots;
    private final TextView tipView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Copies of the lists given to setData; Pages reads models directly, and setData installs a
     * new Pages after changing them.
     */
    private final List<Object> models = new ArrayList<>();
    private final List<String> tips = new ArrayList<>();
    /**
     * Raw types: Pages always passes an ImageView as the item view, so a BannerAdapter's V has to
     * accept an ImageView.
     */
    private BannerAdapter adapter;
    private BannerDelegate delegate;
    /**
     * Tracks window attachment so restartAutoPlay does not post while detached.
     */
    private boolean attached = false;

    private final Runnable autoPlay = new Runnable() {
        @Override
        public void run() {
            int count = models.size();
            if (count > 1) {
                // The modulo wraps the last page back to the first, so with 4 pages item 3 goes to
                // 0; with one page or none the chain stops reposting.
                pager.setCurrentItem((pager.getCurrentItem() + 1) % count, true);
                handler.postDelayed(this, AUTO_PLAY_INTERVAL);
            }
        }
    };

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        pager = new ViewPager(context);
        // The pager is added first and the bottom row after it, so the tip and dots draw over the
        // images.
        addView(pager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout bottom = new LinearLayout(context);
        bottom.setOrientation(LinearLayout.HORIZONTAL);
        bottom.setGravity(Gravity.CENTER_VERTICAL);
        int pad = dp(6);
        bottom.setPadding(pad, pad, pad, pad);
        tipView = new TextView(context);
        tipView.setTextColor(Color.WHITE);
        tipView.setSingleLine(true);
        // Weight 1 with zero width lets the tip take the space left of the dots.
        bottom.addView(tipView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        dots = new LinearLayout(context);
        dots.setOrientation(LinearLayout.HORIZONTAL);
        bottom.addView(dots, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(bottom, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM));

        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
    }

    public void setAdapter(BannerAdapter<? extends View, ?> adapter) {
        this.adapter = adapter;
        PagerAdapter pa = pager.getAdapter();
        // Before setData there is no pager adapter and the new one is used when pages are first
        // built; afterwards this rebuilds every page, since Pages returns POSITION_NONE for all of
        // them.
        if (pa != null) {
            pa.notifyDataSetChanged();
        }
    }

    public void setDelegate(BannerDelegate<? extends View, ?> delegate) {
        this.delegate = delegate;
    }

    /**
     * Shows one page per model; tips (may be null) gives each page's text by position.
     */
    public void setData(List<?> models, List<String> tips) {
        this.models.clear();
        if (models != null) {
            this.models.addAll(models);
        }
        this.tips.clear();
        if (tips != null) {
            this.tips.addAll(tips);
        }
        // A new Pages builds every page from the new models; showPage(0) then sets the dots and
        // tip for the first page.
        pager.setAdapter(new Pages());
        buildDots();
        showPage(0);
        restartAutoPlay();
    }

    public int getItemCount() {
        return models.size();
    }

    public int getCurrentItem() {
        return pager.getCurrentItem();
    }

    private void showPage(int position) {
        // Each dot's background is the GradientDrawable made in buildDots, so the cast holds; the
        // current dot turns white and the others translucent white (alpha 120), and with no dots
        // nothing happens.
        for (int i = 0; i < dots.getChildCount(); i++) {
            dots.getChildAt(i).setSelected(i == position);
            ((GradientDrawable) dots.getChildAt(i).getBackground()).setColor(
                    i == position ? Color.WHITE : Color.argb(120, 255, 255, 255));
        }
        // A position past the end of tips, including when tips was null, shows no text.
        tipView.setText(position < tips.size() ? tips.get(position) : null);
    }

    private void buildDots() {
        dots.removeAllViews();
        // Zero or one page gets no dots.
        if (models.size() <= 1) {
            return;
        }
        int size = dp(6);
        for (int i = 0; i < models.size(); i++) {
            View dot = new View(getContext());
            GradientDrawable bg = new GradientDrawable();
            bg.setShape(GradientDrawable.OVAL);
            bg.setColor(Color.argb(120, 255, 255, 255));
            dot.setBackground(bg);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.leftMargin = dp(3);
            lp.rightMargin = dp(3);
            dots.addView(dot, lp);
        }
    }

    private void restartAutoPlay() {
        // Removing first means repeated calls never leave two turn chains queued.
        handler.removeCallbacks(autoPlay);
        if (attached && getVisibility() == VISIBLE && models.size() > 1) {
            handler.postDelayed(autoPlay, AUTO_PLAY_INTERVAL);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // No auto paging while a finger is on the banner.
        int action = ev.getActionMasked();
        // dispatchTouchEvent sees events before the pager handles them: a down cancels the pending
        // turn, and an up or cancel restarts the full interval.
        if (action == MotionEvent.ACTION_DOWN) {
            handler.removeCallbacks(autoPlay);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            restartAutoPlay();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        restartAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        attached = false;
        // Removing the callback stops the handler from turning pages after the view leaves the
        // window.
        handler.removeCallbacks(autoPlay);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Only this view's own visibility is tested in restartAutoPlay, so hiding it with
        // setVisibility stops auto-play and showing it restarts it.
        restartAutoPlay();
    }

    private int dp(float v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class Pages extends PagerAdapter {
        @Override
        public int getCount() {
            return models.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            final ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Model and position are captured in the click listener, so a tap reports the page as
            // it was built.
            final Object model = models.get(position);
            if (adapter != null) {
                adapter.fillBannerItem(BannerView.this, image, model, position);
            }
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (delegate != null) {
                        delegate.onBannerItemClick(BannerView.this, image, model, position);
                    }
                }
            });
            container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return image;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes notifyDataSetChanged drop and rebuild every page, which
            // setAdapter relies on.
            return POSITION_NONE;
        }
    }
}
