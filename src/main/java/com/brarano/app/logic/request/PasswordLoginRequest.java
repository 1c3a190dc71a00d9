package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;

/**
 * Sends countryCode, phoneNumber, password and verifyCode as JSON to ApiUrls.passwordLoginUrl. The
 * body is the fields themselves, unlike LoginRequest's params map, so null fields are left out by
 * Gson.
 */
public class PasswordLoginRequest extends BaseRequest {

    private static final long serialVersionUID = 5682291803060613499L;

    private String countryCode;
    private String phoneNumber;
    private String password;
    private String verifyCode;

    /**
     * @return the countryCode
     */
    public String getCountryCode() {
        return countryCode;
    }

    /* (non-Javadoc)
     * @see com.brarano.app.logic.request.BaseRequest#getHttpEntity()
     */
    @Override
    public String getHttpEntity() {
        // Any fields Gson finds in BaseRequest are serialized into the body as well.
        return new Gson().toJson(this);
    }

    /**
     * @return the password
     */
    public String getPassword() {
        return password;
    }

    /**
     * @return the phoneNumber
     */
    public String getPhoneNumber() {
        return phoneNumber;
    }

    /* (non-Javadoc)
     * @see com.brarano.app.logic.request.BaseRequest#getUrl()
     */
    @Override
    public String getUrl() {
        return ApiUrls.passwordLoginUrl;
    }

    /**
     * @return the verifyCode
     */
    public String getVerifyCode() {
        return verifyCode;
    }

    /**
     * @param countryCode the countryCode to set
     */
    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    /**
     * @param password the password to set
     */
    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * @param phoneNumber the phoneNumber to set
     */
    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /**
     * @param verifyCode the verifyCode to set
     */
    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public PasswordLoginRequest() {
        super();
        setCommandId(41);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object dePackage(String data) {

        // The reply is parsed as EmptyResponseA.
        return new Gson().fromJson(data, EmptyResponseA.class);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getContentType() {
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getMethod() {
        // Uses method code 2, unlike LoginRequest, which returns 1.
        return 2;
    }

}
