package com.brarano.app.logic.request;

/**
 * Reply to TranslateRequest.
 */
public class TranslateResponse extends BaseResponse {

    private static final long serialVersionUID = -5057384340030317315L;

    // the translated text
    private String data;

    public String getData() {
        return data;
    }
}
