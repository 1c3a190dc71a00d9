/*
 * Request under command id 25 to ApiUrls.SETTINGS whose reply is parsed into a SettingsResponse.
 * The Gson body contains no field declared here, because the only one is static.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;

public class SettingsRequest extends BaseRequest {

    private static final long serialVersionUID = 7762317238268399304L;

    public SettingsRequest() {
        super();
        setCommandId(25);
    }

    @Override
    public String getContentType() {
        return null;
    }

    @Override
    public Object dePackage(String data) {
        Gson gson = new Gson();
        SettingsResponse resp = gson.fromJson(data, SettingsResponse.class);
        return resp;
    }

    @Override
    public String getHttpEntity() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return ApiUrls.SETTINGS;
    }

}
