package com.brarano.app.logic.request.store;

import com.brarano.app.config.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.google.gson.Gson;

/**
 * Command 86 POST ending or answering a call: fid, gid, tid and either typeId or callStatus.
 */
public class HangupRequest extends BaseRequest {

    private static final long serialVersionUID = -6468708150604103610L;

    /**
     * Boxed, so a value that was never set stays out of the JSON body.
     */
    private Integer callStatus;

    private Integer typeId;

    private String fid;

    private String gid;

    private String tid;

    public HangupRequest() {
        setCommandId(86);
    }

    @Override
    public Object dePackage(String body) {
        return new Gson().fromJson(body, CallResultResponse.class);
    }

    @Override
    public String getContentType() {
        return null;
    }

    @Override
    public String getHttpEntity() {
        return new Gson().toJson(this);
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getUrl() {
        return ApiUrls.CALL_STATUS_URL;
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

    public void setCallStatus(int callStatus) {
        this.callStatus = callStatus;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }
}
