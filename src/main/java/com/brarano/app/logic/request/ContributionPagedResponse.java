package com.brarano.app.logic.request;

import com.brarano.app.logic.videogame.model.UserProfile;

/**
 * Page of users, read by LogicVGContributionMgr for command 202.
 */
public class ContributionPagedResponse extends BaseResponse {

    private static final long serialVersionUID = -5039729561075363886L;

    private UserProfile[] data;
    // "1" when another page follows
    private String more;

    public UserProfile[] getData() {
        return data;
    }

    public String getMore() {
        return more;
    }
}
