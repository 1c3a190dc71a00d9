/*
 * Takes an address, a PIN and a reason through its setters and sends them as the body of a
 * method-1 request to the fixed EMAIL_PIN_URL. Whatever comes back is parsed into EmptyResponseE,
 * so callers learn only the BaseResponse fields.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;

/**
 * Checks the PIN code mailed to an address (command 141).
 */
public class EmailPinRequest extends BaseRequest {

    private static final long serialVersionUID = 3013323058308313736L;

    private String email;
    private String pinCode;
    private String reason;

    public EmailPinRequest() {
        super();
        setCommandId(141);
    }

    @Override
    public Object dePackage(String data) {
        return new Gson().fromJson(data, EmptyResponseE.class);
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
        // Method 1 sends the body from getHttpEntity, unlike the 0 used by body-less requests such
        // as SocialCountRequest.
        return 1;
    }

    @Override
    public String getUrl() {
        return ApiUrls.EMAIL_PIN_URL;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPinCode(String pinCode) {
        this.pinCode = pinCode;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
