/*
 * Holds the reply to StreamCallRequest; errdata is null when the server sends no "errdata" object.
 */
package com.brarano.app.logic.request.store;

import com.brarano.app.logic.request.BaseResponse;

public class StreamCallResponse extends BaseResponse {

    private static final long serialVersionUID = -3218920681154370195L;

    private CallProtocol.ErrorData errdata;

    public CallProtocol.ErrorData getErrdata() {
        return errdata;
    }
}
