/*
 * Response with no fields beyond BaseResponse's status, error and token data.
 */
package com.brarano.app.logic.request;

public class TypePageResponse extends BaseResponse {
    private static final long serialVersionUID = 8598066267544455577L;
}
