/*
 * Fetches the card decks with a parameterless GET, and dePackage parses the reply as
 * GameDataResponse, with the adventure and truth arrays under data.
 */
package com.brarano.app.logic.request.store;

import com.brarano.app.config.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.google.gson.Gson;

/**
 * Command 104 GET without parameters; the reply holds the adventure and truth card lists.
 */
public class GameDataRequest extends BaseRequest {

    private static final long serialVersionUID = 6723493186012134858L;

    public GameDataRequest() {
        setCommandId(104);
    }

    @Override
    public Object dePackage(String body) {
        return new Gson().fromJson(body, GameDataResponse.class);
    }

    @Override
    public String getContentType() {
        return null;
    }

    @Override
    public String getHttpEntity() {
        // No body is sent; the bare GAME_DATA_URL is the whole request.
        return null;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return ApiUrls.GAME_DATA_URL;
    }
}
