/*
 * Requests reward data as command 210 with no body at a fixed URL and parses the reply into
 * RewardInfoResponse, whose data is a RewardInfo.
 */
package com.brarano.app.logic.request.store;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;

/**
 * 获取礼遇页信息
 * 
 *
 */
public class RewardInfoRequest extends BaseRequest {

    /**
     * Defaults to 0.
     */
    private int type = 0;

    public RewardInfoRequest() {
        setCommandId(210);
    }

    @Override
    public Object dePackage(String resultJson) {
        Gson gson = new Gson();
        return gson.fromJson(resultJson, RewardInfoResponse.class);
    }

    @Override
    public String getContentType() {
        // A JSON content type is declared even though getHttpEntity supplies no body.
        return "application/json;charset=UTF-8";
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
        return ApiUrls.REWARD_INFO;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
