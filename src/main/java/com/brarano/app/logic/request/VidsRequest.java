/*
 * POSTs a JSON body {"vids":...} to the vids endpoint and parses the reply as ListDataResponse.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;

import java.util.LinkedHashMap;
import java.util.Map;

public class VidsRequest extends BaseRequest {
    private Map<String, String> params = new LinkedHashMap<>();

    public VidsRequest() {
        setCommandId(169);
    }

    @Override
    public Object dePackage(String str) {
        return new Gson().fromJson(str, ListDataResponse.class);
    }

    @Override
    public String getContentType() {
        return BaseRequest.CONTENT_TYPE_GSON;
    }

    @Override
    public String getHttpEntity() {
        // Serializes only the map, so seq is not sent; before setVids the body is {}.
        return new Gson().toJson(this.params);
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getUrl() {
        return ApiUrls.VIDS_URL;
    }

    public void setVids(String str) {
        Map<String, String> map = this.params;
        // A null argument is stored as an empty string, so the body becomes {"vids":""} and the
        // key is kept.
        if (str == null) {
            str = "";
        }
        map.put("vids", str);
    }
}
