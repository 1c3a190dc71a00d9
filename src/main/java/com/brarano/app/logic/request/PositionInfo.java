package com.brarano.app.logic.request;

import java.io.Serializable;

/**
 * Location sent inside SyncRequest as the nested "position" object.
 */
public class PositionInfo implements Serializable {

    private static final long serialVersionUID = -6253438417090454437L;

    private String latitude;
    private String longitude;
    // readable place name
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
