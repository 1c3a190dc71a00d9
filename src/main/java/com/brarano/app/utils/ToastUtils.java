/*
 * Shows short toasts with the application context, calling Toast directly on the main thread and
 * posting it there from other threads; null or empty text shows nothing.
 */
package com.brarano.app.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.brarano.app.core.MeowApp;

/**
 * Short toasts on the main thread, callable from any thread.
 */
public class ToastUtils {

    /**
     * One handler on the main looper serves every call that comes from a background thread.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public static void show(final String text) {
        if (text == null || text.length() == 0) {
            return;
        }
        // On the main thread the toast shows at once; elsewhere it shows when the posted runnable
        // runs.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(MeowApp.getAppContext(), text, Toast.LENGTH_SHORT).show();
        } else {
            MAIN_HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(MeowApp.getAppContext(), text, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public static void show(int resId) {
        // The string is resolved first, so a resource id goes through the same empty check and
        // threading rule.
        show(MeowApp.getAppContext().getString(resId));
    }

    public static void showText(String text) {
        show(text);
    }

    public static void showRes(int resId) {
        show(resId);
    }

    public static void showToast(int resId) {
        show(resId);
    }
}
