package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;

/**
 * Follows or unfollows a user (command 135). LogicRelationMgr reads uid and opType back from the
 * request when the reply arrives.
 */
public class RelationOpRequest extends BaseRequest {

    private static final long serialVersionUID = -4112186219150287747L;

    // the user to follow or unfollow
    private String uid;
    // "1" follow, "0" unfollow
    private String opType;

    public RelationOpRequest() {
        super();
        setCommandId(135);
    }

    @Override
    public Object dePackage(String data) {
        return new Gson().fromJson(data, RelationOpResponse.class);
    }

    @Override
    public String getContentType() {
        return null;
    }

    @Override
    public String getHttpEntity() {
        // The set fields are the body; Gson leaves out the null ones.
        return new Gson().toJson(this);
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getUrl() {
        return ApiUrls.FOLLOW_URL;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getOpType() {
        return opType;
    }

    public void setOpType(String opType) {
        this.opType = opType;
    }
}
