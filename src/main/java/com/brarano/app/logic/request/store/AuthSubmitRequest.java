/*
 * Sends AuthData together with a code. setData stores the object that becomes the whole JSON body,
 * setCode stores the code and adds it as a header, and the reply is parsed as AuthResponse.
 */
package com.brarano.app.logic.request.store;

import com.brarano.app.config.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.util.StringUtils;
import com.google.gson.Gson;

/**
 * Command 93 POST whose JSON body is the AuthData alone; the code travels as a header.
 */
public class AuthSubmitRequest extends BaseRequest {

    private static final long serialVersionUID = 739906639393703580L;

    private String code;

    private AuthData data;

    public AuthSubmitRequest() {
        setCommandId(93);
    }

    @Override
    public Object dePackage(String body) {
        return new Gson().fromJson(body, AuthResponse.class);
    }

    @Override
    public String getContentType() {
        return null;
    }

    @Override
    public String getHttpEntity() {
        // Only data is serialized, so code and the other fields stay out of the body; if data was
        // never set, Gson writes the literal null.
        return new Gson().toJson(getData());
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getUrl() {
        return ApiUrls.AUTH_URL;
    }

    public AuthData getData() {
        return data;
    }

    public void setCode(String code) {
        this.code = code;
        // A null or blank code is still kept in the field but produces no header.
        if (!StringUtils.isNullOrBlank(code)) {
            addHeader("code", code);
        }
    }

    public void setData(AuthData data) {
        this.data = data;
    }
}
