/*
 * Reserves space after each item in getItemOffsets and paints a solid rectangle of exactly that
 * size in onDraw, so the line fills the gap the offsets opened. Both methods skip the last adapter
 * item and views without an adapter position, which keeps them in step. The rectangle spans the
 * RecyclerView's width inside its padding for vertical lists, or its height inside its padding for
 * horizontal ones.
 */
package com.brarano.app.ui.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Divider of the given colour and size (pixels) after every item but the last: below each item
 * for a vertical list (orientation 1), to the right of it for a horizontal one (orientation 0).
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    public static final int HORIZONTAL = 0;
    /**
     * Any orientation value other than VERTICAL is handled as horizontal by both methods.
     */
    public static final int VERTICAL = 1;

    private final Paint paint = new Paint();
    private final int orientation;
    private final int size;

    public DividerItemDecoration(int color, int orientation, int size) {
        this.orientation = orientation;
        this.size = size;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // NO_POSITION covers views that are being removed or are not bound. The second test
        // excludes the last item: with 5 items, positions 0 to 3 get a gap and position 4 does
        // not.
        if (position == RecyclerView.NO_POSITION || position >= state.getItemCount() - 1) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        if (orientation == VERTICAL) {
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position >= state.getItemCount() - 1) {
                continue;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == VERTICAL) {
                // Starts below the child's bottom margin and adds its translationY, so the line
                // moves with the item during animations.
                int top = child.getBottom() + lp.bottomMargin + Math.round(child.getTranslationY());
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + size, paint);
            } else {
                // Same rule mirrored horizontally: right edge plus right margin plus translationX.
                int left = child.getRight() + lp.rightMargin + Math.round(child.getTranslationX());
                c.drawRect(left, parent.getPaddingTop(), left + size, parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}
