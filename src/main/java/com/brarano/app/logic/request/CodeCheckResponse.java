package com.brarano.app.logic.request;

/**
 * Reply to CodeCheckRequest. It may carry an authorization token (BaseResponse).
 */
public class CodeCheckResponse extends BaseResponse {

    private static final long serialVersionUID = 5550002303837182850L;
}
