/*
 * Holds the id of one blocked user as a serializable bean; the id is only stored and returned.
 */
package com.brarano.app.logic.videogame.model;

import java.io.Serializable;

public class BlockedUser implements Serializable {

    private static final long serialVersionUID = -1475302981645724113L;

    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
