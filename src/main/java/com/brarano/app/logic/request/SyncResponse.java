package com.brarano.app.logic.request;

/**
 * Reply to SyncRequest.
 */
public class SyncResponse extends BaseResponse {

    private static final long serialVersionUID = 158092847045414605L;

    // seconds until the next heartbeat; 0 keeps the current interval
    private long interval;
    private String matchSwitch;

    public long getInterval() {
        return interval;
    }

    public String getMatchSwitch() {
        return matchSwitch;
    }
}
