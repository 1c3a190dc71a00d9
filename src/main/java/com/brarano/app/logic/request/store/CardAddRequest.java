/*
 * Posts card values: four setters fill String fields, Gson writes them as the body, and the reply
 * is parsed as CardAddResponse, whose map holds cardOffset and timer.
 */
package com.brarano.app.logic.request.store;

import com.brarano.app.config.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.google.gson.Gson;

/**
 * Command 88 POST of fid, gid, num and tid as JSON; null fields are left out.
 */
public class CardAddRequest extends BaseRequest {

    private static final long serialVersionUID = 138578267849599466L;

    private String fid;

    private String gid;

    private String num;

    private String tid;

    public CardAddRequest() {
        setCommandId(88);
    }

    @Override
    public Object dePackage(String body) {
        return new Gson().fromJson(body, CardAddResponse.class);
    }

    @Override
    public String getContentType() {
        return null;
    }

    @Override
    public String getHttpEntity() {
        // All four values are Strings, so a count such as 3 goes out quoted as "num":"3", and a
        // setter that was never called leaves its key out.
        return new Gson().toJson(this);
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getUrl() {
        // GameEntryResponse, a subclass of CardAddResponse, is the reply read from this same
        // endpoint.
        return ApiUrls.GAME_ENTRY_URL;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }
}
