/*
 * Sends a verification code to ApiUrls.VERIFY_CODE_URL under command id 191 with method code 1.
 * setCode stores the value, which getHttpEntity's Gson output carries under the JSON key "code".
 * dePackage parses the reply into SimpleResponse.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;

public class VerifyCodeRequest3 extends BaseRequest {

    private static final long serialVersionUID = 5283090402365173907L;

    /**
     * 构造方法.
     */
    public VerifyCodeRequest3() {
        super();
        setCommandId(191);
    }

    @Override
    public Object dePackage(String url) {
        Gson gson = new Gson();
        return gson.fromJson(url, SimpleResponse.class);
    }

    @Override
    public String getContentType() {
        return null;
    }

    @Override
    public String getHttpEntity() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    @Override
    public int getMethod() {
        return 1;
    }
    @Override
    public String getUrl() {
        return ApiUrls.VERIFY_CODE_URL;
    }

    /**
     * set code.
     *
     * @param num the code to set
     */
    public void setCode(String num) {
        this.code = num;
    }

    private String code;
}
