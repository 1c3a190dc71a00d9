/*
 * Updates a user under command id 33. setUid and setNickname store their values in transient
 * fields and also copy them into the nested UserBody, so the Gson body carries them only inside
 * body, next to the type field. The reply is parsed into a ShareInfoResp.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;

public class UserUpdateRequest extends BaseRequest {

    private static final long serialVersionUID = -2179492844722239859L;
    private String type;
    /**
     * Created with the object so that the setters can write into it without a null check.
     */
    private UserBody body = new UserBody();

    /**
     * transient keeps these two fields out of getHttpEntity's JSON; only the copies in body are
     * sent.
     */
    private transient String uid;
    private transient String nickname;

    public UserUpdateRequest() {
        super();
        setCommandId(33);
    }

    @Override
    public String getContentType() {
        return null;
    }

    @Override
    public Object dePackage(String data) {
        Gson gson = new Gson();
        ShareInfoResp resp = gson.fromJson(data, ShareInfoResp.class);
        return resp;
    }

    @Override
    public String getHttpEntity() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    public String getNickname() {
        return nickname;
    }

    public String getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getUrl() {
        return ApiUrls.USER_UPDATE;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
        body.setPrincipal_name(nickname);

    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
        body.setPrincipal_uid(uid);
    }
}
