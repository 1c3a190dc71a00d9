package com.brarano.app.logic.request;

/**
 * Reply to UserInfoReq: the user's geo settings.
 */
public class UserInfoResp extends BaseResponse {

    private static final long serialVersionUID = -6613374596017638074L;

    private GeoSettings data;

    public GeoSettings getData() {
        return data;
    }
}
