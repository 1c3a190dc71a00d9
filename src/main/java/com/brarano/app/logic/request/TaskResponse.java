package com.brarano.app.logic.request;

/**
 * Reply parsed by PlainGetRequest. The TaskInfo under data is public and also reachable through
 * its accessors.
 */
public class TaskResponse extends BaseResponse {


    private static final long serialVersionUID = -7136714005992875299L;
    public TaskInfo data;

    public TaskInfo getData() {
        return data;
    }

    public void setData(TaskInfo data) {
        this.data = data;
    }
}
