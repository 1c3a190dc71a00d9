/*
 * Keeps one room's session flags and ids and builds the publish stream id from them. Callers set
 * the room id, user id and live mode first, then call buildStreamId; getStreamId only returns what
 * the last successful build stored.
 */
package com.brarano.app.logic.live.zego;

import android.text.TextUtils;

import com.brarano.app.logic.room2.RoomModel;

public class RoomState implements RoomModel {
    private boolean loggedIn = false;
    private boolean previewing = false;
    private boolean liveMode = false;
    private boolean readyToPublish = false;
    private String roomId;
    private String streamId;
    private String userId;

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setLiveMode(boolean liveMode) {
        this.liveMode = liveMode;
    }

    public String getRoomId() {
        return this.roomId;
    }

    public void setReadyToPublish(boolean readyToPublish) {
        this.readyToPublish = readyToPublish;
    }

    public boolean isLoggedIn() {
        return this.loggedIn;
    }

    public boolean isPreviewing() {
        return this.previewing;
    }

    public boolean isReadyToPublish() {
        return this.readyToPublish;
    }

    /**
     * Both flags must be true: live mode with readyToPublish still false reports not live, so
     * preview and publish are not skipped.
     */
    public boolean isLive() {
        return this.liveMode && isReadyToPublish();
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setPreviewing(boolean previewing) {
        this.previewing = previewing;
    }

    public String getUserId() {
        return this.userId;
    }

    /**
     * If either id is null or empty, nothing is built and the old streamId stays. Example: user
     * "u1" and room "r9" give "live-u1-r9" in live mode and "meow-u1-r9" otherwise.
     */
    public void buildStreamId() {
        if (!TextUtils.isEmpty(getRoomId()) && !TextUtils.isEmpty(getUserId())) {
            if (this.liveMode) {
                this.streamId = "live-" + getUserId() + "-" + getRoomId();
            } else {
                this.streamId = "meow-" + getUserId() + "-" + getRoomId();
            }
        }
    }

    public String getStreamId() {
        return this.streamId;
    }

    /**
     * Compares room ids only, and calls equals on this instance's roomId, so that id must be set.
     */
    public boolean isSameRoom(RoomState other) {
        return this.roomId.equals(other.roomId);
    }
}
