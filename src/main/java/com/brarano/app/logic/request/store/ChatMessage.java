/*
 * Holds one chat line with its sender's uid, nickname and avatar, plus a sent flag that starts
 * false and drives how MessageQueueResponse advances its queue.
 */
package com.brarano.app.logic.request.store;

public class ChatMessage {

    private String text;
    private String uid;
    private String nickName;
    private String headImg;

    /** 消息是否已发送 */
    boolean isSended;

    public ChatMessage(String text, String uid, String nickName, String headImg) {
        this.text = text;
        this.uid = uid;
        this.nickName = nickName;
        this.headImg = headImg;
        this.isSended = false;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getNickName() {
        return nickName;
    }

    public String getText() {
        return text;
    }

    public String getUid() {
        return uid;
    }

    public boolean isSended() {
        return isSended;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * Marking a message as sent lets MessageQueueResponse.getMsgData move on to the next queued
     * message; until then, the same message keeps coming back.
     */
    public void setSended(boolean isSended) {
        this.isSended = isSended;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

}
