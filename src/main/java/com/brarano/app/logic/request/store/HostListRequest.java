package com.brarano.app.logic.request.store;

import com.brarano.app.config.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.google.gson.Gson;

/**
 * Command 134 GET of one page of hosts of a list type; both values go into the query string.
 */
public class HostListRequest extends BaseRequest {

    private static final long serialVersionUID = 6613800980728951624L;

    private int type;

    /**
     * Pages start at 1; a reply for page 1 replaces the list, later pages append to it.
     */
    private int page = 1;

    public HostListRequest() {
        setCommandId(134);
    }

    @Override
    public Object dePackage(String body) {
        return new Gson().fromJson(body, PagedRoomListResponse.class);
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
        return ApiUrls.HOST_LIST_URL + "?type=" + type + "&page=" + page;
    }

    public int getPage() {
        return page;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
