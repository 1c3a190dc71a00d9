/*
 * Builds the command 105 request for the user's live info, with no body or parameters, and parses
 * its reply into LiveUserInfoResponse.
 */
package com.brarano.app.logic.request.store;

import com.brarano.app.config.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.google.gson.Gson;

/**
 * Command 105 GET without parameters; the reply's data is the user's AnchorInfo.
 */
public class LiveUserInfoRequest extends BaseRequest {

    private static final long serialVersionUID = 141345202220831050L;

    public LiveUserInfoRequest() {
        setCommandId(105);
    }

    @Override
    public Object dePackage(String body) {
        // Callers get a plain Object and must cast it to LiveUserInfoResponse; an empty body gives
        // null.
        return new Gson().fromJson(body, LiveUserInfoResponse.class);
    }

    @Override
    public String getContentType() {
        return null;
    }

    @Override
    public String getHttpEntity() {
        // No body, matching method 0, which the other bodiless requests here also use.
        return null;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return ApiUrls.SIMPLE_GET_URL;
    }
}
