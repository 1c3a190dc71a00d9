/*
 * A Handler on a background looper that serves two message kinds. What 0 is a self-repeating
 * heartbeat: it syncs the session through LogicAuth when the user is logged in, then reschedules
 * itself after HEARTBEAT_INTERVAL. What 1 posts a notification built from "title", "text" and
 * "isSound" in the message's data Bundle, and a tap opens SplashActivity with index "2". The
 * interval is static, so setHeartbeatInterval takes effect on the next reschedule.
 */
package com.brarano.app.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.core.app.NotificationCompat;

import com.chatparty.io.ui.SplashActivity;
import com.halolo.me.R;
import com.brarano.app.core.MeowApp;
import com.brarano.app.util.StringUtils;
import com.brarano.app.logic.LogicAuth;

public class NotificationHandler extends Handler {

    private NotificationManager notificationManager = null;

    /**
     * 心跳间隔，默认5分钟
     */
    private static long HEARTBEAT_INTERVAL = 1000 * 60 * 5;
    /**
     * Nothing here changes this id, so each notification posted by this handler uses id 0 and
     * replaces the previous one.
     */
    int notificationId = 0;

    public NotificationHandler(Looper looper, NotificationManager nm, Context context) {
        super(looper);
        notificationManager = nm;
    }

    public void cancelNotifications() {
        if (null != notificationManager) {
            notificationManager.cancelAll();
        }
    }

    public static void setHeartbeatInterval(long intervalInMilliseconds) {
        HEARTBEAT_INTERVAL = intervalInMilliseconds;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 0) {
            // Clearing any queued heartbeat first keeps a single chain, even if another what 0 was
            // sent while one was pending.
            removeMessages(0);
            if (MeowApp.isLoggedIn()) {
                LogicAuth.getInstance().syncSession();
            }
            // It reschedules even when logged out, so syncing resumes on a later tick after login;
            // the default delay is 5 * 60 * 1000 = 300,000 ms.
            sendEmptyMessageDelayed(0, HEARTBEAT_INTERVAL);
        } else if (msg.what == 1) {
            Bundle messageBundle = msg.getData();
            String title = messageBundle.getString("title");
            String text = messageBundle.getString("text");
            boolean isSound = messageBundle.getBoolean("isSound");
            // Returns only when both title and text are empty.
            if (StringUtils.isEmpty(title) && StringUtils.isEmpty(text)) {
                return;
            }
            NotificationCompat.Builder builder = new NotificationCompat.Builder(MeowApp.getContext(), "channel_call");
            builder.setSmallIcon(R.drawable.icon_notifycation);
            builder.setContentTitle((CharSequence) title);
            builder.setAutoCancel(true);
            builder.setContentText((CharSequence) text);

            Intent intentGuide = new Intent(MeowApp.getContext(), SplashActivity.class);
            Bundle bundle = new Bundle();
            String index = "2";
            bundle.putString("index", index);
            intentGuide.putExtras(bundle);
            // With request code 0 and FLAG_UPDATE_CURRENT, all these notifications share one
            // PendingIntent, whose extras are refreshed each time.
            PendingIntent resultPendingIntent = PendingIntent.getActivity(MeowApp.getContext(), 0, intentGuide, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(resultPendingIntent);

            if (isSound) {
                builder.setSound(Uri.parse("android.resource://" + MeowApp.getContext().getPackageName() + "/2131755033"));
            }
            notificationManager.notify(notificationId, builder.build());

        }
    }
}
