/*
 * Keeps a list of page views and hands them to a ViewPager-style container as they are needed.
 * Adding a page notifies the container so the count updates.
 */
package com.brarano.app.ui.fragment;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * PagerAdapter over ready-made page views (one grid per page), in the order they were added.
 */
public class EmojiPagerAdapter extends PagerAdapter {

    private final List<View> pages = new ArrayList<>();

    public void add(View page) {
        pages.add(page);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View page = pages.get(position);
        // A page may still be attached to an earlier container, and adding it again would throw,
        // so it is detached first.
        if (page.getParent() instanceof ViewGroup) {
            ((ViewGroup) page.getParent()).removeView(page);
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Pages still in the list keep their position; anything else reports POSITION_NONE so the
        // container drops it.
        int index = pages.indexOf(object);
        return index < 0 ? POSITION_NONE : index;
    }
}
