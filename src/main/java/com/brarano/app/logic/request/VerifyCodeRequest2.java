package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;

/**
 * Sends countryCode, phoneNumber, verifyCode and uid to ApiUrls.verifyCodeUrl. The reply is read
 * as ResultResponse.
 */
public class VerifyCodeRequest2 extends BaseRequest {

    private static final long serialVersionUID = 2261395466537004817L;

    // 手机国家地区编码
    private String countryCode;

    // 手机号码
    private String phoneNumber;

    // 验证码
    private String verifyCode;

    private String uid;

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
        // Fields are sent under their own names; Gson leaves null ones out by default.
        return new Gson().toJson(this);
    }

    /**
     * @return the phoneNumber
     */
    public String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * @return the uid
     */
    public String getUid() {
        return uid;
    }

    /**
     * @return the url
     */
    @Override
    public String getUrl() {
        return ApiUrls.verifyCodeUrl;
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
     * @param phoneNumber the phoneNumber to set
     */
    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /**
     * @param uid the uid to set
     */
    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * @param verifyCode the verifyCode to set
     */
    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    /* (non-Javadoc)
     * @see com.brarano.app.logic.request.BaseRequest#dePackage(java.lang.String)
     */
    @Override
    public Object dePackage(String data) {
        return new Gson().fromJson(data, ResultResponse.class);
    }

    public VerifyCodeRequest2() {
        super();
        setCommandId(6);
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
        return 1;
    }

}
