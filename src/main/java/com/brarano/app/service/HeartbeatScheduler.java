package com.brarano.app.service;

/**
 * Timing of the session heartbeat that ServiceManager runs (NotificationHandler message 0, which
 * syncs the session and schedules the next beat). The server's sync reply may change the interval.
 */
public class HeartbeatScheduler {

    private static final long MIN_INTERVAL_MS = 10_000L;

    /**
     * Sets the time between heartbeats; a beat already waiting is moved to the new interval from
     * now. Intervals under 10 s are raised to 10 s.
     */
    public static void setHeartbeatInterval(long intervalMs) {
        final long interval = Math.max(MIN_INTERVAL_MS, intervalMs);
        NotificationHandler.setHeartbeatInterval(interval);
        final NotificationHandler handler = ServiceManager.getHandler();
        if (handler == null) {
            return;
        }
        // On the heartbeat's own thread, so a beat that is being scheduled right now is moved too.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (handler.hasMessages(0)) {
                    handler.removeMessages(0);
                    handler.sendEmptyMessageDelayed(0, interval);
                }
            }
        });
    }
}
