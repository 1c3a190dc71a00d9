/*
 * Fetches the gift list. The request carries no fields of its own and goes to ApiUrls.HOME_URL
 * under command id 146 with method code 0. dePackage maps the JSON reply into GiftListResponse2,
 * whose data array holds GiftInfo entries.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;

public class GiftListRequest extends BaseRequest {

    private static final long serialVersionUID = 704167272696988209L;

    /**
     * 构造方法.
     */
    public GiftListRequest() {
        super();
        setCommandId(146);
    }

    @Override
    public Object dePackage(String url) {
        Gson gson = new Gson();
        return gson.fromJson(url, GiftListResponse2.class);
    }

    @Override
    public String getContentType() {
        return null;
    }

    @Override
    public String getHttpEntity() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return ApiUrls.HOME_URL;
    }
}
