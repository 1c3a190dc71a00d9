package com.brarano.app.logic.request.store;

import com.brarano.app.logic.request.BaseResponse;

import java.util.HashMap;

public class StreamCardAddResponse extends BaseResponse {

    private static final long serialVersionUID = 7653227188470276178L;

    private HashMap<String, String> data;

    public HashMap<String, String> getData() {
        return data;
    }

    public String getRemoteStream() {
        // Null when no data map was parsed or when it has no "remoteStream" key.
        return data == null ? null : data.get("remoteStream");
    }
}
