package com.brarano.app.logic.request;

/**
 * Reply type for ReportRequest, adding no fields to BaseResponse.
 */
public class ReportResponse extends BaseResponse {

    private static final long serialVersionUID = -449430473162362950L;

}
