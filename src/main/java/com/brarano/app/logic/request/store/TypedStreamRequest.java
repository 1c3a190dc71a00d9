/*
 * Sends command 182 with this object as its JSON body and parses the reply into
 * TypedStreamResponse. It mirrors GroupStreamRequest, carrying gid, tid, fid and remoteStream, but
 * replaces the string num with an int typeId and targets TYPED_STREAM_URL.
 */
package com.brarano.app.logic.request.store;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;

import java.io.Serializable;

public class TypedStreamRequest extends BaseRequest implements Serializable {

    private static final long serialVersionUID = -1894084830911376604L;

    private String gid;
    private String tid;
    private String fid;
    private String remoteStream;
    /**
     * As an int, it is always written to the body, as 0 when setTypeId was never called, while
     * unset string fields are omitted.
     */
    private int typeId;

    public TypedStreamRequest() {
        setCommandId(182);
    }

    @Override
    public String getContentType() {
        return null;
    }

    @Override
    public Object dePackage(String body) {
        return new Gson().fromJson(body, TypedStreamResponse.class);
    }

    public String getFid() {
        return fid;
    }

    public String getGid() {
        return gid;
    }

    @Override
    public String getHttpEntity() {
        // Gson serializes the fields declared here along with any non-static, non-transient ones
        // inherited from BaseRequest.
        return new Gson().toJson(this);
    }

    @Override
    public int getMethod() {
        return 1;
    }

    public String getRemoteStream() {
        return remoteStream;
    }

    public String getTid() {
        return tid;
    }

    public int getTypeId() {
        return typeId;
    }

    @Override
    public String getUrl() {
        return ApiUrls.TYPED_STREAM_URL;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setRemoteStream(String remoteStream) {
        this.remoteStream = remoteStream;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }
}
