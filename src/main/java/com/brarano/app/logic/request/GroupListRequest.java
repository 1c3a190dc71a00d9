/*
 * Issues a GET to ApiUrls.AUTH_INFO_URL and parses the reply as AuthInfoResponse; the request has
 * no fields of its own.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;

public class GroupListRequest extends BaseRequest {
    private static final long serialVersionUID = 6566533051192498287L;

    public GroupListRequest() {
        setCommandId(211);
    }

    @Override
    public Object dePackage(String str) {
        return new Gson().fromJson(str, AuthInfoResponse.class);
    }

    @Override
    public String getContentType() {
        return null;
    }

    @Override
    public String getHttpEntity() {
        // With no fields of its own, this serializes to {} unless seq is set.
        return new Gson().toJson(this);
    }

    @Override
    public int getMethod() {
        // HTTP_GET.
        return 0;
    }

    @Override
    public String getUrl() {
        return ApiUrls.AUTH_INFO_URL;
    }
}
