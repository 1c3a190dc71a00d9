/*
 * Builds a PopupWindow whose content is a vertical root holding a small triangle above a container
 * of item views. addItem and setShowDivider only record data and mark the menu dirty. show
 * inflates the item views when they are dirty, then measures the content to compute an x offset
 * that right-aligns it with the anchor. A click on an item dismisses the window and then calls the
 * listener with that item's index and id. A background resource that is a plain colour also
 * recolours the arrow to match the list.
 */
package com.brarano.app.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down menu shown under an anchor view. Items are added with the layout that shows each one
 * (a TextView, or a layout holding one, gets the title and the icon on its left); tapping an item
 * dismisses the menu and tells the listener the item's position and id. Optional: a small arrow
 * pointing at the anchor, dividers between items, an appear animation, and whether a touch
 * outside dismisses it.
 */
public class FilterPopupWindow extends PopupWindow {

    /** Told of taps: position of the item in the menu and its FilterItem id. */
    public interface ItemClickListener {
        void onItemClick(FilterPopupWindow window, int position, int itemId);
    }

    private final Context context;
    private final LinearLayout root;
    private final ImageView arrow;
    private final LinearLayout itemContainer;
    private final List<FilterItem> items = new ArrayList<>();
    /**
     * Parallel to items: the layout resource for the item at the same index.
     */
    private final List<Integer> itemLayouts = new ArrayList<>();
    private ItemClickListener listener;
    private boolean showDivider = false;
    private boolean showArrow = true;
    /**
     * Set by every change that alters the item views; show rebuilds only while it is true, so
     * repeated shows reuse the same views.
     */
    private boolean dirty = true;

