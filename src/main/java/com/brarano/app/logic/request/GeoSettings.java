/*
 * Serializable holder for the showGeo flag, whose toString returns JSON.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;

import java.io.Serializable;

public class GeoSettings implements Serializable {
    private static final long serialVersionUID = 6286767657281460588L;
    private String showGeo;

    public String getShowGeo() {
        return this.showGeo;
    }

    public void setShowGeo(String str) {
        this.showGeo = str;
    }

    @Override
    public String toString() {
        // Returns e.g. {"showGeo":"0"}, or {} when showGeo is null, since Gson drops null fields
        // by default.
        return new Gson().toJson(this);
    }
}
