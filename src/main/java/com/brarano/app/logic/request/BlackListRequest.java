/*
 * Parameterless GET to a fixed URL. The reply goes through Gson into BlackListResponse.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;

/**
 * Fetches the current user's black list (command 195).
 */
public class BlackListRequest extends BaseRequest {

    private static final long serialVersionUID = 2665244900168789702L;


    public BlackListRequest() {
        super();
        setCommandId(195);
    }

    @Override
    public Object dePackage(String data) {
        // A new Gson is made for each reply; a reply without data leaves getData null.
        return new Gson().fromJson(data, BlackListResponse.class);
    }

    @Override
    public String getContentType() {
        return null;
    }

    @Override
    public String getHttpEntity() {
        // GET: nothing is sent as a body.
        return null;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return ApiUrls.BLACK_LIST_URL;
    }
}
