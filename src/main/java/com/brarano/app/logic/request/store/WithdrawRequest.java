/*
 * Builds the command 122 withdraw request around a WithdrawInfo, which on its own becomes the JSON
 * body, and reads the amount back as a number.
 */
package com.brarano.app.logic.request.store;

import com.brarano.app.config.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.google.gson.Gson;

/**
 * Command 122 POST whose JSON body is the WithdrawInfo.
 */
public class WithdrawRequest extends BaseRequest {

    private static final long serialVersionUID = 3382135050861269106L;

    private WithdrawInfo info;

    public WithdrawRequest(WithdrawInfo info) {
        setCommandId(122);
        // The info is held by reference, so changes the caller makes before sending show up in the
        // body.
        this.info = info;
    }

    @Override
    public Object dePackage(String body) {
        return new Gson().fromJson(body, EmptyResponse2.class);
    }

    @Override
    public String getContentType() {
        return null;
    }

    @Override
    public String getHttpEntity() {
        // Only the info is serialized, not this request, so BaseRequest's fields stay out of the
        // body; a null info gives the text "null".
        return new Gson().toJson(info);
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getUrl() {
        return ApiUrls.WITHDRAW_URL;
    }

    public WithdrawInfo getInfo() {
        return info;
    }

    /**
     * The amount as a number; 0 when the info or its diamond text is missing.
     */
    public int getDiamond() {
        // Both null cases fall back to 0 and are never parsed.
        if (info == null || info.getDiamond() == null) {
            return 0;
        }
        // A digit string such as "150" yields 150; empty or non-integer text such as "12.5" throws
        // NumberFormatException.
        return Integer.parseInt(info.getDiamond());
    }
}
