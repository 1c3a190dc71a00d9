/*
 * Builds a request that fetches a configuration document from one of two fixed endpoints and
 * parses the reply into a ProfileResponse. One constructor flag picks both the command id and the
 * URL, so the two stay paired; no body or content type is sent.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;

public class ConfigUrlRequest extends BaseRequest {

    private static final long serialVersionUID = -7601100299485025839L;
    private String url;

    // isNew为true时使用新的配置地址
    public ConfigUrlRequest(boolean isNew) {
        // The flag selects 229 with configUrlNew or 227 with configUrlOld; changing one line
        // without the other mismatches id and address.
        setCommandId(isNew ? 229 : 227);
        url = isNew ? ApiUrls.configUrlNew : ApiUrls.configUrlOld;
    }

    /* (non-Javadoc)
     * @see com.brarano.app.logic.request.BaseRequest#dePackage(java.lang.String)
     */
    @Override
    public Object dePackage(String data) {
        ProfileResponse response = new Gson().fromJson(data, ProfileResponse.class);
        return response;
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

    /* (non-Javadoc)
     * @see com.brarano.app.logic.request.BaseRequest#getUrl()
     */
    @Override
    public String getUrl() {
        return url;
    }
}
