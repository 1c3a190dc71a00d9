/*
 * Reply to DeviceRegisterRequest carrying an app store flag, a device id and an int user status.
 */
package com.brarano.app.logic.request;

import com.google.gson.annotations.SerializedName;

public class DeviceStatusResponse extends BaseResponse {

    private static final long serialVersionUID = 620300942866997054L;

    /**
     * The JSON key is s, not appstore.
     */
    @SerializedName("s")
    private String appstore;
    private String deviceId;
    private int userStatus;

    public DeviceStatusResponse() {
    }

    public String getAppstore() {
        return appstore;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getUserStatus() {
        return userStatus;
    }

    public boolean isVerifyChannel() {
        return appstore != null && appstore.equals("1");
    }

    public void setAppstore(String appstore) {
        this.appstore = appstore;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }
}
