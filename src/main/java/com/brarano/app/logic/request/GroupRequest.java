/*
 * GETs one group by gid, placing the id in the URL, and parses the reply as GiftListResponse.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;

public class GroupRequest extends BaseRequest {
    private static final long serialVersionUID = 6566533051192498287L;
    private String gid;

    public GroupRequest() {
        setCommandId(221);
    }

    @Override
    public Object dePackage(String str) {
        return new Gson().fromJson(str, GiftListResponse.class);
    }

    @Override
    public String getContentType() {
        return null;
    }

    public String getGid() {
        return this.gid;
    }

    @Override
    public String getHttpEntity() {
        return new Gson().toJson(this);
    }

    @Override
    public int getMethod() {
        // HTTP_GET.
        return 0;
    }

    @Override
    public String getUrl() {
        // Fills the format specifiers in ApiUrls.GROUP_URL with gid; a null gid is formatted as
        // the text null.
        return String.format(ApiUrls.GROUP_URL, this.gid);
    }

    public void setGid(String str) {
        this.gid = str;
    }
}
