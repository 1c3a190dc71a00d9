/*
 * Holds the reply to LiveUserInfoRequest, whose data is the user's AnchorInfo or null when absent.
 */
package com.brarano.app.logic.request.store;

import com.brarano.app.logic.request.BaseResponse;

public class LiveUserInfoResponse extends BaseResponse {

    private static final long serialVersionUID = 4636632989120975356L;

    private AnchorInfo data;

    public AnchorInfo getData() {
        return data;
    }
}
