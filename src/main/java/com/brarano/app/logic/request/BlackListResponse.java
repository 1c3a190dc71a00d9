package com.brarano.app.logic.request;

import com.brarano.app.logic.videogame.model.UserProfile;

/**
 * Reply to BlackListRequest.
 */
public class BlackListResponse extends BaseResponse {

    private static final long serialVersionUID = 1053749708710830065L;

    // blocked users; null when the reply has none
    private UserProfile[] data;

    public UserProfile[] getData() {
        return data;
    }
}
