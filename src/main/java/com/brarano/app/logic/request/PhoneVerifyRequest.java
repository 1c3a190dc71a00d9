/*
 * POSTs a country code and a phone number to the phone verification endpoint and parses the reply
 * as PhoneCodeResponse.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.brarano.app.config.ApiUrls;

public class PhoneVerifyRequest extends BaseRequest {
    private static final long serialVersionUID = 704167272696988209L;
    /**
     * Written to JSON as code, not countryCode, so the body reads e.g.
     * {"code":"1","phoneNumber":"5550100"}.
     */
    @SerializedName("code")
    private String countryCode;
    private String phoneNumber;

    public PhoneVerifyRequest() {
        setCommandId(8);
    }

    @Override
    public Object dePackage(String str) {
        return new Gson().fromJson(str, PhoneCodeResponse.class);
    }

    @Override
    public String getContentType() {
        return null;
    }

    public String getCountryCode() {
        return this.countryCode;
    }

    @Override
    public String getHttpEntity() {
        // Serializes this object, so seq is sent too when it is set; commandId and headers are
        // transient and stay out.
        return new Gson().toJson(this);
    }

    @Override
    public int getMethod() {
        // HTTP_POST.
        return 1;
    }

    public String getPhoneNumber() {
        return this.phoneNumber;
    }

    @Override
    public String getUrl() {
        return ApiUrls.PHONE_VERIFY_URL;
    }

    public void setCountryCode(String str) {
        this.countryCode = str;
    }

    public void setPhoneNumber(String str) {
        this.phoneNumber = str;
    }
}
