package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;

public class SettingsReq extends BaseRequest {

    private static final long serialVersionUID = 2637930783780410130L;

    /**
     * 构造方法.
     */
    public SettingsReq() {
        super();
        setCommandId(32);
    }

    /**
     * The reply carries only BaseResponse fields, since SettingsResp adds none.
     */
    @Override
    public Object dePackage(String url) {
        Gson gson = new Gson();
        return gson.fromJson(url, SettingsResp.class);
    }

    /**
     * get f.
     *
     * @return the f
     */

    public String getF() {
        return f;
    }

    @Override
    public String getHttpEntity() {
        Gson gson = new Gson();
        // s, t and f are also serialized into the body, besides being sent in the query string.
        return gson.toJson(this);
    }

    /**
     * get s.
     *
     * @return the s
     */

    public String getS() {
        return s;
    }

    /**
     * get t.
     *
     * @return the t
     */

    public String getT() {
        return t;
    }

    @Override
    public String getUrl() {
        // Values are joined without URL encoding, and a null field is appended as the text null,
        // e.g. ?s=null&t=x&f=y.
        return ApiUrls.SETTINGS_URL + "?s=" + s + "&t=" + t + "&f=" + f;
    }

    /**
     * set f.
     *
     * @param f the f to set
     */
    public void setF(String f) {
        this.f = f;
    }

    /**
     * set s.
     *
     * @param s the s to set
     */
    public void setS(String s) {
        this.s = s;
    }

    /**
     * set t.
     *
     * @param t the t to set
     */
    public void setT(String t) {
        this.t = t;
    }

    // query parameters appended to the settings url
    private String s;
    private String t;
    private String f;

    @Override
    public String getContentType() {
        return null;
    }

    @Override
    public int getMethod() {
        return 0;
    }
}
