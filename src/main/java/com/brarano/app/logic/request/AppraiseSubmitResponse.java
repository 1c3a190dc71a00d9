package com.brarano.app.logic.request;

/**
 * Reply to TagSelectRequest (command 149); only the BaseResponse fields.
 */
public class AppraiseSubmitResponse extends BaseResponse {

    private static final long serialVersionUID = -5390697253549879575L;
}
