/*
 * Posts a game type to GAME_DETAIL_URL: four setters fill String fields, Gson writes them as the
 * body, and the reply is parsed as EmptyResponse2.
 */
package com.brarano.app.logic.request.store;

import com.brarano.app.config.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.google.gson.Gson;

/**
 * Command 87 POST of fid, gameType, gid and tid as JSON.
 */
public class GameTypeRequest extends BaseRequest {

    private static final long serialVersionUID = 2236385046526008918L;

    private String fid;

    private String gameType;

    private String gid;

    private String tid;

    public GameTypeRequest() {
        setCommandId(87);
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
        // Every field is a String, so gameType goes out quoted, for example "gameType":"1". A
        // field whose setter was never called is null and missing from the body.
        return new Gson().toJson(this);
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getUrl() {
        return ApiUrls.GAME_DETAIL_URL;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }
}
