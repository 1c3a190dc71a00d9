/*
 * Builds the request that asks for the status of many users at once, sent under command id 225 to
 * ApiUrls.BATCH_USER_STATUS. The constructor packs the id list into one string, getHttpEntity
 * serializes the object with Gson, and dePackage turns the reply into a UserStatusResponse holding
 * one UserStatus per user.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.brarano.app.config.ApiUrls;
import com.brarano.app.util.CollectionUtils;

import java.util.List;

public class BatchUserRequest extends BaseRequest {

    private static final long serialVersionUID = 310693684105430779L;

    /**
     * Gson writes this field under the key ids, e.g. {"ids":"a,b"}.
     */
    @SerializedName("ids")
    private String uids;

    public BatchUserRequest(List<String> uids) {
        super();
        setUids(uids);
        setCommandId(225);
    }

    @Override
    public String getContentType() {
        return null;
    }

    @Override
    public Object dePackage(String data) {
        Gson gson = new Gson();
        UserStatusResponse resp = gson.fromJson(data, UserStatusResponse.class);
        return resp;
    }

    @Override
    public String getHttpEntity() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getUrl() {
        return ApiUrls.BATCH_USER_STATUS;
    }

    // Joins the ids with commas, dropping the trailing one
    private void setUids(List<String> uids) {
        if (CollectionUtils.isEmpty(uids))
            return;
        this.uids = "";
        for (String s : uids) {
            this.uids += s + ",";
        }
        this.uids = this.uids.substring(0, this.uids.length() - 1);
    }

}
