package com.brarano.app.logic.request.store;

import com.brarano.app.config.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.google.gson.Gson;

/**
 * Command 126 GET without parameters: the game config, whose reply lists the report reasons
 * (LogicVideoGameMgr and ReportActivity wait for it as command 126).
 */
public class GameConfigRequest extends BaseRequest {

    private static final long serialVersionUID = 9128344253547993619L;

    public GameConfigRequest() {
        setCommandId(126);
    }

    @Override
    public Object dePackage(String body) {
        return new Gson().fromJson(body, ReportReasonResponse.class);
    }

    @Override
    public String getContentType() {
        return null;
    }

    @Override
    public String getHttpEntity() {
        return null;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return ApiUrls.GAME_CONFIG_URL;
    }
}
