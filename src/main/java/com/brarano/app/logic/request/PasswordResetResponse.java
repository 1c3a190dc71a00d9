/*
 * Carries only the BaseResponse fields; PasswordResetRequest.dePackage parses replies into it.
 */
package com.brarano.app.logic.request;

/**
 * Reply to PasswordResetRequest.
 */
public class PasswordResetResponse extends BaseResponse {

    private static final long serialVersionUID = -7546942363919820996L;
}
