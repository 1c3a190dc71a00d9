package com.brarano.app.logic.request;

/**
 * Reply to PhoneVerifyRequest (command 8): uId of the account registered with the phone, empty or
 * "0" when there is none.
 */
public class PhoneCodeResponse extends BaseResponse {

    private static final long serialVersionUID = 2716190854319733517L;

    private String uId;

    public String getuId() {
        return uId;
    }
}
