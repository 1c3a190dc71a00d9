/*
 * GET request with no parameters to a fixed URL. Gson parses the whole reply into
 * AppraiseTagsResponse.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;

/**
 * Fetches the predefined appraisal tags, grouped by title (command 148).
 */
public class AppraiseTagsRequest extends BaseRequest {

    private static final long serialVersionUID = 6825621636039351261L;


    public AppraiseTagsRequest() {
        super();
        setCommandId(148);
    }

    @Override
    public Object dePackage(String data) {
        return new Gson().fromJson(data, AppraiseTagsResponse.class);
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
        // 0 is the same code the other GET requests use; requests that send a body use 1.
        return 0;
    }

    @Override
    public String getUrl() {
        return ApiUrls.TAG_LIST_URL;
    }
}
