/*
 * Sends command 115 and places type in two spots: in the URL, through StringUtils.format on
 * GROUP_TYPE_URL, and in the JSON body next to gid. The reply is parsed into GroupResponse.
 */
package com.brarano.app.logic.request.store;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.util.StringUtils;

public class GroupTypeRequest extends BaseRequest {

    private static final long serialVersionUID = -7008556669583072721L;

    private int type;
    private String gid;

    public GroupTypeRequest() {
        setCommandId(115);
    }

    @Override
    public String getContentType() {
        return null;
    }

    @Override
    public Object dePackage(String body) {
        return new Gson().fromJson(body, GroupResponse.class);
    }

    public String getGid() {
        return gid;
    }

    @Override
    public String getHttpEntity() {
        return new Gson().toJson(this);
    }

    @Override
    public int getMethod() {
        return 1;
    }

    public int getType() {
        return type;
    }

    @Override
    public String getUrl() {
        // Formats the URL from the current type, so setType must run before the URL is read; an
        // unset type puts 0 into it.
        return StringUtils.format(ApiUrls.GROUP_TYPE_URL, getType());
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setType(int type) {
        this.type = type;
    }
}
