/*
 * Adds no fields or methods of its own to BaseResponse.
 */
package com.brarano.app.logic.request;

public class PlainResponse extends BaseResponse {

    private static final long serialVersionUID = -1090533974524156981L;


}
