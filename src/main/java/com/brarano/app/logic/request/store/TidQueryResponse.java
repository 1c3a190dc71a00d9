package com.brarano.app.logic.request.store;

/**
 * Reply to TidQueryRequest, which is also handled as caller info (command 107).
 */
public class TidQueryResponse extends CallerInfoResponse {

    private static final long serialVersionUID = 4075613309495323581L;
}
