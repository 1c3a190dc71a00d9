package com.brarano.app.logic.videogame.model;

import java.io.Serializable;

/**
 * Call status of a user (reply data of the user call status request): the callee (from*) and the
 * caller (to*), the game and its channel key, the notices, prices and timer, and the room when the
 * user is in a live (roomType "1") or fast mode (roomType "3") room. callType 1 = accepted,
 * 2 = ringing.
 */
public class CallPush implements Serializable {

    private static final long serialVersionUID = 2961784407165220955L;

    private int callType;
    private String gameId;
    private String channelKey;
    private String fromUid;
    private String fromNickName;
    private String fromAvatar;
    private String toUid;
    private String toNickName;
    private String toAvatar;
    private String notice;
    private String receptNotice;
    private String price;
    private String priceList;
    private String truthCall;
    private String rechargeCall;
    private String roomId;
    private String roomType;
    private int scene;
    private int timer;

    public int getCallType() {
        return callType;
    }

    public String getChannelKey() {
        return channelKey;
    }

    public String getFromAvatar() {
        return fromAvatar;
    }

    public String getFromNickName() {
        return fromNickName;
    }

    public String getFromUid() {
        return fromUid;
    }

    public String getGameId() {
        return gameId;
    }

    public String getNotice() {
        return notice;
    }

    public String getPrice() {
        return price;
    }

    public String getPriceList() {
        return priceList;
    }

    public String getReceptNotice() {
        return receptNotice;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getRoomType() {
        return roomType;
    }

    public int getScene() {
        return scene;
    }

    public int getTimer() {
        return timer;
    }

    public String getToAvatar() {
        return toAvatar;
    }

    public String getToNickName() {
        return toNickName;
    }

    public String getToUid() {
        return toUid;
    }

    public String getTruthCall() {
        return truthCall;
    }

    /**
     * Only the string "1" marks a recharge call.
     */
    public boolean isRechargeCall() {
        return "1".equals(rechargeCall);
    }
}
