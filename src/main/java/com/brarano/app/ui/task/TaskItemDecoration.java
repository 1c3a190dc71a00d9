/*
 * Item decoration for the task list that pads the ends of the list, using the adapter's current
 * item count.
 */
package com.brarano.app.ui.task;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brarano.app.util.DensityUtil;

// Adds spacing above the first item and below the last one.
public class TaskItemDecoration extends RecyclerView.ItemDecoration {
    private final RecyclerView.Adapter adapter;
    private int topSpace = DensityUtil.dpToPx(9.0F);
    /**
     * Field initializers run in order, so this copies the 9 dp value already computed for
     * topSpace.
     */
    private int bottomSpace = topSpace;

    public TaskItemDecoration(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Reset first so only the end rows get space: with 3 items, row 0 gets top space, row 2
        // bottom space and row 1 none, while a single row gets both.
        outRect.left = outRect.top = outRect.bottom = outRect.right = 0;
        int pos = parent.getChildAdapterPosition(view);
        if (pos == 0) {
            outRect.top = topSpace;
        }
        if (adapter != null && pos == adapter.getItemCount() - 1) {
            outRect.bottom = bottomSpace;
        }
    }
}
