/*
 * Subclass of BaseResponse with no members beyond its serialization id.
 */
package com.brarano.app.logic.request;

public class SimpleResponse extends BaseResponse {

    private static final long serialVersionUID = -689305771642237119L;


}
