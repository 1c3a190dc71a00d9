/*
 * Reply type for the status request, with no fields of its own.
 */
package com.brarano.app.logic.request;

public class SimpleResponse2 extends BaseResponse {

    private static final long serialVersionUID = -2162348920616682961L;

}
