/*
 * Sends command 181 with this object as its JSON body and parses the reply into
 * StreamDataResponse, whose getRemoteStream reads the remoteStream entry of the reply's data map.
 * Callers fill gid, tid, fid and remoteStream through the setters before sending; num defaults to
 * "1".
 */
package com.brarano.app.logic.request.store;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;

import java.io.Serializable;

public class GroupStreamRequest extends BaseRequest implements Serializable {

    private static final long serialVersionUID = 2513338959123714646L;

    private String gid;
    private String tid;
    private String fid;
    private String remoteStream;
    /**
     * Kept as a string, so it serializes as "1", not 1; setting it to null drops the key from the
     * body under Gson's default null handling.
     */
    private String num = "1";

    public GroupStreamRequest() {
        setCommandId(181);
    }

    @Override
    public String getContentType() {
        return null;
    }

    @Override
    public Object dePackage(String body) {
        return new Gson().fromJson(body, StreamDataResponse.class);
    }

    public String getFid() {
        return fid;
    }

    public String getGid() {
        return gid;
    }

    @Override
    public String getHttpEntity() {
        // Unset string fields are left out of the JSON.
        return new Gson().toJson(this);
    }

    @Override
    public int getMethod() {
        return 1;
    }

    public String getNum() {
        return num;
    }

    public String getRemoteStream() {
        return remoteStream;
    }

    public String getTid() {
        return tid;
    }

    @Override
    public String getUrl() {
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
