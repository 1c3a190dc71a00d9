/*
 * Handles Firebase Cloud Messaging pushes and token refreshes. When no activity is current or the
 * app is in the background, onMessageReceived builds local notifications from the data payload and
 * then starts SplashActivity. Otherwise it forwards the "mesage" payload to RequestManager. In the
 * background path, a "title"/"body" pair or a "fastmodePop" payload gives a call-style
 * notification, and a channel "2" payload gives a chat notification. Any other payload is parked
 * in LogicVideoGameMgr. onNewToken posts the new token to LogicPushManager. Both notification
 * builders take ids from the one shared counter.
 */
package com.brarano.app.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.chatparty.io.ui.SplashActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.halolo.me.R;
import com.brarano.app.core.MeowApp;
import com.brarano.app.util.ResourceUtils;
import com.brarano.app.util.StringUtils;
import com.brarano.app.logic.AppContext;
import com.brarano.app.logic.LogicPushManager;
import com.brarano.app.logic.chat.ChatMessage;
import com.brarano.app.logic.chat.MediaUtils;
import com.brarano.app.logic.videogame.LogicVideoGameMgr;
import com.brarano.app.network.RequestManager;
import com.brarano.app.ui.ChatActivity;
import com.brarano.app.ui.PageNavigator;

import java.util.concurrent.atomic.AtomicInteger;

public class GoogleFirebaseMessagingService extends FirebaseMessagingService {

