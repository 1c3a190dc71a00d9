/*
 * Message envelope with req, seq and sid strings; as a BaseResponse it also carries the ret, error
 * and token fields.
 */
package com.brarano.app.logic.request;

public class WebSocketPayload extends BaseResponse {
    private static final long serialVersionUID = -409608628087119094L;
    public String req;
    public String seq;
    /**
     * sid is "0" until it is set.
     */
    public String sid = "0";

    public String getReq() {
        return this.req;
    }

    public String getSeq() {
        return this.seq;
    }

    public String getSid() {
        return this.sid;
    }

    public void setReq(String str) {
        this.req = str;
    }

    public void setSeq(String str) {
        this.seq = str;
    }

    public void setSid(String str) {
        this.sid = str;
    }
}
