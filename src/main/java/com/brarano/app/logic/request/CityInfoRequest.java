package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;

/**
 * Reports the city found by GeoLocationRequest to the server. It uses its own command id (199), which
 * LogicAuth does not handle, so the reply posts no event and does not start another lookup.
 */
public class CityInfoRequest extends BaseRequest {

    private static final long serialVersionUID = -2572024171614735723L;

    private String city;
    private String cityLatLong;
    private String region;
    private String userIP;

    public CityInfoRequest() {
        super();
        setCommandId(199);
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
        return ApiUrls.CITY_INFO_URL;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityLatLong(String cityLatLong) {
        this.cityLatLong = cityLatLong;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setUserIP(String userIP) {
        this.userIP = userIP;
    }
}
