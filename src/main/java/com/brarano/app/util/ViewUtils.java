package com.brarano.app.util;

import android.util.SparseArray;
import android.view.View;

/**
 * View-holder lookups for list rows: the children found in a row are kept in the row's tag, so a
 * recycled row finds them without searching again.
 */
public class ViewUtils {

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View row, int id) {
        Object tag = row.getTag();
        SparseArray<View> holder;
        if (tag instanceof SparseArray) {
            holder = (SparseArray<View>) tag;
        } else {
            holder = new SparseArray<>();
            row.setTag(holder);
        }
        View child = holder.get(id);
        if (child == null) {
            child = row.findViewById(id);
            holder.put(id, child);
        }
        return (T) child;
    }
}
