package com.brarano.app.util;

import android.content.Context;
import android.os.PowerManager;

import com.brarano.app.core.MeowApp;

/**
 * Turns the screen on for an incoming call when the device is asleep.
 */
public class ForegroundHelper {

    private static final long WAKE_MS = 10_000L;

    @SuppressWarnings("deprecation")
    public static void wakeUp() {
        PowerManager pm = (PowerManager) MeowApp.getAppContext().getSystemService(Context.POWER_SERVICE);
        if (pm == null || pm.isInteractive()) {
            return;
        }
        PowerManager.WakeLock lock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "halolo:call");
        // Released by the timeout; the screen then follows the normal timeout.
        lock.acquire(WAKE_MS);
    }
}
