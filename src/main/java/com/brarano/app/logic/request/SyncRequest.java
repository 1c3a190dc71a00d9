package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;

/**
 * Session heartbeat (command 27). The reply carries the next interval and the match switch.
 */
public class SyncRequest extends BaseRequest {

    private static final long serialVersionUID = -6624625754411290495L;

    private String uid;
    private String deviceId;
    private String refreshToken;
    // last known location, nested as an object
    private PositionInfo position;
    // push token
    private String pushId;
    // push channel
    private String pushType;

    public SyncRequest() {
        super();
        setCommandId(27);
    }

    @Override
    public Object dePackage(String data) {
        return new Gson().fromJson(data, SyncResponse.class);
    }

    @Override
    public String getContentType() {
        return null;
    }

    @Override
    public String getHttpEntity() {
        // The set fields are the body; Gson leaves out the null ones.
        return new Gson().toJson(this);
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getUrl() {
        return ApiUrls.HEARTBEAT_URL;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setPosition(PositionInfo position) {
        this.position = position;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    public void setPushType(String pushType) {
        this.pushType = pushType;
    }
}
