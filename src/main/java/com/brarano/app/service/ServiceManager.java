/*
 * A singleton that owns the background thread for NotificationHandler. init fetches the system
 * NotificationManager once, starts a HandlerThread named "HServiceThread", and creates the shared
 * static handler on its looper. Until init has run, getHandler returns null and sendHeartbeat does
 * nothing.
 */
package com.brarano.app.service;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.brarano.app.core.MeowApp;

public class ServiceManager {

    private static ServiceManager instance = new ServiceManager();
    private static NotificationHandler handler = null;
    private static volatile Looper looper = null;
    private NotificationManager notificationManager = null;

    public static ServiceManager getInstance() {
        return instance;
    }

    public static NotificationHandler getHandler() {
        return handler;
    }

    public static void sendHeartbeat() {
        // Skips when a heartbeat is already queued, so repeated calls do not start a second chain.
        if (null != handler && !handler.hasMessages(0)) {
            handler.sendEmptyMessage(0);
        }
    }

    public void init(Context context) {
        if (null == notificationManager) {
            notificationManager = (NotificationManager) context.getApplicationContext().
                    getSystemService(Context.NOTIFICATION_SERVICE);
        }
        // Each init call starts a new thread and replaces the static handler.
        HandlerThread thread = new HandlerThread("HService");
        thread.setName("HServiceThread");
        // 启动线程
        thread.start();
        int id = android.os.Process.myPid();
        // getLooper blocks until the thread has prepared its looper, so the handler is built on a
        // ready looper.
        looper = thread.getLooper();
        // 实例化handler
        handler = new NotificationHandler(looper, notificationManager, MeowApp.getContext());
    }

}
