/*
 * Adds a fixed gap to the right of each item in a RecyclerView. The gap is 6 dp, converted to
 * pixels once when the decoration is built.
 */
package com.brarano.app.ui.adapter.live;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brarano.app.util.DensityUtil;

public class LiveModeItemDecoration extends RecyclerView.ItemDecoration {
    private int itemSpace;

    public LiveModeItemDecoration() {
        this.itemSpace = DensityUtil.dpToPx(6.0F);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The base call zeroes the rect, so left, top and bottom stay 0. Only the right side gets
        // the gap, and the last item gets it too.
        super.getItemOffsets(outRect, view, parent, state);
        outRect.right = itemSpace;
    }
}
