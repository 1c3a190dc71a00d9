/*
 * Game status read from JSON by Gson with gid, timer, numeric gameStatus and isFakeCall; isGameOn
 * is true only when gameStatus is 1.
 */
package com.brarano.app.logic.videogame.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GameStatusInfo implements Serializable {

    private static final long serialVersionUID = -5093126515529456589L;
    @SerializedName("gid")
    private String gid;
    @SerializedName("timer")
    private int timer;
    @SerializedName("gameStatus")
    private int gameStatus;
    /**
     * Bound from JSON but has no getter here.
     */
    @SerializedName("isFakeCall")
    private int isFakeCall;//检测到视频假接通
    
    public String getGid() {
        return gid;
    }
    
    public int getTimer() {
        return timer;
    }

    public boolean isGameOn() {
        return gameStatus == 1;
    }
}
