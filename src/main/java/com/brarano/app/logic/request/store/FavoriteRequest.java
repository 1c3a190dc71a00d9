/*
 * Builds JSON request command 186: setFid stores a value in a body map, getHttpEntity serializes
 * that map with Gson, and the reply is parsed as CallMatchResponse. Because the map is a
 * LinkedHashMap, keys are written in insertion order.
 */
package com.brarano.app.logic.request.store;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class FavoriteRequest extends BaseRequest {

    private static final long serialVersionUID = 1867609251435401192L;

    /**
     * Only the entries in this map make up the body; the class's own fields are not serialized.
     */
    private HashMap<String, Object> bodyMap = new LinkedHashMap<String, Object>();

    public FavoriteRequest() {
        setCommandId(186);
    }

    @Override
    public Object dePackage(String resultJson) {
        Gson gson = new Gson();
        return gson.fromJson(resultJson, CallMatchResponse.class);
    }

    @Override
    public String getContentType() {
        return "application/json;charset=UTF-8";
    }

    @Override
    public String getHttpEntity() {
        return new Gson().toJson(bodyMap);
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return ApiUrls.FAVORITE;
    }

    public void setFid(String fid) {
        // A second call replaces the earlier fid instead of adding another entry.
        bodyMap.put("fid", fid);
    }

}
