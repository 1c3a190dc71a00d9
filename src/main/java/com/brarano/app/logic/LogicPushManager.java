/*
 * Keeps the device's push token and push channel, uploads the token once a user is logged in, and
 * clears notifications. registerFcmToken sets the channel to "google" and asks Firebase for the
 * instance id token. Its completion callback sends message 1 with arg1 200 to the main thread,
 * where onMainThread stores the token and calls uploadToken. Message 1 with any other arg1 posts a
 * PushManagerEvent only for the "hwpush" channel, and message 2 opens the main matches page.
 * uploadToken does nothing until registerFcmToken has set a channel.
 */
package com.brarano.app.logic;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;
import com.brarano.app.base.BaseLogicMgr;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.event.EventBase;
import com.brarano.app.ui.PageNavigator;
import com.brarano.app.ui.videogame.CallChatActivity;
import com.brarano.app.util.StringUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 消息推送管理器。
 */

public class LogicPushManager extends BaseLogicMgr {

    /**
     * Created eagerly when the class loads.
     */
    private static LogicPushManager instance = new LogicPushManager();
    private String token = null;
    /**
     * Null until registerFcmToken runs, and while it is null uploadToken returns early.
     */
    private String pushChannel = null;

    private void onTokenReceived(String token) {
        this.token = token;
        uploadToken();
    }



    public static LogicPushManager getSingleton() {
        return instance;
    }




    /**
     * 取消所有通知
     */
    public void cancelAllNotifications() {
        // Cancels every notification this app has posted, not only call notifications.
        NotificationManager nm = (NotificationManager) MeowApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        if (null != nm) {
            nm.cancelAll();
        }
    }

    /**
     * Removes the incoming-call notifications (channel "channel_call") once the call is taken.
     */
    public void clearCallNotification() {
        NotificationManager nm = (NotificationManager) MeowApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channel ids exist only from Android O, so older versions return without
        // cancelling anything.
        if (null == nm || android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
            return;
        }
        for (android.service.notification.StatusBarNotification sbn : nm.getActiveNotifications()) {
            if ("channel_call".equals(sbn.getNotification().getChannelId())) {
                // Cancels by tag and id together so that it matches how each notification was
                // posted.
                nm.cancel(sbn.getTag(), sbn.getId());
            }
        }
    }

    public String getToken2() {
        return this.token;
    }

    public void uploadToken() {

        String userId = MeowApp.getInstance().getUid();

        // Example: a uid of "0", a blank token or a null channel means the upload is skipped.
        if (StringUtils.isBlank(userId) || "0".equals(userId) || StringUtils.isBlank(token) || null == pushChannel) {
            return;
        }

        if ("google".equals(pushChannel)) {

        }
    }

    public static class PushManagerEvent extends EventBase {

    }

    public String getPushChannel() {
        return pushChannel;
    }

    @Override
    public void onAsynThread(Message msg) {

    }

    @Override
    public void onMainThread(Message msg) {
        switch (msg.what) {
            case 1:
                // 获取token。
                Bundle b = msg.getData();
                if (null == b) break;

                // arg1 200 is the success marker set by registerFcmToken.
                if (msg.arg1 == 200) {
                    onTokenReceived(b.getString("token"));
                } else if ("hwpush".equals(pushChannel)) {

                    // 错误的上报。
                    String ret = b.getString("err");
                    PushManagerEvent event = new PushManagerEvent();

                    // Error "2" maps to "hwms_upload" and "3" to "hwms_forbid"; any other code
                    // returns without posting an event.
                    switch (ret) {
                        case "2":
                            event.setInfo("hwms_upload");
                            break;
                        case "3":
                            event.setInfo("hwms_forbid");
                            break;
                        default:
                            // 其他错误码不上报。
                            return;
                    }
                    // Result 1 marks the event as a failure.
                    event.setResult(1);
                    EventBus.getDefault().post(event);
                }
                break;
            case 2:
                // Opens the main page only while the app is in the foreground and no
                // CallChatActivity is on top, so a call screen is not replaced.
                if ((PageNavigator.getInstance().getCurrentActivity() == null
                        || !(PageNavigator.getInstance().getCurrentActivity() instanceof CallChatActivity))
                        && MeowApp.isForeground()) {
                    PageNavigator.openMainMatches();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 注册SDK的推送Token。
     */
    public void registerFcmToken() {
        this.pushChannel = "google";
        FirebaseMessaging.getInstance().setAutoInitEnabled(true);
        // The completion callback hands the token to the main thread through the singleton; a
        // failed task sends no message, so no token is stored.
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
            @Override
            public void onComplete(Task<InstanceIdResult> task) {
                if (task.isSuccessful()) {
                    String token = task.getResult().getToken();
                    String traceText = "fcm token=" + token;
                    Message msg = new Message();
                    msg.what = 1;
                    Bundle bundle = new Bundle();
                    msg.arg1 = 200;
                    bundle.putString("token", token);
                    msg.setData(bundle);
                    getSingleton().sendToMainThread(msg);
                } else {
                    task.getException();
                }
            }
        });
    }
}
