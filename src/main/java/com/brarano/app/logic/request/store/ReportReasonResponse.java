/*
 * Holds the reply to ReportReasonRequest: an array of reasons that is null when the reply has no
 * "data".
 */
package com.brarano.app.logic.request.store;

import com.brarano.app.logic.request.BaseResponse;

public class ReportReasonResponse extends BaseResponse {

    private static final long serialVersionUID = 7494686646788896597L;

    private ReportReason[] data;

    public ReportReason[] getData() {
        return data;
    }
}
