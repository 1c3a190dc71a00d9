package com.brarano.app.ui.widget;

import android.content.Context;
import android.graphics.Color;

/**
 * The app's standard list divider: a thin light-grey line (1dp) below each item of a vertical list.
 */
public class DividerItemDecoration2 extends DividerItemDecoration {

    public DividerItemDecoration2(Context context) {
        super(Color.parseColor("#FFEEEEEE"), VERTICAL,
                Math.max(1, Math.round(context.getResources().getDisplayMetrics().density)));
    }
}
