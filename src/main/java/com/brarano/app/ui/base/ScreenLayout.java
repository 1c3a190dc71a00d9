/*
 * Builds screens in code for pages without a layout file. A caller first gets a page from page(),
 * then appends views top to bottom with the add methods. page() returns a white vertical
 * LinearLayout whose first child is a title bar with a back button that finishes the activity.
 * addText, addInput and addButton add full-width rows with the same margins. addFill gives its
 * view the height the other children leave over.
 */
package com.brarano.app.ui.base;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarano.app.util.DensityUtil;

/**
 * Builds the views of the screens that have no layout file: a page with a title bar whose back
 * button closes the screen, and the rows placed under it.
 */
public final class ScreenLayout {

    private ScreenLayout() {
    }

    /** Vertical page: status bar space, title bar with back button and title; add rows to it. */
    public static LinearLayout page(final Activity activity, CharSequence title) {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // The status bar height is read from the platform's own dimen by name; if it is not found,
        // id is 0 and the top padding stays 0. This padding places the title bar below the status
        // bar.
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusHeight = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
        root.setPadding(0, statusHeight, 0, 0);

        RelativeLayout bar = new RelativeLayout(activity);
        // One barHeight sets the back button's width and height, the title's height and the bar
        // row's height, so the button is a square as tall as the bar.
        int barHeight = DensityUtil.dip2px(48);
        ImageButton back = new ImageButton(activity);
        back.setImageResource(android.R.drawable.ic_media_previous);
        back.setBackgroundColor(Color.TRANSPARENT);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        bar.addView(back, new RelativeLayout.LayoutParams(barHeight, barHeight));
        TextView tvTitle = new TextView(activity);
        tvTitle.setText(title);
        tvTitle.setTextSize(17);
        tvTitle.setTextColor(Color.BLACK);
        tvTitle.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, barHeight);
        // The title is centred on the whole bar width, not on the space beside the back button.
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        bar.addView(tvTitle, lp);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight));
        return root;
    }

    private static LinearLayout.LayoutParams row() {
        // A new LayoutParams is built for each row, so changing one row's params leaves the others
        // alone.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        int m = DensityUtil.dip2px(12);
        // Rows get side margins of m and half of m above and below, so neighbouring rows end up
        // about m apart. Integer division drops the remainder, so m = 25 px gives 12 px.
        lp.setMargins(m, m / 2, m, m / 2);
        return lp;
    }

    public static TextView addText(LinearLayout page, CharSequence text) {
        TextView tv = new TextView(page.getContext());
        tv.setText(text);
        tv.setTextColor(Color.DKGRAY);
        page.addView(tv, row());
        return tv;
    }

    public static EditText addInput(LinearLayout page, CharSequence hint, int inputType) {
        EditText et = new EditText(page.getContext());
        et.setHint(hint);
        et.setInputType(inputType);
        page.addView(et, row());
        return et;
    }

    public static Button addButton(LinearLayout page, CharSequence text, View.OnClickListener listener) {
        Button b = new Button(page.getContext());
        b.setText(text);
        b.setAllCaps(false);
        b.setOnClickListener(listener);
        page.addView(b, row());
        return b;
    }

    /** Adds view so that it fills the rest of the page. */
    public static <T extends View> T addFill(LinearLayout page, T view) {
        // A height of 0 with weight 1 takes the height left after the title bar and the
        // wrap-content rows are measured. If two fill views are added, they share that height
        // equally.
        page.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return view;
    }
}
