package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;

/**
 * Checks an SMS code (command 9): for sign-up, for a password reset (with the new password) or to
 * verify the phone. The reply is parsed as VerifyCodeResponse.
 */
public class VerifyCodeRequest extends BaseRequest {

    private static final long serialVersionUID = -460589307238722493L;

    private String countryCode;
    private String phoneNumber;
    // the SMS code the user typed
    private String verifyCode;
    // new password, only when resetting it
    private String password;
    // "0" sign-up, "1" reset password, "2" verify the phone
    private String reason;

    public VerifyCodeRequest() {
        super();
        setCommandId(9);
    }

    @Override
    public Object dePackage(String data) {
        return new Gson().fromJson(data, VerifyCodeResponse.class);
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
        return ApiUrls.PHONE_CODE_URL;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
