/*
 * Builds the command 182 stream call request: the caller fills in the ids, the remote stream and
 * the type, and the whole object goes out as the JSON body.
 */
package com.brarano.app.logic.request.store;

import com.brarano.app.config.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.google.gson.Gson;

/**
 * Command 182 POST of gid, tid, fid, remoteStream and typeId as JSON.
 */
public class StreamCallRequest extends BaseRequest {

    private static final long serialVersionUID = -965016405909101700L;

    /**
     * A primitive, so Gson always writes it, as 0 when never set.
     */
    private int typeId;

    /**
     * Like the other string fields here, it is left out of the body while null.
     */
    private String fid;

    private String gid;

    private String remoteStream;

    private String tid;

    public StreamCallRequest() {
        setCommandId(182);
    }

    @Override
    public Object dePackage(String body) {
        return new Gson().fromJson(body, StreamCallResponse.class);
    }

    @Override
    public String getContentType() {
        return null;
    }

    @Override
    public String getHttpEntity() {
        // Gson writes the inherited BaseRequest fields as well, next to the five call fields.
        return new Gson().toJson(this);
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getUrl() {
        // TypedStreamRequest shares this endpoint and its reply type.
        return ApiUrls.TYPED_STREAM_URL;
    }

    /**
     * The only getter, so tid is the one value callers can read back after building the request.
     */
    public String getTid() {
        return tid;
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
