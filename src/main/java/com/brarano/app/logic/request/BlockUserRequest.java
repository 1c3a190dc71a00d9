package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;

/**
 * Adds a user to the black list or removes one (command 196).
 */
public class BlockUserRequest extends BaseRequest {

    private static final long serialVersionUID = 3072762230352112909L;

    // the user to block or unblock
    private String tid;
    // "0" block, "1" unblock
    private String typeId;

    public BlockUserRequest() {
        super();
        setCommandId(196);
    }

    @Override
    public Object dePackage(String data) {
        return new Gson().fromJson(data, EmptyResponse.class);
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
        return ApiUrls.BLACK_LIST_UPDATE_URL;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }
}
