package com.brarano.app.ui.adapter.find;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps (4dp) around the host cards of a FindAdapter grid: the same gap between columns, at
 * the outer edges and between rows. The full-width footer gets no side gaps.
 */
public class FindItemDecoration extends RecyclerView.ItemDecoration {

    private final FindAdapter adapter;
    private final int spanCount;

    public FindItemDecoration(FindAdapter adapter, int spanCount) {
        this.adapter = adapter;
        this.spanCount = Math.max(1, spanCount);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION || adapter == null) {
            return;
        }
        int gap = (int) (4 * view.getResources().getDisplayMetrics().density);
        if (adapter.getSpanSize(position) >= spanCount) {
            outRect.set(0, gap, 0, gap);
            return;
        }
        // Host cards come first, so a card's column is its position modulo the span count.
        int column = position % spanCount;
        outRect.left = gap - column * gap / spanCount;
        outRect.right = (column + 1) * gap / spanCount;
        outRect.top = position < spanCount ? gap : 0;
        outRect.bottom = gap;
    }
}
