/*
 * Reads the reply's data object as a string map for GroupStreamRequest.
 */
package com.brarano.app.logic.request.store;

import com.brarano.app.logic.request.BaseResponse;

import java.util.HashMap;

public class StreamDataResponse extends BaseResponse {

    private static final long serialVersionUID = 1635984337611678867L;

    private HashMap<String, String> data;

    public HashMap<String, String> getData() {
        return data;
    }

    /**
     * Returns null both when data is missing and when it has no remoteStream key.
     */
    public String getRemoteStream() {
        return data == null ? null : data.get("remoteStream");
    }

    public void setData(HashMap<String, String> data) {
        this.data = data;
    }
}
