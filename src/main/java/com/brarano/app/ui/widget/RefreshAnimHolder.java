package com.brarano.app.ui.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.bingoogolapple.refreshlayout.BGARefreshViewHolder;

/**
 * Pull-to-refresh header of the app's lists: a frame image that grows while the list is pulled,
 * a frame animation once releasing would refresh and while refreshing, with an optional text
 * under it. The load-more footer's spinner can use the same animation.
 *
 * The screens name the same settings in several ways (pull-down image, idle image, ...); each
 * setter below says which setting it sets.
 */
public class RefreshAnimHolder extends BGARefreshViewHolder {

    private int pullDownImageResId;
    private int releaseAnimResId;
    private int refreshingAnimResId;
    private int loadingMoreAnimResId;
    private String refreshingText;
    private float refreshingTextSpacing = -1;

    private ImageView headerImage;
    private TextView headerText;

    public RefreshAnimHolder(Context context, boolean isLoadingMoreEnabled) {
        super(context, isLoadingMoreEnabled);
    }

    /** Image shown while the list is pulled down (and at rest). */
    public void setPullDownImageResource(int resId) {
        pullDownImageResId = resId;
        if (headerImage != null) {
            showImage(resId, false);
        }
    }

    /** Same as {@link #setPullDownImageResource(int)}. */
    public void setPullDownImage(int resId) {
        setPullDownImageResource(resId);
    }

    /** Same as {@link #setPullDownImageResource(int)}. */
    public void setPullDownDrawable(int resId) {
        setPullDownImageResource(resId);
    }

    /** Image shown at rest, which is the pull-down image. */
    public void setIdleImage(int resId) {
        setPullDownImageResource(resId);
    }

    /** Frame animation played once releasing the pull would start a refresh. */
    public void setChangeToReleaseRefreshAnimResId(int resId) {
        releaseAnimResId = resId;
    }

    /** Same as {@link #setChangeToReleaseRefreshAnimResId(int)}. */
    public void setReleaseAnim(int resId) {
        setChangeToReleaseRefreshAnimResId(resId);
    }

    /** Frame animation played while refreshing. */
    public void setRefreshingAnimResId(int resId) {
        refreshingAnimResId = resId;
    }

    /** Same as {@link #setRefreshingAnimResId(int)}. */
    public void setRefreshingAnim(int resId) {
        setRefreshingAnimResId(resId);
    }

    /** Same as {@link #setRefreshingAnimResId(int)}. */
    public void setRefreshingDrawable(int resId) {
        setRefreshingAnimResId(resId);
    }

    /** Same as {@link #setRefreshingAnimResId(int)}. */
    public void setRefreshingImage(int resId) {
        setRefreshingAnimResId(resId);
    }

    /** Drawable (usually the frame animation) spun by the load-more footer. */
    public void setLoadingMoreAnim(int resId) {
        loadingMoreAnimResId = resId;
        applyFooterDrawable();
    }

    /** Same as {@link #setLoadingMoreAnim(int)}. */
    public void setLoadingMoreDrawable(int resId) {
        setLoadingMoreAnim(resId);
    }

    /** Same as {@link #setLoadingMoreAnim(int)}. */
    public void setLoadingImage(int resId) {
        setLoadingMoreAnim(resId);
    }

    /** Text of the load-more footer. */
    public void setLoadingText(String text) {
        setLoadingMoreText(text);
    }

    /** Text shown under the header image while refreshing; none when null or empty. */
    public void setRefreshingText(String text) {
        refreshingText = text;
        if (headerText != null) {
            headerText.setText(text);
        }
    }

    /** Gap in pixels between the header image and its text. */
    public void setRefreshingTextSpacing(float spacing) {
        refreshingTextSpacing = spacing;
        applyTextSpacing();
    }

    /**
     * How far past its own height the header may be pulled, as a fraction of that height: the
     * screens pass 0 so the header stops at its own height.
     */
    public void setDistanceScale(float scale) {
        setSpringDistanceScale(scale);
    }

