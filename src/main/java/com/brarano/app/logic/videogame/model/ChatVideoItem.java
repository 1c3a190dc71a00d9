package com.brarano.app.logic.videogame.model;

/**
 * A GameRoomInfo that also names the user whose queued messages come with it.
 */
public class ChatVideoItem extends GameRoomInfo {
    private static final long serialVersionUID = -805517230569637363L;

    private String uid;
    private String nickName;
    private String headImg;

    public ChatVideoItem() {
        super();
    }

    public String getUid() {
        return uid;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadImg() {
        return headImg;
    }
}
