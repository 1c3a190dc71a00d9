/*
 * Reply type for the phone verification request, with no fields of its own.
 */
package com.brarano.app.logic.request;

public class PhoneVerifyResponse extends BaseResponse {

    private static final long serialVersionUID = -6454961624578090170L;

}
