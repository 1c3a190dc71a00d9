/*
 * Describes command 172, which sends no body although it names a JSON content type. It uses method
 * code 0, targets STATE_URL and parses the reply into HistoryInfoResponse.
 */
package com.brarano.app.logic.request.store;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;

public class StateRequest extends BaseRequest {

    private static final long serialVersionUID = 7921891403676678519L;


    public StateRequest(){
        setCommandId(172);
    }

    @Override
    public String getContentType() {
        return "application/json;charset=UTF-8";
    }

    @Override
    public Object dePackage(String body) {
        return new Gson().fromJson(body, HistoryInfoResponse.class);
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
        return ApiUrls.STATE_URL;
    }
}
