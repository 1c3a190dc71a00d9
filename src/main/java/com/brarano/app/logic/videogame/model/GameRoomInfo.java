/*
 * Read-only snapshot of a game room: room and game ids, two parties each with an id, nickname and
 * head image, a channel key, pricing fields and status fields. It exposes only getters and one
 * derived flag, so something outside this class must populate the fields.
 */
package com.brarano.app.logic.videogame.model;

import java.io.Serializable;

public class GameRoomInfo implements Serializable {
    public static final long serialVersionUID = 7082136794034471459L;

    private String gid;
    private String roomId;
    private String receptNotice;
    private String notice;
    private String fid;
    private String fNickName;
    private String fHeadImg;
    private String tid;
    private String tNickName;
    private String tHeadImg;
    private String channelKey;
    private int priceScene;
    private String price;
    private String priceList;
    private String rechargeCall;
    /**
     * Stays 0 unless a value is supplied.
     */
    private int gameStatus = 0;
    private String showStatus;
    private String truthCall;
    private int timer;

    public String getChannelKey() {
        return channelKey;
    }

    public String getFHeadImg() {
        return fHeadImg;
    }

    public String getFNickName() {
        return fNickName;
    }

    public String getFid() {
        return fid;
    }

    public int getGameStatus() {
        return gameStatus;
    }

    public String getGid() {
        return gid;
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

    public int getPriceScene() {
        return priceScene;
    }

    public String getReceptNotice() {
        return receptNotice;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getShowStatus() {
        return showStatus;
    }

    public String getTHeadImg() {
        return tHeadImg;
    }

    public String getTNickName() {
        return tNickName;
    }

    public String getTid() {
        return tid;
    }

    public int getTimer() {
        return timer;
    }

    public String getTruthCall() {
        return truthCall;
    }

    /**
     * True only when rechargeCall is exactly "1"; null or any other value gives false.
     */
    public boolean isRecharged() {
        return "1".equals(rechargeCall);
    }
}
