package com.brarano.app.util;

import android.os.Handler;
import android.os.Looper;

import com.brarano.app.util.callback.Callback;
import com.brarano.app.util.callback.DelayCallback;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs callbacks later on the main thread, or at once on a background thread.
 */
public class DelayHelper {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private static final ExecutorService BACKGROUND = Executors.newSingleThreadExecutor();

    /** Calls the callback on the main thread after delayMillis. */
    public static void delay(long delayMillis, final DelayCallback callback) {
        if (callback == null) {
            return;
        }
        MAIN_HANDLER.postDelayed(new Runnable() {
            @Override
            public void run() {
                callback.onDelayed();
            }
        }, delayMillis);
    }

    /** Same as delay. */
    public static void postDelayed(long delayMillis, DelayCallback callback) {
        delay(delayMillis, callback);
    }

    /** Same as delay. */
    public static void runDelayed(long delayMillis, DelayCallback callback) {
        delay(delayMillis, callback);
    }

    /** Calls the callback on the main thread after delayMillis. */
    public static void postDelayed(long delayMillis, final Callback callback) {
        if (callback == null) {
            return;
        }
        MAIN_HANDLER.postDelayed(new Runnable() {
            @Override
            public void run() {
                callback.onCallback();
            }
        }, delayMillis);
    }

    /** Runs the task on a background thread (one at a time, in order). */
    public static void execute(final DelayCallback task) {
        if (task == null) {
            return;
        }
        BACKGROUND.execute(new Runnable() {
            @Override
            public void run() {
                task.onDelayed();
            }
        });
    }
}
