/*
 * Keeps a CircleFlowIndicator in step with a ViewPager: a page listener hands it the scroll
 * progress and the selected page, and syncIndicator pushes the page count and current page
 * whenever the indicator or the adapter is set. Because both setters resync, the indicator and
 * adapter can be set in either order.
 */
package com.brarano.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Pager of panels (emoji pages, card pages) with a CircleFlowIndicator that follows the pages.
 */
public class ViewFlow extends ViewPager {

    /**
     * Stays null until setFlowIndicator; every use checks for null first.
     */
    private CircleFlowIndicator indicator;

    public ViewFlow(Context context) {
        this(context, null);
    }

    public ViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (indicator != null) {
                    indicator.onScrolled(position, positionOffset);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (indicator != null) {
                    indicator.setCurrent(position);
                }
            }
        });
    }

    public void setFlowIndicator(CircleFlowIndicator indicator) {
        this.indicator = indicator;
        syncIndicator();
    }

    @Override
    public void setAdapter(@Nullable PagerAdapter adapter) {
        super.setAdapter(adapter);
        syncIndicator();
    }

    /** Shows page position (without animation) and moves the indicator to it. */
    public void setSelection(int position) {
        setCurrentItem(position, false);
        // Reads back getCurrentItem rather than using position, so the indicator shows the page
        // the pager actually took.
        if (indicator != null) {
            indicator.setCurrent(getCurrentItem());
        }
    }

    private void syncIndicator() {
        if (indicator == null) {
            return;
        }
        PagerAdapter adapter = getAdapter();
        // Without an adapter the indicator gets a count of 0.
        indicator.setCount(adapter == null ? 0 : adapter.getCount());
        indicator.setCurrent(getCurrentItem());
    }
}
