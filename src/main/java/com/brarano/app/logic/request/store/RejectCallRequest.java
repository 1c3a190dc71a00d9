/*
 * Builds the command 96 request that refuses an incoming call, sending the caller's fid, gid and
 * tid as a JSON body.
 */
package com.brarano.app.logic.request.store;

import com.brarano.app.config.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.google.gson.Gson;

/**
 * Command 96 POST of fid, gid and tid as JSON, refusing an incoming call.
 */
public class RejectCallRequest extends BaseRequest {

    private static final long serialVersionUID = -5284475931459447370L;

    private String fid;

    private String gid;

    private String tid;

    public RejectCallRequest() {
        setCommandId(96);
    }

    @Override
    public Object dePackage(String body) {
        // The reply is read as GroupQueryResponse, so callers must cast the result to that type
        // and not to a reject-specific reply.
        return new Gson().fromJson(body, GroupQueryResponse.class);
    }

    @Override
    public String getContentType() {
        return null;
    }

    @Override
    public String getHttpEntity() {
        // Each unset id is dropped from the JSON because Gson skips nulls, so call all three
        // setters before sending.
        return new Gson().toJson(this);
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getUrl() {
        // Posts to GROUP_QUERY_URL; the command id 96 is what tells this request apart.
        return ApiUrls.GROUP_QUERY_URL;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }
}
