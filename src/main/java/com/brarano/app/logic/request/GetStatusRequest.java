/*
 * Status lookup request with no payload fields of its own. getHttpEntity serializes it with Gson,
 * and it is sent to ApiUrls.STATUS_GET_URL under command id 31 with method code 4. dePackage
 * parses the reply into SimpleResponse2.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;

public class GetStatusRequest extends BaseRequest {

    private static final long serialVersionUID = 1078724170556715548L;

    /**
     * 构造方法.
     */
    public GetStatusRequest() {
        super();
        setCommandId(31);
    }

    @Override
    public Object dePackage(String url) {
        Gson gson = new Gson();
        return gson.fromJson(url, SimpleResponse2.class);
    }

    @Override
    public String getContentType() {
        return null;
    }

    @Override
    public String getHttpEntity() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    @Override
    public int getMethod() {
        return 4;
    }

    @Override
    public String getUrl() {
        return ApiUrls.STATUS_GET_URL;
    }
}
