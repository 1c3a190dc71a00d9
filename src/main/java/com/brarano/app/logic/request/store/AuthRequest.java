/*
 * Builds the command-93 request, whose JSON body is only the attached AuthData and whose reply is
 * parsed into AuthResponse; the code value travels as a header, not in the body.
 */
package com.brarano.app.logic.request.store;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.util.StringUtils;

public class AuthRequest extends BaseRequest {

    private static final long serialVersionUID = -3357399648940615661L;

    private String code;
    private AuthData data;

    public AuthRequest(){
        setCommandId(93);
    }

    @Override
    public String getContentType() {
        return null;
    }

    @Override
    public Object dePackage(String body) {
        return new Gson().fromJson(body, AuthResponse.class);
    }

    public String getCode() {
        return code;
    }

    public AuthData getData() {
        return data;
    }

    @Override
    public String getHttpEntity() {
        // Serializes only data, so code is left out of the body; if data was never set, Gson
        // writes the text null.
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

    public void setCode(String code) {
        this.code = code;
        // A null or blank code adds no header, though the field is still stored.
        if (!StringUtils.isNullOrBlank(code)) {
            addHeader("code", code);
        }
    }

    public void setData(AuthData data) {
        this.data = data;
    }
}
