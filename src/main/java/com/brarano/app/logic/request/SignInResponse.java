package com.brarano.app.logic.request;

import com.brarano.app.logic.videogame.model.UserProfile;

/**
 * Reply to SignInRequest: the user's profile plus the appstore and match-switch flags. The tokens
 * come in the authorization object of BaseResponse.
 */
public class SignInResponse extends BaseResponse {

    private static final long serialVersionUID = 7459671235719589202L;

    // the signed-in user's profile
    private UserProfile data;
    private String appstore;
    private String matchSwitch;

    public UserProfile getData() {
        return data;
    }

    public String getAppstore() {
        return appstore;
    }

    public String getMatchSwitch() {
        return matchSwitch;
    }
}
