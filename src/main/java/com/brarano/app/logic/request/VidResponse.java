/*
 * Reply with only the BaseResponse status fields.
 */
package com.brarano.app.logic.request;

public class VidResponse extends BaseResponse {

    private static final long serialVersionUID = 1433070508619070881L;

}