    /** Same as {@link #setDistanceScale(float)}. */
    public void setScale(float scale) {
        setSpringDistanceScale(scale);
    }

    /** Same as {@link #setDistanceScale(float)}. */
    public void setOffset(float offset) {
        setSpringDistanceScale(offset);
    }

    @Override
    public View getRefreshHeaderView() {
        if (mRefreshHeaderView == null) {
            float density = mContext.getResources().getDisplayMetrics().density;
            LinearLayout header = new LinearLayout(mContext);
            header.setOrientation(LinearLayout.VERTICAL);
            header.setGravity(Gravity.CENTER_HORIZONTAL);
            int pad = (int) (10 * density);
            header.setPadding(pad, pad, pad, pad);
            header.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            headerImage = new ImageView(mContext);
            int size = (int) (40 * density);
            header.addView(headerImage, new LinearLayout.LayoutParams(size, size));

            headerText = new TextView(mContext);
            headerText.setGravity(Gravity.CENTER);
            headerText.setText(refreshingText);
            headerText.setVisibility(View.GONE);
            header.addView(headerText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            mRefreshHeaderView = header;
            applyTextSpacing();
            changeToIdle();
        }
        return mRefreshHeaderView;
    }

    @Override
    public View getLoadMoreFooterView() {
        View footer = super.getLoadMoreFooterView();
        applyFooterDrawable();
        return footer;
    }

    @Override
    public void handleScale(float scale, int moveYDistance) {
        if (headerImage == null) {
            return;
        }
        float s = Math.max(0f, Math.min(1f, scale));
        headerImage.setScaleX(s);
        headerImage.setScaleY(s);
    }

    @Override
    public void changeToIdle() {
        showImage(pullDownImageResId, false);
        setTextVisible(false);
    }

    @Override
    public void changeToPullDown() {
        showImage(pullDownImageResId, false);
        setTextVisible(false);
    }

    @Override
    public void changeToReleaseRefresh() {
        showImage(releaseAnimResId != 0 ? releaseAnimResId : refreshingAnimResId, true);
        setTextVisible(false);
    }

    @Override
    public void changeToRefreshing() {
        if (headerImage != null) {
            headerImage.setScaleX(1f);
            headerImage.setScaleY(1f);
        }
        showImage(refreshingAnimResId != 0 ? refreshingAnimResId : releaseAnimResId, true);
        setTextVisible(true);
    }

    @Override
    public void onEndRefreshing() {
        changeToIdle();
    }

    private void showImage(int resId, boolean animate) {
        if (headerImage == null) {
            return;
        }
        Drawable old = headerImage.getDrawable();
        if (old instanceof AnimationDrawable) {
            ((AnimationDrawable) old).stop();
        }
        if (resId == 0) {
            headerImage.setImageDrawable(null);
            return;
        }
        headerImage.setImageResource(resId);
        Drawable d = headerImage.getDrawable();
        if (d instanceof AnimationDrawable) {
            AnimationDrawable anim = (AnimationDrawable) d;
            if (animate) {
                anim.start();
            } else {
                anim.stop();
                anim.selectDrawable(0);
            }
        }
    }

    private void setTextVisible(boolean visible) {
        if (headerText == null) {
            return;
        }
        boolean hasText = refreshingText != null && refreshingText.length() > 0;
        headerText.setVisibility(visible && hasText ? View.VISIBLE : View.GONE);
    }

    private void applyTextSpacing() {
        if (headerText == null || refreshingTextSpacing < 0) {
            return;
        }
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerText.getLayoutParams();
        lp.topMargin = (int) refreshingTextSpacing;
        headerText.setLayoutParams(lp);
    }

    private void applyFooterDrawable() {
        if (mFooterProgressBar == null || loadingMoreAnimResId == 0) {
            return;
        }
        Drawable d = ContextCompat.getDrawable(mContext, loadingMoreAnimResId);
        if (d != null) {
            mFooterProgressBar.setIndeterminateDrawable(d);
            if (d instanceof AnimationDrawable) {
                ((AnimationDrawable) d).start();
            }
        }
    }
}
