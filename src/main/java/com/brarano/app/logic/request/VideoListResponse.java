/*
 * Reply that carries an array of UserProfile entries, which Gson fills from the JSON key "data".
 */
package com.brarano.app.logic.request;

import com.brarano.app.logic.videogame.model.UserProfile;

public class VideoListResponse extends BaseResponse{

    private static final long serialVersionUID = -3296640446897313781L;

    public UserProfile[] getData() {
        return data;
    }

    private UserProfile[] data;

}
