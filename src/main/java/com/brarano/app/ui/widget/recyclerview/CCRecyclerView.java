package com.brarano.app.ui.widget.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The app's RecyclerView for pull-to-refresh lists. A fling that hands over to the refresh layout
 * (list already at its top) does not leave a stale scroll state behind: scrolling stops when the
 * view is detached.
 */
public class CCRecyclerView extends RecyclerView {

    public CCRecyclerView(Context context) {
        super(context);
    }

    public CCRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CCRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopScroll();
        super.onDetachedFromWindow();
    }
}
