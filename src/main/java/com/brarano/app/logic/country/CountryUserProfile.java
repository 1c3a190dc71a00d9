package com.brarano.app.logic.country;

import com.brarano.app.logic.videogame.model.UserProfile;

/**
 * A user of a country / page list (data of ListResponse2); the fields are those of UserProfile.
 */
public class CountryUserProfile extends UserProfile {

    private static final long serialVersionUID = 6642937461071850913L;
}
