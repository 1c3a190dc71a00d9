/*
 * Looks up call time for a tid: setTid records the tid and adds it as a URL parameter, and the
 * reply is parsed as CallTimeResponse.
 */
package com.brarano.app.logic.request.store;

import com.brarano.app.config.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.google.gson.Gson;

/**
 * Command 184 GET; tid goes out as a URL parameter. The reply's data is an AddTimeNotice.
 */
public class CallInfoRequest extends BaseRequest {

    private static final long serialVersionUID = 4945785953447793768L;

    private String tid;

    public CallInfoRequest() {
        setCommandId(184);
    }

    @Override
    public Object dePackage(String body) {
        return new Gson().fromJson(body, CallTimeResponse.class);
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

    @Override
    public String getUrl() {
        // The tid is not appended here; it reaches the request only through the parameter added in
        // setTid, so setTid has to run before sending.
        return ApiUrls.CALL_INFO_URL;
    }

    public void setTid(String tid) {
        this.tid = tid;
        // A null tid adds no parameter.
        if (tid != null) {
            addUrlParams("tid", tid);
        }
    }
}
