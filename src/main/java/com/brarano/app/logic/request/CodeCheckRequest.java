package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;

/**
 * Asks the server to send an SMS code to the phone (command 7); on success LogicAuth starts the
 * countdown.
 */
public class CodeCheckRequest extends BaseRequest {

    private static final long serialVersionUID = -6907145164057095462L;

    // country code
    private String code;
    private String phoneNumber;
    // "0" default, "1" reset password, "2" verify
    private String reason;

    public CodeCheckRequest() {
        super();
        setCommandId(7);
    }

    @Override
    public Object dePackage(String data) {
        return new Gson().fromJson(data, CodeCheckResponse.class);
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
        return ApiUrls.SEND_CODE_URL;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
