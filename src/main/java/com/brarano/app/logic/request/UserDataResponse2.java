package com.brarano.app.logic.request;

import com.brarano.app.logic.videogame.model.UserProfile;

/**
 * Reply to LoginRequest. data is the user's profile, or null if the reply has none.
 */
public class UserDataResponse2 extends BaseResponse {

    private static final long serialVersionUID = -1837255355997237570L;

    // 返回的用户数据
    private UserProfile data;

    /**
     * @return the data
     */
    public UserProfile getData() {
        return data;
    }

    /**
     * @param data the data to set
     */
    public void setData(UserProfile data) {
        this.data = data;
    }

}
