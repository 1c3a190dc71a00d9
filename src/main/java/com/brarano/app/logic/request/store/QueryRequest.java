/*
 * Describes command 126: no content type and no body, method code 0 and target QUERY_URL. The
 * reply becomes an ItemListResponse, whose data array holds the returned items or is null when the
 * key is missing.
 */
package com.brarano.app.logic.request.store;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;

public class QueryRequest extends BaseRequest {

    private static final long serialVersionUID = -1715562173437773691L;

    public QueryRequest() {
        setCommandId(126);
    }

    @Override
    public String getContentType() {
        return null;
    }

    @Override
    public Object dePackage(String body) {
        return new Gson().fromJson(body, ItemListResponse.class);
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
        return ApiUrls.QUERY_URL;
    }

}
