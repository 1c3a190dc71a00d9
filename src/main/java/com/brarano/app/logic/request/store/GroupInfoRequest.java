/*
 * Requests group data as command 184 with no body, puts gid in the query string and parses the
 * reply into GroupInfoResponse.
 */
package com.brarano.app.logic.request.store;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;

public class GroupInfoRequest extends BaseRequest {

    private static final long serialVersionUID = 1997672501238716703L;

    private String gid;

    public GroupInfoRequest() {
        setCommandId(184);
    }

    @Override
    public Object dePackage(String resultJson) {
        Gson gson = new Gson();
        return gson.fromJson(resultJson, GroupInfoResponse.class);
    }

    @Override
    public String getContentType() {
        return "application/json;charset=UTF-8";
    }

    public String getGid() {
        return gid;
    }

    @Override
    public String getHttpEntity() {
        // Sends no body; the id travels only in the URL.
        return null;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        // gid is joined as is, e.g. gid "42" gives ApiUrls.GROUP_INFO + "?gid=42"; if it was never
        // set, the text null is appended.
        return ApiUrls.GROUP_INFO + "?gid=" + gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

}
