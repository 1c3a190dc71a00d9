package com.brarano.app.logic.request;

import com.brarano.app.config.ApiUrls;

/**
 * One page of the verified ("real person") user list (command 213). It carries no parameters but
 * the page; the reply is parsed as ListResponse (PageIdRequest).
 */
public class RealPersonListRequest extends PageIdRequest {

    private static final long serialVersionUID = -1190646254776311742L;

    public RealPersonListRequest() {
        super(213);
    }

    @Override
    public String getUrl() {
        return ApiUrls.REAL_PERSON_LIST_URL + "?page=" + getPageId() + "&size=10";
    }
}
