/*
 * Requests update information from updateCheckUrl with method code 0 and command id 79, and parses
 * the reply into UpdateInfoResponse, whose getData also decodes the change log. getHttpEntity
 * serializes this object with Gson, but the class declares no instance fields, so the body holds
 * only whatever non-transient fields BaseRequest has.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;

public class UpdateCheckRequest extends BaseRequest {

    private static final long serialVersionUID = 8465557035851172320L;

    /* (non-Javadoc)
     * @see com.brarano.app.logic.request.BaseRequest#dePackage(java.lang.String)
     */
    @Override
    public Object dePackage(String data) {
        UpdateInfoResponse response = new Gson()
                .fromJson(data, UpdateInfoResponse.class);
        return response;
    }

    /* (non-Javadoc)
     * @see com.brarano.app.logic.request.BaseRequest#getContentType()
     */
    @Override
    public String getContentType() {
        return null;
    }

    /* (non-Javadoc)
     * @see com.brarano.app.logic.request.BaseRequest#getHttpEntity()
     */
    @Override
    public String getHttpEntity() {
        // serialVersionUID is static, so Gson leaves it out.
        return new Gson().toJson(this);
    }


    /* (non-Javadoc)
     * @see com.brarano.app.logic.request.BaseRequest#getMethod()
     */
    @Override
    public int getMethod() {
        return 0;
    }

    /* (non-Javadoc)
     * @see com.brarano.app.logic.request.BaseRequest#getUrl()
     */
    @Override
    public String getUrl() {
        return ApiUrls.updateCheckUrl;
    }

    public UpdateCheckRequest() {
        super();
        setCommandId(79);
    }

}
