package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;

/**
 * Asks whether the current user follows and blocks another user (command 136).
 */
public class UserRelationRequest extends BaseRequest {

    private static final long serialVersionUID = 3100377924928574736L;

    // the other user
    private String uid;

    public UserRelationRequest() {
        super();
        setCommandId(136);
    }

    @Override
    public Object dePackage(String data) {
        return new Gson().fromJson(data, UserRelationResponse.class);
    }

    @Override
    public String getContentType() {
        return null;
    }

    @Override
    public String getHttpEntity() {
        // GET: nothing is sent as a body.
        return null;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return ApiUrls.RELATION_STATE_URL + "?uid=" + uid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
