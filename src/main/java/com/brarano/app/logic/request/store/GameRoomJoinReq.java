/*
 * Joins a game room by gid: setGid fills the only field this class declares, Gson serializes it as
 * the POST body, and the reply is parsed as EmptyResponse2.
 */
package com.brarano.app.logic.request.store;

import com.brarano.app.config.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.google.gson.Gson;

/**
 * Command 211 POST of the room gid as JSON.
 */
public class GameRoomJoinReq extends BaseRequest {

    private static final long serialVersionUID = -4363953215954798594L;

    private String gid;

    public GameRoomJoinReq() {
        setCommandId(211);
    }

    @Override
    public Object dePackage(String body) {
        return new Gson().fromJson(body, EmptyResponse2.class);
    }

    @Override
    public String getContentType() {
        return null;
    }

    @Override
    public String getHttpEntity() {
        // If setGid was never called, the field is null and Gson leaves the gid key out.
        return new Gson().toJson(this);
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getUrl() {
        return ApiUrls.GAME_ROOM_JOIN_URL;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }
}
