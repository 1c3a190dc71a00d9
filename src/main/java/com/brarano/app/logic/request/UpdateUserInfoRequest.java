package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;

/**
 * Edits the current user's profile (command 20). Only the fields that were set are sent; on success
 * LogicVGUserInfoMgr copies them onto the cached profile.
 */
public class UpdateUserInfoRequest extends BaseRequest {

    private static final long serialVersionUID = -7482483604711122041L;

    private String nickName;
    // avatar URL
    private String avatar;
    private String birthday;
    // "0" or "1"
    private String gender;
    private String signature;

    public UpdateUserInfoRequest() {
        super();
        setCommandId(20);
    }

    @Override
    public Object dePackage(String data) {
        return new Gson().fromJson(data, UpdateUserInfoResponse.class);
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
        return ApiUrls.USER_EDIT_URL;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
