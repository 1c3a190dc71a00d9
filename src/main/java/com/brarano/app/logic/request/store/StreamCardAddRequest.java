/*
 * Builds the command 181 request that adds a stream card to a call, posting the ids, the remote
 * stream and a count as a JSON body.
 */
package com.brarano.app.logic.request.store;

import com.brarano.app.config.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.google.gson.Gson;

/**
 * Command 181 POST of gid, tid, fid, remoteStream and num as JSON.
 */
public class StreamCardAddRequest extends BaseRequest {

    private static final long serialVersionUID = -8510171207384303739L;

    private String fid;

    private String gid;

    /**
     * Kept as a string, so it is written as a JSON string such as "3" and not as a number.
     */
    private String num;

    private String remoteStream;

    private String tid;

    public StreamCardAddRequest() {
        setCommandId(181);
    }

    @Override
    public Object dePackage(String body) {
        // The parsed StreamCardAddResponse exposes the returned "remoteStream" value through
        // getRemoteStream.
        return new Gson().fromJson(body, StreamCardAddResponse.class);
    }

    @Override
    public String getContentType() {
        return null;
    }

    @Override
    public String getHttpEntity() {
        // Any setter left uncalled drops its key from the JSON, since Gson skips null fields.
        return new Gson().toJson(this);
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getUrl() {
        // Posts to GROUP_STREAM_URL, a different endpoint from StreamCallRequest.
        return ApiUrls.GROUP_STREAM_URL;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setRemoteStream(String remoteStream) {
        this.remoteStream = remoteStream;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }
}
