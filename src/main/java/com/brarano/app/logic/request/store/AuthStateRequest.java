/*
 * Fetches the user's auth state with a parameterless GET to FETCH_GAME_URL, and dePackage turns
 * the reply text into an AuthStateResponse whose data holds the AuthData.
 */
package com.brarano.app.logic.request.store;

import com.brarano.app.config.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.google.gson.Gson;

/**
 * Command 92 GET without parameters; the reply carries the user's AuthData (auth_state).
 */
public class AuthStateRequest extends BaseRequest {

    private static final long serialVersionUID = -2583119978357564837L;

    public AuthStateRequest() {
        setCommandId(92);
    }

    @Override
    public Object dePackage(String body) {
        return new Gson().fromJson(body, AuthStateResponse.class);
    }

    @Override
    public String getContentType() {
        return null;
    }

    @Override
    public String getHttpEntity() {
        return null;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        // The URL is used unchanged because this request adds no parameters and sends no body.
        return ApiUrls.FETCH_GAME_URL;
    }
}
