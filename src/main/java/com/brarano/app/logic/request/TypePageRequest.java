/*
 * Builds the paged URL for one type_id with a fixed page size of 10.
 */
package com.brarano.app.logic.request;

import com.brarano.app.config.ApiUrls;

public class TypePageRequest extends PageIdRequest {
    private static final long serialVersionUID = 164339067434830822L;
    private String type_id;

    public TypePageRequest(int i) {
        super(i);
    }

    public String getType_id() {
        return this.type_id;
    }

    @Override
    public String getUrl() {
        // E.g. type_id "7" and page 0 give TYPE_PAGE_URL + "7?page=0&size=10".
        return ApiUrls.TYPE_PAGE_URL + getType_id() + "?page=" + getPageId() + "&size=10";
    }

    public void setType_id(String str) {
        this.type_id = str;
    }
}
