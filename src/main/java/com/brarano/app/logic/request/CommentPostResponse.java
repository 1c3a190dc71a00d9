package com.brarano.app.logic.request;

/**
 * Reply to CommentSubmitRequest (command 160); only the BaseResponse fields.
 */
public class CommentPostResponse extends BaseResponse {

    private static final long serialVersionUID = -8775721334383288468L;
}
