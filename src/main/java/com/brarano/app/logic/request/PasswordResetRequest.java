package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;

/**
 * Resets the password of a phone account with an SMS code (command 41).
 */
public class PasswordResetRequest extends BaseRequest {

    private static final long serialVersionUID = -3828374679709590857L;

    private String countryCode;
    private String phoneNumber;
    private String verifyCode;
    // the new password
    private String password;

    public PasswordResetRequest() {
        super();
        setCommandId(41);
    }

    @Override
    public Object dePackage(String data) {
        return new Gson().fromJson(data, PasswordResetResponse.class);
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
        return ApiUrls.PASSWORD_RESET_URL;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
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
}