    /** One id per notification, also its PendingIntent's request code, so no push rewrites another's extras. */
    private static final AtomicInteger NOTIFICATION_IDS = new AtomicInteger((int) (System.currentTimeMillis() / 1000L));

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // This block only logs the raw "mesage" value; routing happens below.
        if (null != remoteMessage && null != remoteMessage.getData() && remoteMessage.getData().size() > 0) {
            String mesage = remoteMessage.getData().get("mesage");
            System.out.println("=======收到谷歌推送回调===========" + mesage);
        }
        // The background path runs when no activity is current, or when MeowApp exists and reports
        // it is not in the foreground; if MeowApp.getInstance() is null while an activity is
        // current, the foreground path runs.
        if (null == PageNavigator.getInstance().getCurrentActivity() || (MeowApp.getInstance() != null && !MeowApp.getInstance().isForeground())) {
            //当前程序被干掉，用系统拉起notification显示
            if (null != remoteMessage.getData() && remoteMessage.getData().size() > 0) {
                // Both keys are required; a push with only one of them shows nothing from this
                // branch, though the "mesage" branch below can still run for the same push.
                if (remoteMessage.getData().containsKey("title") && remoteMessage.getData().containsKey("body")) {
                    String title = remoteMessage.getData().get("title");
                    String body = remoteMessage.getData().get("body");
                    System.out.println("=======收到谷歌推送回调===========title="+title + " content="+body);
                    showCallNotification(title,body);
                }
                if (remoteMessage.getData().containsKey("mesage")) {
                    String mesage = remoteMessage.getData().get("mesage");
                    if (null != mesage) {
                        System.out.println("=======收到谷歌推送回调===========mesage="+mesage);
                        // A substring test on the raw JSON picks out fast-mode popups; the title
                        // is always the app name, and the body is the "notice" entry of the first
                        // content's extra_params.
                        if(mesage.contains("fastmodePop")){
                            String title = "";
                            String body = null;
                            title = ResourceUtils.getString(R.string.app_name);
                            MediaUtils map = new Gson().fromJson(mesage, MediaUtils.class);
                            // Each link is checked, so a payload missing body, contents or the
                            // notice key leaves body null and shows no notification.
                            if(null!=map && null!=map.body && null!=map.body.contents && map.body.contents.length>0 && null!=map.body.contents[0].extra_params && map.body.contents[0].extra_params.containsKey("notice")){
                                body = map.body.contents[0].extra_params.get("notice");
                            }
                            if(!StringUtils.isEmpty(title)&&!StringUtils.isEmpty(body)){
                                showCallNotification(title,body);
                            }
                        }
                        // This parse runs for every message, fastmodePop ones included, so a popup
                        // payload on channel "2" also produces a chat notification.
                        MediaUtils map = new Gson().fromJson(mesage, MediaUtils.class);
                        // The channel is compared as a string, so numeric 2 and text "2" both
                        // match; a null channel becomes "null" and goes to the else branch.
                        if (null != map && "2".equals("" + map.channel)) {
                            if (null!=map.body && null!=map.body.contents && map.body.contents.length>0) {
                                ChatMessage message = map.body.contents[0].convertToNewUMessage("" + map.channel, map.header);
                                // The text is "nickname:", then a type label for the listed media
                                // types, then the message content; for type 2 that is the
                                // nickname, the msgpic string and the content.
                                StringBuilder txt = new StringBuilder(message.getSender().nickname + ":");
                                // Types 6 and 10 share one label; any type not listed adds no
                                // label and shows only the content.
                                switch(message.getType()){
                                    case 6:
                                    case 10:
                                        txt.append(AppContext.getContext().getResources().getString(R.string.contactfriendlist_msgdynexp));
                                        break;
                                    case 2:
                                        txt.append(AppContext.getContext().getResources().getString(R.string.contactfriendlist_msgpic));
                                        break;
                                    case 3:
                                        txt.append(AppContext.getContext().getResources().getString(R.string.contactfriendlist_msgaudio));
                                        break;
                                    case 4:
                                        txt.append(AppContext.getContext().getResources().getString(R.string.contactfriendlist_msgvideo));
                                        break;
                                    case 8:
                                        txt.append(AppContext.getContext().getResources().getString(R.string.contactfriendlist_msgloc));
                                        break;
                                    case 12:
                                        txt.append(AppContext.getContext().getResources().getString(R.string.contactfriendlist_msgprivatevideo));
                                        break;
                                    }
                                txt.append(message.getContent());
                                // The sender's userId goes into the tap intent as the "uid" extra.
                                showChatNotification("New Message", txt.toString(), message.getSender().userId);
                            }
                        } else {
                            // Payloads outside channel "2" are stored in LogicVideoGameMgr instead
                            // of being shown.
                            LogicVideoGameMgr.getSingleton().setPendingWsMessage(mesage);
                        }
                    }
                }
            }
            // Runs for every background push, including ones that produced no notification;
            // NEW_TASK is needed because a Service has no task of its own to start an activity in.
            Intent intent = new Intent(getBaseContext(), SplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            // In the foreground path only a non-null "mesage" is used, so title/body pushes are
            // dropped here.
            if (null != remoteMessage.getData() && remoteMessage.getData().size() > 0) {
                if (remoteMessage.getData().containsKey("mesage")) {
                    String mesage = remoteMessage.getData().get("mesage");
                    if (null != mesage) {
                        RequestManager.getInstance().reciveWSMessage(mesage);
                    }
                }
            }
        }
    }

    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
    }

    @Override
    public void onNewToken(String token) {
        // The token goes in the message's data Bundle under "token", with what 1 and arg1 200, and
        // LogicPushManager delivers it on the main thread.
        Message msg = new Message();
        msg.what = 1;
        Bundle data = new Bundle();
        msg.arg1 = 200;
        data.putString("token", token);
        msg.setData(data);
        LogicPushManager.getSingleton().sendToMainThread(msg);
    }


    /**
     * 显示推送
     */
    private void showChatNotification(String title, String body, String uid) {
        // Returns only when both are empty; a single empty string still yields a notification.
        if (StringUtils.isEmpty(title) && StringUtils.isEmpty(body)) {
            return;
        }
        // A fresh id from the shared counter serves as both the notification id and the
        // PendingIntent request code, so earlier chat notifications are neither replaced nor given
        // this one's uid.
        int notificationId = NOTIFICATION_IDS.incrementAndGet();
        try {
            // This method does not create the "channel_call" channel.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "channel_call");
            builder.setSmallIcon(R.drawable.icon_notifycation);
            builder.setContentTitle((CharSequence) title);
            builder.setContentText((CharSequence) body);

            builder.setAutoCancel(true);
            builder.setColor(ContextCompat.getColor(this, R.color.font_color_6));
            // PRIORITY_MAX and the vibration apply before Android 8; from 8 on, the channel
            // settings decide. The pattern waits 1000 ms, vibrates 500, pauses 1000, and repeats
            // for three buzzes.
            builder.setPriority(android.app.Notification.PRIORITY_MAX);
            builder.setCategory(NotificationCompat.CATEGORY_MESSAGE);
            long[] vibrates = {1000, 500, 1000, 500, 1000, 500};
            builder.setVibrate(vibrates);

            Intent intentGuide = null;
            // With the main screen alive, a tap opens ChatActivity directly; otherwise it goes
            // through SplashActivity. Both intents carry the same "uid" extra.
            if (PageNavigator.isMainAlive()) {
                System.out.println("GoogleFirebaseMessagingService=Main存活 跳转私聊 uid="+uid);
                intentGuide = new Intent(this, ChatActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putString("uid", uid);
                intentGuide.putExtras(bundle1);
            } else {
                System.out.println("GoogleFirebaseMessagingService=Main未存活 跳转启动 uid="+uid);
                intentGuide = new Intent(this, SplashActivity.class);
                intentGuide.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                Bundle bundle1 = new Bundle();
                bundle1.putString("uid", uid);
                intentGuide.putExtras(bundle1);
            }
            // Because the request code is unique, FLAG_UPDATE_CURRENT only touches this
            // notification's own intent.
            PendingIntent resultPendingIntent = PendingIntent.getActivity(this, notificationId, intentGuide, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(resultPendingIntent);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder.setVisibility(Notification.VISIBILITY_PUBLIC);
            }
            NotificationManager mNotifyMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            mNotifyMgr.notify(notificationId, builder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    

    /**
     * 显示推送
     */
    private void showCallNotification(String title, String body) {
        // As in showChatNotification, it returns only when both title and body are empty.
        if (StringUtils.isEmpty(title) && StringUtils.isEmpty(body)) {
            return;
        }
        int notificationId = NOTIFICATION_IDS.incrementAndGet();
        try {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "channel_call");
            builder.setSmallIcon(R.drawable.icon_notifycation);
            builder.setAutoCancel(true);
            builder.setColor(ContextCompat.getColor(this, R.color.font_color_6));
            builder.setPriority(android.app.Notification.PRIORITY_MAX);
            builder.setCategory(NotificationCompat.CATEGORY_CALL);
            long[] vibrates = {1000, 500, 1000, 500, 1000, 500};
            builder.setVibrate(vibrates);
            //小布局
            RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.notifycation_layout_small);
            remoteViews.setTextViewText(R.id.tv_title_small, title);
            remoteViews.setTextViewText(R.id.tv_content_small, body);
            //大布局
            RemoteViews remoteViewsBig = new RemoteViews(getPackageName(), R.layout.notifycation_layout);
            remoteViewsBig.setTextViewText(R.id.tv_title, title);
            remoteViewsBig.setTextViewText(R.id.tv_content, body);

            // DecoratedCustomViewStyle keeps the system header and icon around the custom layouts.
            builder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());
            builder.setCustomContentView(remoteViews);
            builder.setCustomBigContentView(remoteViewsBig);
            builder.setCustomHeadsUpContentView(remoteViewsBig);
            // A tap always opens SplashActivity, with no extras.
            Intent intentGuide = new Intent(this, SplashActivity.class);
            intentGuide.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            builder.setSound(Uri.parse("android.resource://" + getPackageName() + "/2131755038"));
            PendingIntent resultPendingIntent = PendingIntent.getActivity(this, notificationId, intentGuide, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(resultPendingIntent);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder.setVisibility(Notification.VISIBILITY_PUBLIC);
            }
            NotificationManager mNotifyMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            mNotifyMgr.notify(notificationId, builder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
