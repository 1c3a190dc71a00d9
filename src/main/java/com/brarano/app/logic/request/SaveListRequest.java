/*
 * POSTs an array of TypedFilter to the save-list endpoint and parses the reply as
 * GroupListResponse.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;
import com.brarano.app.logic.country.TypedFilter;

public class SaveListRequest extends BaseRequest {
    private static final long serialVersionUID = 874970037918118482L;
    private TypedFilter[] data;

    public SaveListRequest() {
        setCommandId(208);
    }

    @Override
    public Object dePackage(String str) {
        return new Gson().fromJson(str, GroupListResponse.class);
    }

    @Override
    public String getContentType() {
        return null;
    }

    @Override
    public String getHttpEntity() {
        // Only the array is serialized, e.g. [{...},{...}], so seq is not in the body, unlike the
        // requests that serialize this object.
        return new Gson().toJson(this.data);
    }

    @Override
    public int getMethod() {
        // HTTP_POST.
        return 1;
    }

    @Override
    public String getUrl() {
        return ApiUrls.SAVE_LIST_URL;
    }

    public void setData(TypedFilter[] typedFilterArr) {
        this.data = typedFilterArr;
    }
}
