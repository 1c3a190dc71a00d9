package com.brarano.app.logic.request.store;

import com.brarano.app.logic.request.BaseResponse;
import com.brarano.app.logic.videogame.model.UserProfile;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply to HangupRequest: error details and, on failure, a host list.
 */
public class CallResultResponse extends BaseResponse {

    private static final long serialVersionUID = 5795567258192825564L;

    private CallProtocol.ErrorData errdata;

    /**
     * Other hosts offered when the call could not be made.
     */
    @SerializedName("data")
    private List<UserProfile> hostList;

    public CallProtocol.ErrorData getErrdata() {
        return errdata;
    }

    public List<UserProfile> getHostList() {
        return hostList;
    }
}
