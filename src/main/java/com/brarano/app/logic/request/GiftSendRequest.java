/*
 * POSTs a gift send: which gift, how many, the sender, the receiver and a gid, all held as
 * strings. The reply is parsed as CardCountResponse, so the caller can read the card count back.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;

public class GiftSendRequest extends BaseRequest {
    private static final long serialVersionUID = 704167272696988209L;
    private String gid;
    private String giftId;
    private String num;
    private String receiveId;
    private String sendId;

    public GiftSendRequest() {
        setCommandId(147);
    }

    @Override
    public Object dePackage(String str) {
        return new Gson().fromJson(str, CardCountResponse.class);
    }

    @Override
    public String getContentType() {
        return null;
    }

    @Override
    public String getHttpEntity() {
        // The object becomes the body, e.g. {"giftId":"5","num":"1",...}; there are only setters,
        // so any field left unset is null and is omitted.
        return new Gson().toJson(this);
    }

    /**
     * HTTP_POST.
     */
    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getUrl() {
        return ApiUrls.GIFT_SEND_URL;
    }

    public void setGid(String str) {
        this.gid = str;
    }

    public void setGiftId(String str) {
        this.giftId = str;
    }

    public void setNum(String str) {
        this.num = str;
    }

    public void setReceiveId(String str) {
        this.receiveId = str;
    }

    public void setSendId(String str) {
        this.sendId = str;
    }
}
