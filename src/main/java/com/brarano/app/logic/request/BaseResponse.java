/*
 * Common envelope parsed from each server reply: a ret code, error code and message, an optional
 * attachment and token info; typed responses extend it with their own data field.
 */
package com.brarano.app.logic.request;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BaseResponse implements Serializable {
    private static final long serialVersionUID = -1920396203081776305L;
    public Attachment attach;
    private TokenInfo authorization;
    private String errcode;
    /**
     * Reads the JSON key errinfo into info, so the wire name stays errinfo whatever the field is
     * called.
     */
    @SerializedName("errinfo")
    private String info;
    private int ret;

    public Attachment getAttach() {
        return this.attach;
    }

    public TokenInfo getAuthorization() {
        return this.authorization;
    }

    public String getErrcode() {
        return this.errcode;
    }

    public String getInfo() {
        return this.info;
    }

    public int getRet() {
        return this.ret;
    }

    public void setAttach(Attachment attachment) {
        this.attach = attachment;
    }

    public void setAuthorization(TokenInfo tokenInfo) {
        this.authorization = tokenInfo;
    }

    public void setErrcode(String str) {
        this.errcode = str;
    }

    public void setInfo(String str) {
        this.info = str;
    }

    public void setRet(int i) {
        this.ret = i;
    }
}
