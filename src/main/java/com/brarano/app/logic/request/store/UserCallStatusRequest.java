/*
 * Builds the command 131 request for one user's call status, sending the user id as a URL
 * parameter with no body.
 */
package com.brarano.app.logic.request.store;

import com.brarano.app.config.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.logic.request.UserCallStatusResponse;
import com.google.gson.Gson;

/**
 * Command 131 GET of a user's call status; userId goes out as a URL parameter.
 */
public class UserCallStatusRequest extends BaseRequest {

    private static final long serialVersionUID = 6227310273218231907L;

    private String userId;

    public UserCallStatusRequest() {
        setCommandId(131);
    }

    @Override
    public Object dePackage(String body) {
        // The reply type comes from the parent request package, not from this one.
        return new Gson().fromJson(body, UserCallStatusResponse.class);
    }

    @Override
    public String getContentType() {
        return null;
    }

    @Override
    public String getHttpEntity() {
        // There is no body, so userId reaches the server only through the URL parameter added in
        // setUserId.
        return null;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return ApiUrls.USER_CALL_STATUS_URL;
    }

    /**
     * Call this before sending; a null id is stored but adds no parameter, so the request then
     * goes out without userId.
     */
    public void setUserId(String userId) {
        this.userId = userId;
        if (userId != null) {
            addUrlParams("userId", userId);
        }
    }
}
