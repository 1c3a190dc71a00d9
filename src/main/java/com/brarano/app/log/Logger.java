/*
 * Static helpers that write to android.util.Log under one fixed tag. d, debug and log write at
 * debug level, info writes at info level, and the error overloads write at error level. logError
 * and logException only forward to those overloads.
 */
package com.brarano.app.log;

import android.util.Log;

/**
 * App log output through android.util.Log under one tag.
 */
public class Logger {

    private static final String TAG = "Meow";

    public static void d(String msg) {
        // String.valueOf turns a null message into the text "null", so Log always gets a non-null
        // message.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void error(Throwable t) {
        Log.e(TAG, String.valueOf(t), t);
    }

    public static void error(String msg, Throwable t) {
        Log.e(TAG, String.valueOf(msg), t);
    }

    public static void logError(Throwable t) {
        error(t);
    }

    public static void logException(String msg, Throwable t) {
        error(msg, t);
    }
}
