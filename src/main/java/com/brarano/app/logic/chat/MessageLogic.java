package com.brarano.app.logic.chat;

import android.os.Handler;
import android.os.Looper;

import com.brarano.app.core.MeowApp;
import com.brarano.app.log.Logger;
import com.brarano.app.logic.request.WsRequest;
import com.brarano.app.logic.videogame.VideoGameNoticeMgr;
import com.brarano.app.logic.videogame.VideoGamePrivateChatMgr;
import com.brarano.app.network.RequestManager;

/**
 * Keeps the websocket of the signed-in user up. connectWebsocket (after sign-in) registers the
 * channel handlers with RequestManager.setWsCoreHanlder (channel 2: private chat, 3: notices) and
 * opens the socket by queueing a ping frame on the system channel 1 (RequestManager opens the
 * socket for the first frame and flushes its queue once it is open). When the socket closes or fails,
 * RequestManager calls reconnectWebsocket, which tries again after a growing delay
 * (reconnectInterval, 1 s doubling up to 30 s); RequestManager resets the delay and
 * isContiguous when the socket opens again.
 */
public class MessageLogic {

    /** Channel of the private chat frames. */
    public static final String CHANNEL_PRIVATE_CHAT = "2";
    /** System channel: the ping frame that opens the socket. */
    public static final String CHANNEL_SYSTEM = "1";

    private static final int MAX_RECONNECT_INTERVAL = 30;

    /** Seconds to wait before the next reconnect attempt; 0 after a successful open. */
    public static int reconnectInterval = 0;
    /** True while a reconnect attempt is scheduled, so failures in a row schedule only one. */
    public static boolean isContiguous = false;

    private static final MessageLogic instance = new MessageLogic();
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static MessageLogic getInstance() {
        return instance;
    }

    private MessageLogic() {
    }

    /** Registers the channel handlers and opens the websocket of the signed-in user. */
    public static void connectWebsocket() {
        RequestManager.setActiveWsClose(false);
        getInstance().initMessages();
    }

    /**
     * Schedules one reconnect attempt after reconnectInterval seconds, unless one is already
     * scheduled or the user is signed out.
     */
    public static void reconnectWebsocket() {
        synchronized (MessageLogic.class) {
            if (isContiguous) {
                return;
            }
            isContiguous = true;
        }
        int delay = reconnectInterval;
        reconnectInterval = reconnectInterval <= 0 ? 1 : Math.min(reconnectInterval * 2, MAX_RECONNECT_INTERVAL);
        Logger.debug("ws reconnect in " + delay + "s");
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                synchronized (MessageLogic.class) {
                    isContiguous = false;
                }
                if (RequestManager.isActiveWsClose() || !MeowApp.isLoggedIn()) {
                    return;
                }
                getInstance().initMessages();
            }
        }, delay * 1000L);
    }

    /**
     * Registers the channel handlers and, for a signed-in user whose socket is not up, opens it.
     * Called after sign-in and when the network comes back.
     */
    public void initMessages() {
        RequestManager.getInstance().setWsCoreHanlder(CHANNEL_PRIVATE_CHAT, VideoGamePrivateChatMgr.getSingleton());
        RequestManager.getInstance().setWsCoreHanlder(VideoGameNoticeMgr.CHANNEL_NOTICE, VideoGameNoticeMgr.getSingleton());
        if (!MeowApp.isLoggedIn() || RequestManager.isActiveWsClose()) {
            return;
        }
        if (MeowApp.isWebsocketConnected() && MeowApp.isWebsocketLoginSuccess()) {
            return;
        }
        WsRequest ping = new WsRequest();
        ping.setChannelId(CHANNEL_SYSTEM);
        ping.setReq("ping");
        RequestManager.getInstance().requestWSMessage(ping);
    }
}
