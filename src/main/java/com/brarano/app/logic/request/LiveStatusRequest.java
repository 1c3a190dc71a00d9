package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;

/**
 * Reports the state of a live stream to the server (command 224). StatsReporter sends it and
 * ignores the reply.
 */
public class LiveStatusRequest extends BaseRequest {

    private static final long serialVersionUID = -2287356306160947021L;

    // room id
    private String gid;
    // stream status code
    private int status;
    private int type;
    // stream name
    private String stream;
    // 1 when the camera permission is granted, 0 when not, -1 when it could not be checked
    private int camera = -1;
    // 1 when the microphone permission is granted, 0 when not, -1 when it could not be checked
    private int microphone = -1;

    public LiveStatusRequest() {
        super();
        setCommandId(224);
    }

    @Override
    public Object dePackage(String data) {
        return new Gson().fromJson(data, EmptyResponse.class);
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
        return ApiUrls.LIVE_STATUS_URL;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setStream(String stream) {
        this.stream = stream;
    }

    public void setCamera(int camera) {
        this.camera = camera;
    }

    public void setMicrophone(int microphone) {
        this.microphone = microphone;
    }
}
