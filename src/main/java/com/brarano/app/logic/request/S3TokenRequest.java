/*
 * Request under command id 59 whose reply becomes a CognitoResponse carrying the cognito
 * credentials. getUrl reads uid and session from the MeowApp instance on every call, so the URL
 * uses the values current at that moment. Both values are appended to the query string as is.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;
import com.brarano.app.core.MeowApp;

public class S3TokenRequest extends BaseRequest {

    private static final long serialVersionUID = -986197117573933535L;

    public S3TokenRequest() {
        super();
        setCommandId(59);
    }

    @Override
    public String getContentType() {
        return null;
    }

    @Override
    public Object dePackage(String data) {
        Gson gson = new Gson();
        CognitoResponse resp = gson.fromJson(data, CognitoResponse.class);
        return resp;
    }

    @Override
    public String getHttpEntity() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return ApiUrls.S3_TOKEN + "?uid=" + MeowApp.getInstance().getUid() + "&session=" + MeowApp.getInstance().getSession();
    }

}
