package com.brarano.app.logic.request;

import com.brarano.app.logic.videogame.model.CallPush;

/**
 * Reply to HostStatusRequest and UserCallStatusRequest (command 131).
 */
public class UserCallStatusResponse extends BaseResponse {

    private static final long serialVersionUID = -2012786542621758608L;

    // the call the user is in or is being asked to; null when none
    private CallPush data;

    public CallPush getData() {
        return data;
    }
}
