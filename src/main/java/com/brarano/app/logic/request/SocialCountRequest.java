/*
 * Builds a method-0 request with no body whose only parameter, uid, goes into the query string of
 * SOCIAL_COUNT_URL; the reply text is parsed into SocoNumResponse.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;

/**
 * Fetches a user's social count (command 165); the reply is parsed as SocoNumResponse.
 */
public class SocialCountRequest extends BaseRequest {

    private static final long serialVersionUID = 5622849813937556515L;

    private String uid;

    public SocialCountRequest() {
        super();
        setCommandId(165);
    }

    @Override
    public Object dePackage(String data) {
        return new Gson().fromJson(data, SocoNumResponse.class);
    }

    @Override
    public String getContentType() {
        return null;
    }

    @Override
    public String getHttpEntity() {
        // GET: nothing is sent as a body.
        return null;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        // String concatenation turns an unset uid into the text "null", so setUid must come before
        // the URL is built; uid "42" gives SOCIAL_COUNT_URL + "?uid=42".
        return ApiUrls.SOCIAL_COUNT_URL + "?uid=" + uid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
