/*
 * Has only setters, so its fields are read only when the enclosing request is serialized by
 * reflection. All three are strings, so coordinates travel as text.
 */
package com.brarano.app.logic.request;

import java.io.Serializable;

/**
 * Location sent inside DeviceRegisterRequest2 as the nested "position" object.
 */
public class Position implements Serializable {

    private static final long serialVersionUID = 5481407794407684823L;

    private String latitude;
    private String longitude;
    private String location;

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
