/*
 * Builds the batch relation request. The caller sets the uids array, and getHttpEntity turns the
 * object into a JSON body with Gson. The body is sent to ApiUrls.RELATION_BATCH_URL under command
 * id 137 with method code 1, and dePackage parses the reply text into a PlainResponse.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.brarano.app.config.ApiUrls;

public class BatchRelationRequest extends BaseRequest {

    private static final long serialVersionUID = 7074499872140850130L;

    /**
     * 构造方法.
     */
    public BatchRelationRequest() {
        super();
        setCommandId(137);
    }

    @Override
    public Object dePackage(String url) {
        Gson gson = new Gson();
        return gson.fromJson(url, PlainResponse.class);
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

    /**
     * get uids.
     *
     * @return the uids
     */

    public String[] getUids() {
        return uids;
    }

    @Override
    public int getMethod() {
        return 1;
    }
    @Override
    public String getUrl() {
        return ApiUrls.RELATION_BATCH_URL;
    }

    /**
     * set uids.
     *
     * @param uids the uids to set
     */

    public void setUids(String[] uids) {
        this.uids = uids;
    }

    /**
     * Gson writes this array under the JSON key "list" instead of the field name, so the body
     * reads {"list":[...]}.
     */
    @SerializedName("list")
    private String[] uids;
}
