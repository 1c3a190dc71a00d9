package com.brarano.app.ui;

import android.content.Context;
import android.os.PowerManager;

import com.brarano.app.core.MeowApp;

/**
 * Keeps the app running while it is in the background after a call screen has started it: a
 * partial wake lock is held while no screen of the app is in the foreground, so incoming calls
 * and the call's heartbeat keep working with the screen off.
 */
public class KeepAlive {

    private KeepAlive() {
    }

    public static class KeepAliveManager {

        private static final String WAKE_LOCK_TAG = "halolo:keepalive";

        private static KeepAliveManager instance;

        private boolean started = false;
        private boolean foreground = true;
        private PowerManager.WakeLock wakeLock;

        public static synchronized KeepAliveManager getInstance() {
            if (instance == null) {
                instance = new KeepAliveManager();
            }
            return instance;
        }

        /** Turns keeping alive on (from then on the background wake lock is taken). */
        public synchronized void start() {
            started = true;
            update();
        }

        /** The first screen of the app came to the foreground. */
        public synchronized void onAppForeground() {
            setForeground(true);
        }

        /** Whether any screen of the app is in the foreground. */
        public synchronized void setForeground(boolean foreground) {
            this.foreground = foreground;
            update();
        }

        private void update() {
            boolean hold = started && !foreground;
            if (hold) {
                if (wakeLock == null) {
                    Context context = MeowApp.getInstance();
                    PowerManager pm = context == null ? null
                            : (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                    if (pm == null) {
                        return;
                    }
                    wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, WAKE_LOCK_TAG);
                    wakeLock.setReferenceCounted(false);
                }
                if (!wakeLock.isHeld()) {
                    wakeLock.acquire();
                }
            } else if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
            }
        }
    }
}
