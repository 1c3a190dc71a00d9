/*
 * Posts game values to TYPED_QUERY_URL: four setters fill String fields, Gson turns them into the
 * body, and the reply is parsed as TypedQueryResponse.
 */
package com.brarano.app.logic.request.store;

import com.brarano.app.config.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.google.gson.Gson;

/**
 * Command 95 POST of fid, gid, tid and typeId as JSON; typeId is a String, so it is sent quoted.
 */
public class GameEndRequest extends BaseRequest {

    private static final long serialVersionUID = 3135916979505050509L;

    private String fid;

    private String gid;

    private String tid;

    private String typeId;

    public GameEndRequest() {
        setCommandId(95);
    }

    @Override
    public Object dePackage(String body) {
        return new Gson().fromJson(body, TypedQueryResponse.class);
    }

    @Override
    public String getContentType() {
        return null;
    }

    @Override
    public String getHttpEntity() {
        // Unset fields are null and drop out of the body. Unlike HangupRequest's Integer typeId, a
        // type of 2 goes out here as "typeId":"2", and there as "typeId":2.
        return new Gson().toJson(this);
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getUrl() {
        return ApiUrls.TYPED_QUERY_URL;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }
}
