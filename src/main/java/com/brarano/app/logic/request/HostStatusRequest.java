package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;

/**
 * Asks for the current user's call state after the websocket reconnects (command 131); the reply is
 * the pending call push, if any.
 */
public class HostStatusRequest extends BaseRequest {

    private static final long serialVersionUID = -100662927354585098L;


    public HostStatusRequest() {
        super();
        setCommandId(131);
    }

    @Override
    public Object dePackage(String data) {
        return new Gson().fromJson(data, UserCallStatusResponse.class);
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
        return ApiUrls.HOST_STATUS_URL;
    }
}
