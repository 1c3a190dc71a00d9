package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;

/**
 * Reads the user's geo settings (command 40); GeoRequest (command 12) posts them to the same address.
 */
public class UserInfoReq extends BaseRequest {

    private static final long serialVersionUID = -879256201626450366L;


    public UserInfoReq() {
        super();
        setCommandId(40);
    }

    @Override
    public Object dePackage(String data) {
        return new Gson().fromJson(data, UserInfoResp.class);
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
        return ApiUrls.GEO_URL;
    }
}
