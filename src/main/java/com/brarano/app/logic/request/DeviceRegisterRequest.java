/*
 * Sends the device IMEI, read from DeviceInfo in the constructor, under command id 28 to
 * ApiUrls.DEVICE_REGISTER. getHttpEntity serializes the object with Gson, so imei is sent under
 * the key imei. dePackage turns the reply into a DeviceStatusResponse.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;
import com.brarano.app.util.DeviceInfo;

public class DeviceRegisterRequest extends BaseRequest {

    private static final long serialVersionUID = 3925113999807914414L;
    private String imei;

    public DeviceRegisterRequest() {
        super();
        imei = DeviceInfo.getImei();
        setCommandId(28);
    }

    @Override
    public String getContentType() {
        return null;
    }

    @Override
    public Object dePackage(String data) {
        Gson gson = new Gson();
        DeviceStatusResponse resp = gson.fromJson(data, DeviceStatusResponse.class);
        return resp;
    }

    @Override
    public String getHttpEntity() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    public String getImei() {
        return imei;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return ApiUrls.DEVICE_REGISTER;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }
}
