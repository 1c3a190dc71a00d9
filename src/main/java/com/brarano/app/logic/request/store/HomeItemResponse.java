/*
 * Holds the parsed home reply, whose data is a UserProfile that stays null when the reply has no
 * "data" object.
 */
package com.brarano.app.logic.request.store;

import com.brarano.app.logic.request.BaseResponse;
import com.brarano.app.logic.videogame.model.UserProfile;

public class HomeItemResponse extends BaseResponse {

    private static final long serialVersionUID = 5744528578737422913L;

    private UserProfile data;

    public UserProfile getData() {
        return data;
    }
}
