package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;

/**
 * Sign-in (command 3) for every sign type. LogicAuth reads the request back when the reply arrives,
 * so the typed values can be saved. The reply is parsed as SignInResponse.
 */
public class SignInRequest extends BaseRequest {

    private static final long serialVersionUID = -7553507098585928485L;

    // 2 phone+password, 3 token, 5 account, 6 auth token, 7 e-mail, 8 account token
    private String signType;
    private String accountName;
    private String password;
    private String phoneNumber;
    // country code
    private String code;
    private String authId;
    private String accessToken;
    private String refreshToken;
    // "1" when the user pressed sign-in, "0" for an automatic sign-in
    private String manual;
    // "0" keeps the session for automatic sign-in, "1" does not
    private String autoType;

    public SignInRequest() {
        super();
        setCommandId(3);
    }

    @Override
    public Object dePackage(String data) {
        return new Gson().fromJson(data, SignInResponse.class);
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
        return ApiUrls.SIGN_IN_URL;
    }

    public String getSignType() {
        return signType;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getAuthId() {
        return authId;
    }

    public void setAuthId(String authId) {
        this.authId = authId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setManual(String manual) {
        this.manual = manual;
    }

    public void setAutoType(String autoType) {
        this.autoType = autoType;
    }
}
