package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;

/**
 * Registers the device with push and position details; the reply is parsed as MatchConfigResponse,
 * so it carries matchSwitch and interval.
 */
public class DeviceRegisterRequest2 extends BaseRequest {

    private static final long serialVersionUID = 4858848164571152806L;

    /**
     * 构造方法.
     */
    public DeviceRegisterRequest2() {
        super();
        setCommandId(27);
    }

    @Override
    public Object dePackage(String url) {
        Gson gson = new Gson();
        // Parses into MatchConfigResponse, so a successful registration reply supplies matchSwitch
        // and interval.
        return gson.fromJson(url, MatchConfigResponse.class);
    }

    /**
     * get deviceId.
     *
     * @return the deviceId
     */

    public String getDeviceId() {
        return deviceId;
    }

    /**
     * get deviceToken.
     *
     * @return the deviceToken
     */

    public String getDeviceToken() {
        return deviceToken;
    }

    @Override
    public String getHttpEntity() {
        Gson gson = new Gson();
        // All seven fields are sent as JSON keys named after them; position is nested as an
        // object, and null fields are left out.
        return gson.toJson(this);
    }

    /**
     * get position.
     *
     * @return the position
     */

    public Position getPosition() {
        return position;
    }

    /**
     * get pushId.
     *
     * @return the pushId
     */

    public String getPushId() {
        return pushId;
    }

    /**
     * get pushType.
     *
     * @return the pushType
     */

    public String getPushType() {
        return pushType;
    }

    /**
     * get refreshToken.
     *
     * @return the refreshToken
     */

    public String getRefreshToken() {
        return refreshToken;
    }

    /**
     * get uid.
     *
     * @return the uid
     */

    public String getUid() {
        return uid;
    }

    @Override
    public String getUrl() {
        return ApiUrls.DEVICE_REGISTER_URL;
    }

    /**
     * set deviceId.
     *
     * @param deviceId the deviceId to set
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * set deviceToken.
     *
     * @param deviceToken the deviceToken to set
     */
    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    /**
     * set position.
     *
     * @param position the position to set
     */
    public void setPosition(Position position) {
        this.position = position;
    }

    /**
     * set pushId.
     *
     * @param pushId the pushId to set
     */
    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    /**
     * set pushType.
     *
     * @param pushType the pushType to set
     */
    public void setPushType(String pushType) {
        this.pushType = pushType;
    }

    /**
     * set refreshToken.
     *
     * @param refreshToken the refreshToken to set
     */
    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    /**
     * set uid.
     *
     * @param uid the uid to set
     */
    public void setUid(String uid) {
        this.uid = uid;
    }

    private String deviceId;
    private String pushType;
    private String deviceToken;
    private String uid;
    private String refreshToken;
    /**
     * Serialized by Gson as a nested JSON object, not a flat string.
     */
    private Position position;
    private String pushId;
    @Override
    public String getContentType() {
        return null;
    }

    @Override
    public int getMethod() {
        // Returns code 1, as the other requests that send a JSON body do here.
        return 1;
    }
}
