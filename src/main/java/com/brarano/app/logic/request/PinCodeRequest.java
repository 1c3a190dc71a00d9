package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;

/**
 * Sets a new password for an e-mail account with the mailed PIN code (command 143).
 */
public class PinCodeRequest extends BaseRequest {

    private static final long serialVersionUID = -2765670983550582840L;

    private String accountName;
    // the new password
    private String password;
    // the mailed PIN
    private String pinCode;
    private String reason;

    public PinCodeRequest() {
        super();
        setCommandId(143);
    }

    @Override
    public Object dePackage(String data) {
        return new Gson().fromJson(data, EmptyResponseB.class);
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
        return ApiUrls.ACCOUNT_PASSWORD_URL;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPinCode(String pinCode) {
        this.pinCode = pinCode;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
