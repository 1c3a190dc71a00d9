/*
 * Sends a gift under command id 177. Callers fill the five string fields through setters,
 * getHttpEntity serializes them by field name with Gson, and the reply is parsed as
 * CardCountResponse2, whose getCardCount exposes the returned count. A field that is never set
 * stays null, and Gson leaves it out of the JSON by default.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;

public class GiftSendRequest2 extends BaseRequest {

    private static final long serialVersionUID = 704167272696988209L;
    private String giftId;
    private String sendId;
    private String receiveId;
    private String num;
    private String gid;

    public GiftSendRequest2() {
        super();
        setCommandId(177);
    }

    @Override
    public String getContentType() {
        return null;
    }

    @Override
    public Object dePackage(String data) {
        Gson gson = new Gson();
        CardCountResponse2 resp = gson.fromJson(data, CardCountResponse2.class);
        return resp;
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
        return ApiUrls.GIFT_SEND;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setReceiveId(String receiveId) {
        this.receiveId = receiveId;
    }

    public void setSendId(String sendId) {
        this.sendId = sendId;
    }

}
