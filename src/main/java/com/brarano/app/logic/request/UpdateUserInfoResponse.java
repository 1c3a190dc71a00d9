package com.brarano.app.logic.request;

/**
 * Reply to UpdateUserInfoRequest; only the BaseResponse fields.
 */
public class UpdateUserInfoResponse extends BaseResponse {

    private static final long serialVersionUID = 7405789313326510193L;
}