    /**
     * @param orientation 1 lists the items top to bottom, 0 side by side
     */
    public FilterPopupWindow(Context context, int orientation) {
        super(context);
        this.context = context;
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        arrow = new ImageView(context);
        // White to match the container's default white background.
        arrow.setImageDrawable(new ArrowDrawable(Color.WHITE));
        // The arrow is 20 dp wide and 10 dp high and sits 12 dp in from the right edge. Because
        // the menu is right-aligned to the anchor, this places the arrow just inside the anchor's
        // right edge.
        int arrowSize = dp(10);
        LinearLayout.LayoutParams arrowLp = new LinearLayout.LayoutParams(arrowSize * 2, arrowSize);
        arrowLp.gravity = Gravity.END;
        arrowLp.rightMargin = dp(12);
        root.addView(arrow, arrowLp);

        itemContainer = new LinearLayout(context);
        // Any orientation value other than 0 gives a vertical list.
        itemContainer.setOrientation(orientation == 0 ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        itemContainer.setBackgroundColor(Color.WHITE);
        root.addView(itemContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // With both flags on, a tap outside dismisses the menu; setTouchDismiss switches the two
        // flags together.
        setFocusable(true);
        setOutsideTouchable(true);
        // A transparent window background, so only the arrow and the item list are visible.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(0);
    }

    public void addItem(FilterItem item, int layoutResId) {
        items.add(item);
        itemLayouts.add(layoutResId);
        dirty = true;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
        dirty = true;
    }

    public void setShowArrow(boolean showArrow) {
        // Not marked dirty, because show applies the arrow's visibility each time it runs.
        this.showArrow = showArrow;
    }

    /** true: the menu fades and drops in when shown. */
    public void setAnimated(boolean animated) {
        setAnimationStyle(animated ? android.R.style.Animation_Dialog : 0);
    }

    /** true: a touch outside the menu dismisses it. */
    public void setTouchDismiss(boolean touchDismiss) {
        setOutsideTouchable(touchDismiss);
        // Turning this off also makes the window non-focusable.
        setFocusable(touchDismiss);
    }

    /** Background of the item list (a drawable resource). */
    public void setBackgroundResource(int resId) {
        itemContainer.setBackgroundResource(resId);
        // Only a ColorDrawable exposes a single colour; for shapes or images the arrow keeps its
        // previous colour.
        Drawable bg = ContextCompat.getDrawable(context, resId);
        if (bg instanceof ColorDrawable) {
            arrow.setImageDrawable(new ArrowDrawable(((ColorDrawable) bg).getColor()));
        }
    }

    /** Same as {@link #setBackgroundResource(int)}. */
    public void setBackgroundRes(int resId) {
        setBackgroundResource(resId);
    }

    /** Width of the menu in pixels. */
    public void setPopupWidth(int width) {
        setWidth(width);
    }

    /** Shows the menu under anchor, its right edge on the anchor's right edge. */
    public void show(View anchor) {
        if (dirty) {
            buildItems();
        }
        arrow.setVisibility(showArrow ? View.VISIBLE : View.GONE);
        // UNSPECIFIED specs yield the content's natural size. This size is needed when the width
        // is WRAP_CONTENT, because getWidth() then returns a negative constant rather than a pixel
        // width.
        root.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // An explicit width from setPopupWidth wins. Example: an anchor 100 px wide and a menu 160
        // px wide give xOff = -60, which shifts the menu left so both right edges line up.
        int width = getWidth() > 0 ? getWidth() : root.getMeasuredWidth();
        int xOff = anchor.getWidth() - width;
        showAsDropDown(anchor, xOff, 0);
    }

    private void buildItems() {
        itemContainer.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(context);
        for (int i = 0; i < items.size(); i++) {
            final FilterItem item = items.get(i);
            // Copied into a final local so the click listener reports this item's index.
            final int position = i;
            // A 1 px line goes before every item except the first, stretched across the
            // container's cross axis.
            if (showDivider && i > 0) {
                View divider = new View(context);
                divider.setBackgroundColor(Color.parseColor("#FFE0E0E0"));
                boolean vertical = itemContainer.getOrientation() == LinearLayout.VERTICAL;
                itemContainer.addView(divider, vertical
                        ? new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1)
                        : new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            // Passing the container with attachToRoot false applies the layout's XML layout params
            // without adding the view; it is added at the end of the loop, after any divider.
            View itemView = inflater.inflate(itemLayouts.get(i), itemContainer, false);
            // The first TextView found depth-first gets the title; a layout with no TextView is
            // shown as inflated, without the title.
            TextView titleView = findTextView(itemView);
            if (titleView != null) {
                titleView.setText(item.getTitle());
                Drawable icon = item.getIcon();
                if (icon != null) {
                    // Drawables with no intrinsic size, such as colour drawables returning -1, get
                    // 20 dp, because setCompoundDrawables draws nothing without bounds.
                    icon.setBounds(0, 0, icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth() : dp(20),
                            icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() : dp(20));
                    titleView.setCompoundDrawablePadding(dp(8));
                }
                // Runs even with a null icon, which clears any compound drawables the layout
                // itself declared on this TextView.
                titleView.setCompoundDrawables(icon, null, null, null);
                titleView.setGravity(Gravity.CENTER_VERTICAL);
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The menu is dismissed before the listener runs, so whatever the listener
                    // opens appears with this menu already gone.
                    dismiss();
                    if (listener != null) {
                        listener.onItemClick(FilterPopupWindow.this, position, item.getItemId());
                    }
                }
            });
            itemContainer.addView(itemView);
        }
        dirty = false;
    }

    /**
     * Depth-first search that returns the first TextView found, or null when the tree has none.
     */
    private static TextView findTextView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findTextView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private int dp(float v) {
        // Rounds to the nearest pixel; for example, at density 2.75, dp(10) = (int) (27.5 + 0.5) =
        // 28.
        return (int) (v * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Small upward triangle filling its bounds. */
    private static class ArrowDrawable extends Drawable {
        private final android.graphics.Paint paint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
        private final android.graphics.Path path = new android.graphics.Path();

        ArrowDrawable(int color) {
            paint.setColor(color);
        }

        @Override
        public void draw(android.graphics.Canvas canvas) {
            android.graphics.Rect b = getBounds();
            path.reset();
            // Triangle from the bottom-left corner up to the top centre and down to the
            // bottom-right corner.
            path.moveTo(b.left, b.bottom);
            path.lineTo(b.centerX(), b.top);
            path.lineTo(b.right, b.bottom);
            path.close();
            canvas.drawPath(path, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(android.graphics.ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Translucent because only the triangle is painted and the rest of its bounds stays
            // transparent.
            return android.graphics.PixelFormat.TRANSLUCENT;
        }
    }
}
