package com.brarano.app.logic.request;

/**
 * Reply type for UserInfoRequest, adding no fields to BaseResponse.
 */
public class UserInfoResponse extends BaseResponse {

    private static final long serialVersionUID = -7775833967122363034L;

}
