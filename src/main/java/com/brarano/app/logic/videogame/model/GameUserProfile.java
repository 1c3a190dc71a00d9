package com.brarano.app.logic.videogame.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The smallest view of a user that the game code needs: the user id and whether the user has
 * recharged. UserProfile builds on it.
 */
public class GameUserProfile implements Serializable {

    private static final long serialVersionUID = 4213675470931602817L;

    /**
     * Read from "uId" (the key the user objects of the backend use) or from "uid".
     */
    @SerializedName(value = "uId", alternate = {"uid"})
    public String uid;

    /**
     * "1" when the user has recharged.
     */
    private String isRecharge;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public boolean isRecharged() {
        return "1".equals(isRecharge);
    }
}
