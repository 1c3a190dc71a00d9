package com.brarano.app.ui.widget;

import android.graphics.drawable.Drawable;

/**
 * One entry of a FilterPopupWindow: the id reported when it is tapped, its title and an optional
 * icon shown before the title.
 */
public class FilterItem {

    private final int itemId;
    private final String title;
    private Drawable icon;

    public FilterItem(int itemId, String title, Drawable icon) {
        this.itemId = itemId;
        this.title = title;
        this.icon = icon;
    }

    public int getItemId() {
        return itemId;
    }

    public String getTitle() {
        return title;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }
}
