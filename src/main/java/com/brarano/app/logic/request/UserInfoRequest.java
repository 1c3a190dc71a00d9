/*
 * Fetches a user's info under command id 11. The username goes into the query string, and the
 * reply is parsed as UserInfoResponse.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;

public class UserInfoRequest extends BaseRequest {

    private static final long serialVersionUID = -8445158775856961989L;

    public UserInfoRequest() {
        super();
        setCommandId(11);
    }
    private String username;


    @Override
    public String getContentType() {
        return null;
    }

    @Override
    public Object dePackage(String data) {
        Gson gson = new Gson();
        UserInfoResponse resp = gson.fromJson(data, UserInfoResponse.class);
        return resp;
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

    /**
     * Appends username as is. If setUsername was never called, the query reads username=null,
     * because string concatenation writes null as that text. getHttpEntity also carries username
     * in its JSON.
     */
    @Override
    public String getUrl() {
        return ApiUrls.USER_INFO + "?username=" + username;
    }


    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
