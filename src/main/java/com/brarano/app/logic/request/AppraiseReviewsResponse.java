package com.brarano.app.logic.request;

import com.brarano.app.logic.videogame.model.UserComment;

/**
 * One page of reviews.
 */
public class AppraiseReviewsResponse extends BaseResponse {

    private static final long serialVersionUID = 4622264081836919023L;

    private UserComment[] data;
    // "1" when another page follows
    private String more;

    public UserComment[] getData() {
        return data;
    }

    public String getMore() {
        return more;
    }

    /**
     * True only when "more" is "1".
     */
    public boolean hasMore() {
        return "1".equals(more);
    }
}
