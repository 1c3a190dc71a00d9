package com.brarano.app.logic.country;

import com.brarano.app.logic.videogame.model.UserProfile;

/**
 * A user in the list of users who sent gifts to someone; the fields are those of UserProfile.
 */
public class RecvGiftUser extends UserProfile {

    private static final long serialVersionUID = -4770125810467353202L;
}
