package com.brarano.app.logic.request;

import com.brarano.app.logic.videogame.model.UserProfile;

/**
 * Reply to TypedPageRequest: a UserProfile array under data, null when absent, and a more value
 * held as a string. The setters let it be filled without Gson.
 */
public class TypedPageResponse extends BaseResponse{


    private static final long serialVersionUID = -3296640446897313781L;
    private UserProfile[] data;
    private String more;

    public UserProfile[] getData() {
        return data;
    }

    public String getMore() {
        return more;
    }

    public void setData(UserProfile[] data) {
        this.data = data;
    }

    public void setMore(String more) {
        this.more = more;
    }
}
