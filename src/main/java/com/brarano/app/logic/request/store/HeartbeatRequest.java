/*
 * Builds the command 90 heartbeat: the caller sets the call's gid, the request layer reads the
 * URL, method and JSON body, and the reply text is parsed back through dePackage.
 */
package com.brarano.app.logic.request.store;

import com.brarano.app.config.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.google.gson.Gson;

/**
 * Command 90 POST of the current call's gid, sent while the call is running.
 */
public class HeartbeatRequest extends BaseRequest {

    private static final long serialVersionUID = -3570273712279512287L;

    /**
     * Gson leaves out null fields by default, so the body has no "gid" key until setGid is called
     * with a value.
     */
    private String gid;

    public HeartbeatRequest() {
        setCommandId(90);
    }

    @Override
    public Object dePackage(String body) {
        // Gson returns null for an empty body and throws on malformed JSON.
        return new Gson().fromJson(body, EmptyResponse2.class);
    }

    @Override
    public String getContentType() {
        return null;
    }

    @Override
    public String getHttpEntity() {
        // Gson writes every non-static, non-transient field, including those inherited from
        // BaseRequest, so the body carries more than gid.
        return new Gson().toJson(this);
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getUrl() {
        return ApiUrls.CALL_HEARTBEAT_URL;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }
}
