/*
 * Converts dp to whole pixels using the display density of the application context, with two
 * aliases for that conversion, and reads the screen width and height in pixels from the given
 * context.
 */
package com.brarano.app.util;

import android.content.Context;

import com.brarano.app.core.MeowApp;

/**
 * dp to pixel conversion and screen size.
 */
public class DensityUtil {

    public static int dp2px(float dp) {
        float density = MeowApp.getAppContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel for non-negative values: at
        // density 1.5, 3 dp gives 4.5 + 0.5 = 5.0, which becomes 5.
        return (int) (dp * density + 0.5f);
    }

    public static int dip2px(float dp) {
        return dp2px(dp);
    }

    public static int dpToPx(float dp) {
        return dp2px(dp);
    }

    /** Screen width in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Screen height in pixels. */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
