/*
 * Submits a task as command 119. setTaskId and setCode each store the value and also register it
 * as a URL parameter. getHttpEntity serializes the object with Gson, so the same values appear in
 * the body as well. Replies are parsed into TaskSubmitResponse.
 */
package com.brarano.app.logic.request.store;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;

/**
 * 提交任务
 */
public class TaskSubmitRequest extends BaseRequest {

    private static final long serialVersionUID = 399061585658585615L;

    private String code;

    private String taskId;

    public TaskSubmitRequest() {
        setCommandId(119);
    }

    @Override
    public Object dePackage(String resultJson) {
        Gson gson = new Gson();
        return gson.fromJson(resultJson, TaskSubmitResponse.class);
    }

    @Override
    public String getContentType() {
        return null;
    }

    public String getCode() {
        return code;
    }

    @Override
    public String getHttpEntity() {
        // code and taskId are written here regardless of whether they were added to the URL
        // parameters.
        return new Gson().toJson(this);
    }

    @Override
    public int getMethod() {
        return 0;
    }

    public String getTaskId() {
        return taskId;
    }

    @Override
    public String getUrl() {
        return ApiUrls.TASK_SUBMIT;
    }

    public void setCode(String code) {
        this.code = code;
        // A null code is kept in the field but not passed to addUrlParams.
        if (code != null) {
            addUrlParams("code", code);
        }
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
        // Same rule as setCode: null is stored but not added as a URL parameter.
        if (taskId != null) {
            addUrlParams("taskId", taskId);
        }
    }

}
