package com.brarano.app.logic.request.store;

import com.brarano.app.config.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.google.gson.Gson;

/**
 * Command 89 POST of num as JSON. The handler subtracts num from the card count on success,
 * so num must be a decimal string.
 */
public class CardConsumeRequest extends BaseRequest {

    private static final long serialVersionUID = -301710438462238976L;

    private String num;

    public CardConsumeRequest() {
        setCommandId(89);
    }

    @Override
    public Object dePackage(String body) {
        return new Gson().fromJson(body, EmptyResultCommand.class);
    }

    @Override
    public String getContentType() {
        return null;
    }

    @Override
    public String getHttpEntity() {
        return new Gson().toJson(this);
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getUrl() {
        return ApiUrls.GAME_RECORD_URL;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
