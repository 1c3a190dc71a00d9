package com.brarano.app.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;

/**
 * The colour of the status bar icons: dark icons for light screens, light icons for dark ones.
 */
public class StatusBarUtils {

    /** dark = true draws the status bar icons dark (for a light background), false light. */
    public static void setDarkIcon(Activity activity, boolean dark) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    /** Same as setDarkIcon: dark = true for dark icons, false for light icons on a dark header. */
    public static void setDarkMode(Activity activity, boolean dark) {
        setDarkIcon(activity, dark);
    }
}
