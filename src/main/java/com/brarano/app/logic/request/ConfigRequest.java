package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;

/**
 * Ends the session on the server (command 31); on success LogicAuth sets the login state to 0 and
 * clears the local session. The body carries nothing but seq.
 */
public class ConfigRequest extends BaseRequest {

    private static final long serialVersionUID = -6318204861421624996L;


    public ConfigRequest() {
        super();
        setCommandId(31);
    }

    @Override
    public Object dePackage(String data) {
        return new Gson().fromJson(data, ConfigResponse.class);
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
        return ApiUrls.SIGN_OUT_URL;
    }
}
