/*
 * POSTs a JSON object holding a single vid to the vid endpoint and parses the reply as
 * VidResponse. The body is built from the params map, not from the request's own fields.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;
import com.brarano.app.util.StringUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public class VidRequest extends BaseRequest {
    private static final long serialVersionUID = -2119158176349565244L;
    /**
     * LinkedHashMap keeps insertion order, so keys appear in the body in the order they were first
     * put.
     */
    private Map<String, String> params = new LinkedHashMap<>();

    public VidRequest() {
        setCommandId(161);
    }

    @Override
    public Object dePackage(String str) {
        return new Gson().fromJson(str, VidResponse.class);
    }

    @Override
    public String getContentType() {
        return BaseRequest.CONTENT_TYPE_GSON;
    }

    @Override
    public String getHttpEntity() {
        // Serializes only the map, so seq is not sent; before setVid the body is {}.
        return new Gson().toJson(this.params);
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getUrl() {
        return ApiUrls.VID_URL;
    }

    public String getVid() {
        // Null until setVid has been called.
        return this.params.get("vid");
    }

    public void setVid(String str) {
        // Input that StringUtils.isEmpty accepts is stored as "", so the key is always present
        // once this method has run.
        if (StringUtils.isEmpty(str)) {
            this.params.put("vid", "");
        } else {
            this.params.put("vid", str);
        }
    }
}
