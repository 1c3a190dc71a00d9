package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;

/**
 * Fetches the friend list (command 24). The reply is parsed as FriendListResp.
 */
public class FriendListReq extends BaseRequest {

    private static final long serialVersionUID = -506061546871245222L;


    public FriendListReq() {
        super();
        setCommandId(24);
    }

    @Override
    public Object dePackage(String data) {
        return new Gson().fromJson(data, FriendListResp.class);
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
        return ApiUrls.FRIEND_LIST_URL;
    }
}
