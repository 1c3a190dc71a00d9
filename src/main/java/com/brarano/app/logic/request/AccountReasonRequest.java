package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;

/**
 * Asks the server to mail a PIN code to the account (command 142).
 */
public class AccountReasonRequest extends BaseRequest {

    private static final long serialVersionUID = 1150839691789098209L;

    // e-mail account
    private String accountName;
    // "1" to reset the password
    private String reason;

    public AccountReasonRequest() {
        super();
        setCommandId(142);
    }

    @Override
    public Object dePackage(String data) {
        return new Gson().fromJson(data, EmptyResponseD.class);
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
        return ApiUrls.ACCOUNT_CODE_URL;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
