package com.brarano.app.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.brarano.app.core.MeowApp;

/**
 * Resource look-ups against the application context.
 */
public class ResourceUtils {

    private static Context context() {
        return MeowApp.getAppContext();
    }

    public static String getString(int resId) {
        return context().getString(resId);
    }

    public static String getString(int resId, Object... args) {
        return context().getString(resId, args);
    }

    public static String formatString(int resId, Object... args) {
        return context().getString(resId, args);
    }

    public static String getFormattedString(int resId, Object... args) {
        return context().getString(resId, args);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(context(), resId);
    }

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(context(), resId);
    }

    /** Id of the drawable with this name, 0 when there is none. */
    public static int getDrawableId(String name) {
        return getIdentifier(name, "drawable");
    }

    /** Id of the string with this name, 0 when there is none. */
    public static int getStringId(String name) {
        return getIdentifier(name, "string");
    }

    /** Id of the drawable with this name (flag images), 0 when there is none. */
    public static int getResId(String name) {
        return getDrawableId(name);
    }

    /** Id of the drawable with this name (flag images), 0 when there is none. */
    public static int getResourceId(String name) {
        return getDrawableId(name);
    }

    private static int getIdentifier(String name, String type) {
        if (name == null || name.length() == 0) {
            return 0;
        }
        Context ctx = context();
        return ctx.getResources().getIdentifier(name, type, ctx.getPackageName());
    }
}
