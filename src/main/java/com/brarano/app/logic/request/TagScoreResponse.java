package com.brarano.app.logic.request;

/**
 * Reply type for TagScoreRequest, declaring no fields of its own.
 */
public class TagScoreResponse extends BaseResponse {

    private static final long serialVersionUID = -3637146988950365012L;

}
