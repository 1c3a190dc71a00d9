package com.brarano.app.logic.country;

import com.brarano.app.logic.videogame.model.UserProfile;

/**
 * A viewer of a live room. Live code fills uid, nickName and avatarUrl (inherited public fields)
 * from the sender of a room message.
 */
public class ViewerInfo extends UserProfile {

    private static final long serialVersionUID = 1850417743025583366L;
}
