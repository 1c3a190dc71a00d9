/*
 * Fetches one user's details by appending the uid given to the constructor to userDetailUrl, with
 * method code 0, no body and command id 228, and parses the reply into ItemDataResponse. setUid is
 * private, so the uid is fixed once the request is built.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;

public class UserDetailRequest extends BaseRequest {

    private static final long serialVersionUID = -8405565306700215453L;

    private String uid;

    /**
     * @return the uid
     */
    public String getUid() {
        return uid;
    }

    /**
     * @param uid the uid to set
     */
    private void setUid(String uid) {
        this.uid = uid;
    }

    /* (non-Javadoc)
     * @see com.brarano.app.logic.request.BaseRequest#dePackage(java.lang.String)
     */
    @Override
    public Object dePackage(String data) {

        return new Gson().fromJson(data, ItemDataResponse.class);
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
        return null;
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
        // Plain concatenation: a uid of "42" yields userDetailUrl + "42", and a null uid yields a
        // URL ending in "null".
        return ApiUrls.userDetailUrl + uid;
    }

    public UserDetailRequest(String uid) {
        super();
        setUid(uid);
        setCommandId(228);
    }

}
