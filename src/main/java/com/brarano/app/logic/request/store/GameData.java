package com.brarano.app.logic.request.store;

import java.io.Serializable;

/**
 * State of the small game played inside a call, as carried by game notices: the game and room
 * ids, the game type, the last action and this user's game values (for example dice points).
 */
public class GameData implements Serializable {

    private static final long serialVersionUID = 1144931357296309711L;

    /** Id of the video game (call) the small game runs in. */
    public String vgId;

    /** Game id of the call; compared with the current call's game id. */
    public String gid;

    /** Game type. */
    public int gT;

    /** Action type of the notice. */
    private int acT;

    /** Diamond balance reported with a gift action (type 7); 0 when absent. */
    private int diamond;

    /** Extra call seconds granted with the notice; 0 when absent. */
    private int timer;

    private Integer[] myGameData;

    private boolean bSmallGamePlaying;

    public int getAcT() {
        return acT;
    }

    public int getDiamond() {
        return diamond;
    }

    public Integer[] getMyGameData() {
        return myGameData;
    }

    public int getTimer() {
        return timer;
    }

    public int getgT() {
        return gT;
    }

    public boolean isbSmallGamePlaying() {
        return bSmallGamePlaying;
    }

    public void setbSmallGamePlaying(boolean bSmallGamePlaying) {
        this.bSmallGamePlaying = bSmallGamePlaying;
    }
}
