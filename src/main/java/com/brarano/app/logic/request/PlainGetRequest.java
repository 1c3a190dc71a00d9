/*
 * Request under command id 222 to ApiUrls.TASK_INFO. Its reply is parsed into a TaskResponse,
 * which gives the TaskInfo and its list of DailyReward entries.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;

public class PlainGetRequest extends BaseRequest {

    private static final long serialVersionUID = 6566533051192498287L;

    public PlainGetRequest() {
        super();
        setCommandId(222);
    }

    @Override
    public String getContentType() {
        return null;
    }

    @Override
    public Object dePackage(String data) {
        Gson gson = new Gson();
        TaskResponse resp = gson.fromJson(data, TaskResponse.class);
        return resp;
    }

    @Override
    public String getHttpEntity() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return ApiUrls.TASK_INFO;
    }

}
