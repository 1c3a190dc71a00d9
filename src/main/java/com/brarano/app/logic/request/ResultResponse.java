/*
 * Adds nothing to BaseResponse; VerifyCodeRequest2 parses its replies into this type.
 */
package com.brarano.app.logic.request;

public class ResultResponse extends BaseResponse {

    private static final long serialVersionUID = 6990691097732215474L;

}
