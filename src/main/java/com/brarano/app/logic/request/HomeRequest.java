/*
 * GETs the contacts endpoint with no parameters and parses the reply as ContactListResponse.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;

public class HomeRequest extends BaseRequest {
    private static final long serialVersionUID = 8081769795208909615L;

    public HomeRequest() {
        setCommandId(39);
    }

    @Override
    public Object dePackage(String str) {
        return new Gson().fromJson(str, ContactListResponse.class);
    }

    @Override
    public String getContentType() {
        return null;
    }

    @Override
    public String getHttpEntity() {
        // There are no fields of its own, so this yields {} unless seq is set.
        return new Gson().toJson(this);
    }

    @Override
    public int getMethod() {
        // HTTP_GET, on the same URL that ContactsRequest POSTs to.
        return 0;
    }

    @Override
    public String getUrl() {
        return ApiUrls.CONTACTS_URL;
    }
}
