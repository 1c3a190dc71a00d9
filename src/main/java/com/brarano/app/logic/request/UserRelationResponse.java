package com.brarano.app.logic.request;

/**
 * Reply to UserRelationRequest. Absent flags read as false.
 */
public class UserRelationResponse extends BaseResponse {

    private static final long serialVersionUID = -4110775149277855393L;

    // the current user follows this user
    private boolean liked;
    // the current user has blocked this user
    private boolean block;

    public boolean isLiked() {
        return liked;
    }

    public boolean isBlock() {
        return block;
    }
}
