/*
 * Posts to GAME_ROOM_LEAVE_URL without a room id, and the reply is parsed as EmptyResponse2, as it
 * is for GameRoomJoinReq.
 */
package com.brarano.app.logic.request.store;

import com.brarano.app.config.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.google.gson.Gson;

/**
 * Command 212 POST without fields of its own; the server leaves the room the user is in.
 */
public class GameRoomLeaveReq extends BaseRequest {

    private static final long serialVersionUID = -3494034964188123318L;

    public GameRoomLeaveReq() {
        setCommandId(212);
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
        // The class declares only the static serialVersionUID, which Gson skips, so no key of its
        // own reaches the body.
        return new Gson().toJson(this);
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getUrl() {
        return ApiUrls.GAME_ROOM_LEAVE_URL;
    }
}
