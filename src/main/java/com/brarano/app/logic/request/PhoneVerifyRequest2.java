package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;
import com.brarano.app.log.Logger;

public class PhoneVerifyRequest2 extends BaseRequest {

    private static final long serialVersionUID = 5980065602217715018L;

    /**
     * 构造方法.
     */
    public PhoneVerifyRequest2() {
        super();
        setCommandId(7);
    }

    @Override
    public Object dePackage(String url) {
        // Logs the raw reply text before parsing it.
        Logger.debug("Debug:" + url);
        Gson gson = new Gson();
        return gson.fromJson(url, PhoneVerifyResponse.class);
    }

    /**
     * get code.
     *
     * @return the code
     */

    public String getCode() {
        return code;
    }

    @Override
    public String getHttpEntity() {
        Gson gson = new Gson();
        // Sends phoneNumber, reason and code as JSON keys named after the fields; Gson leaves out
        // null fields by default, so unset ones are absent.
        return gson.toJson(this);
    }

    /**
     * get phoneNumber.
     *
     * @return the phoneNumber
     */

    public String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * get reason.
     *
     * @return the reason
     */

    public String getReason() {
        return reason;
    }

    @Override
    public String getUrl() {
        return ApiUrls.PHONE_VERIFY_URL;
    }

    /**
     * set code.
     *
     * @param code the code to set
     */
    public void setCode(String code) {
        this.code = code;
    }

    /**
     * set phoneNumber.
     *
     * @param phoneNumber the phoneNumber to set
     */
    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /**
     * set reason.
     *
     * @param reason the reason to set
     */
    public void setReason(String reason) {
        this.reason = reason;
    }

    private String phoneNumber;
    private String reason;
    private String code;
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
