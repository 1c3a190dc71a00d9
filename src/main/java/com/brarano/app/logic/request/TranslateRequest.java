package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;

/**
 * Translates one text (command 203). LogicTranslateMgr reads text, source and target back from the
 * request when the reply arrives.
 */
public class TranslateRequest extends BaseRequest {

    private static final long serialVersionUID = -7147353349857047364L;

    // the text to translate
    private String text;
    // source language code
    private String source;
    // target language code
    private String target;
    // translate API key from the sign-in reply
    private String key;

    public TranslateRequest() {
        super();
        setCommandId(203);
    }

    @Override
    public Object dePackage(String data) {
        return new Gson().fromJson(data, TranslateResponse.class);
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
        return ApiUrls.TRANSLATE_URL;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
