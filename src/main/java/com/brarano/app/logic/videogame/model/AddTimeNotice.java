package com.brarano.app.logic.videogame.model;

import java.io.Serializable;

/**
 * Reply data of an add-time request: whether time was added to game gameId and the new timer in
 * seconds.
 */
public class AddTimeNotice implements Serializable {

    private static final long serialVersionUID = 5301987247915374066L;

    private String gameId;
    private int timer;
    private boolean addTime;

    public String getGameId() {
        return gameId;
    }

    public int getTimer() {
        return timer;
    }

    public boolean isAddTime() {
        return addTime;
    }
}
