/*
 * POSTs the showGeo setting to the geo endpoint and parses the reply as SingleDataResponse.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;

public class GeoRequest extends BaseRequest {
    private static final long serialVersionUID = 2551511415261501491L;
    private String showGeo;

    public GeoRequest() {
        setCommandId(12);
    }

    @Override
    public Object dePackage(String str) {
        return new Gson().fromJson(str, SingleDataResponse.class);
    }

    @Override
    public String getContentType() {
        return null;
    }

    @Override
    public String getHttpEntity() {
        // The body is the object as JSON, e.g. {"showGeo":"1"}; a null showGeo is left out under
        // Gson's default null handling.
        return new Gson().toJson(this);
    }

    @Override
    public int getMethod() {
        // HTTP_POST.
        return 1;
    }

    public String getShowGeo() {
        return this.showGeo;
    }

    @Override
    public String getUrl() {
        return ApiUrls.GEO_URL;
    }

    public void setShowGeo(String str) {
        this.showGeo = str;
    }
}
