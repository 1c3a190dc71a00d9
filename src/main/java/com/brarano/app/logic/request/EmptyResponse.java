package com.brarano.app.logic.request;

/**
 * Response type with no fields beyond those of BaseResponse.
 */
public class EmptyResponse extends BaseResponse {

    private static final long serialVersionUID = -7136714005992875299L;

}
