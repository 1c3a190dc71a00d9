package com.brarano.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * ScrollView that tells its listener each time it is scrolled down to the end of its content
 * (for loading the next page of what it shows).
 */
public class ScrollBottomScrollView extends ScrollView {

    public interface OnScrollToBottomListener {
        void onScrollToBottom();
    }

    private OnScrollToBottomListener listener;
    private boolean atBottom = false;

    public ScrollBottomScrollView(Context context) {
        super(context);
    }

    public ScrollBottomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollBottomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollToBottomListener(OnScrollToBottomListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (getChildCount() == 0) {
            return;
        }
        View child = getChildAt(getChildCount() - 1);
        boolean bottom = t + getHeight() >= child.getBottom() + getPaddingBottom();
        // Reported once per arrival at the bottom, not on every pixel of overscroll.
        if (bottom && !atBottom && t > oldt && listener != null) {
            listener.onScrollToBottom();
        }
        atBottom = bottom;
    }
}
