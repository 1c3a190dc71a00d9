package com.brarano.app.logic.request;

/**
 * Location of the client as a geolocation lookup reports it.
 */
public class CityInfoResponse extends BaseResponse {

    private static final long serialVersionUID = 7691837543905295158L;

    private String country;
    private String region;
    private String city;
    // "lat,long" of the city
    private String cityLatLong;
    private String userIP;

    public String getCountry() {
        return country;
    }

    public String getRegion() {
        return region;
    }

    public String getCity() {
        return city;
    }

    public String getCityLatLong() {
        return cityLatLong;
    }

    public String getUserIP() {
        return userIP;
    }
}
