package com.brarano.app.logic.videogame;

import android.text.TextUtils;

import com.brarano.app.core.MeowApp;
import com.brarano.app.log.Logger;
import com.brarano.app.logic.videogame.model.UserProfile;
import com.zego.zegoavkit2.IZegoMediaPlayerCallback;
import com.zego.zegoavkit2.ZegoMediaPlayer;
import com.zego.zegoliveroom.ZegoLiveRoom;

/**
 * Owns the process-wide ZEGO room client and the shared ZEGO media player. The room client is
 * created by initSDK with the signed-in user as the SDK user; the media player is created on
 * demand and plays a URL with startPlayer, reporting to the callback set with setCallBack.
 */
public class ZegoApiManager {

    /** ZEGO app id; ZegoSignKeys maps it to its sign key. */
    private static final long APP_ID = 0L;

    private static volatile ZegoApiManager instance;

    private ZegoLiveRoom zegoLiveRoom;
    private ZegoMediaPlayer mediaPlayer;
    private IZegoMediaPlayerCallback mediaPlayerCallback;

    private ZegoApiManager() {
    }

    public static ZegoApiManager getInstance() {
        if (instance == null) {
            synchronized (ZegoApiManager.class) {
                if (instance == null) {
                    instance = new ZegoApiManager();
                }
            }
        }
        return instance;
    }

    /**
     * Sets the SDK user to the signed-in uid (the device id before sign-in), named by the profile
     * nickname, and creates the room client if there is none yet.
     */
    public synchronized void initSDK() {
        String userId = MeowApp.getInstance().getUid();
        if (TextUtils.isEmpty(userId)) {
            userId = MeowApp.getAccount().getDeviceId();
        }
        String userName = userId;
        UserProfile profile = LogicVGUserInfoMgr.getSingleton().getCurrentUserInfo();
        if (profile != null && !TextUtils.isEmpty(profile.getNickName())) {
            userName = profile.getNickName();
        }
        ZegoLiveRoom.setUser(userId, userName);
        if (zegoLiveRoom != null) {
            return;
        }
        ZegoLiveRoom room = new ZegoLiveRoom();
        if (room.initSDK(APP_ID, ZegoSignKeys.getKeyForAppId(APP_ID))) {
            zegoLiveRoom = room;
        } else {
            Logger.error("ZEGO initSDK failed");
        }
    }

    public ZegoLiveRoom getZegoLiveRoom() {
        return zegoLiveRoom;
    }

    /**
     * Releases the media player, then the room client.
     */
    public synchronized void releaseSDK() {
        releaseZegoMediaPlayer();
        if (zegoLiveRoom != null) {
            zegoLiveRoom.unInitSDK();
            zegoLiveRoom = null;
        }
    }

    public synchronized void initZegoMediaPlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = new ZegoMediaPlayer();
            mediaPlayer.init(ZegoMediaPlayer.PlayerTypePlayer);
            mediaPlayer.setCallback(mediaPlayerCallback);
        }
    }

    public synchronized void releaseZegoMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.uninit();
            mediaPlayer = null;
        }
    }

    /**
     * The callback is kept for players created later as well.
     */
    public synchronized void setCallBack(IZegoMediaPlayerCallback callback) {
        this.mediaPlayerCallback = callback;
        if (mediaPlayer != null) {
            mediaPlayer.setCallback(callback);
        }
    }

    /**
     * Plays url on the shared media player; ignored before initZegoMediaPlayer or for an empty url.
     */
    public synchronized void startPlayer(String url, boolean loop) {
        if (mediaPlayer != null && !TextUtils.isEmpty(url)) {
            mediaPlayer.start(url, loop);
        }
    }
}
