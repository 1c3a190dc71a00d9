/*
 * Requests the lookup at ApiUrls.GEOLOCATION_URL under command id 198. The URL and the command are
 * the same for every instance.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;

/**
 * Takes no parameters: the class declares no fields. The reply is parsed as GeoLocationResponse.
 */
public class GeoLocationRequest extends BaseRequest {

    private static final long serialVersionUID = 5283090402365173907L;

    public GeoLocationRequest() {
        super();
        setCommandId(198);
    }

    @Override
    public String getContentType() {
        return null;
    }

    @Override
    public Object dePackage(String data) {
        Gson gson = new Gson();
        GeoLocationResponse resp = gson.fromJson(data, GeoLocationResponse.class);
        return resp;
    }

    /**
     * Gson skips the static serialVersionUID, so the JSON holds at most the instance fields that
     * BaseRequest declares.
     */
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
        return ApiUrls.GEOLOCATION_URL;
    }

}
