package com.brarano.app.logic.request.store;

import java.io.Serializable;

/**
 * A game or room notice pushed into a live room or call: gifts (giftId, imageUrl, fid of the
 * sender), viewer counts, and small-game rounds (game type, action, both players' values, result).
 */
public class LiveRoomPush extends GameData implements Serializable {

    private static final long serialVersionUID = -3185400627731196398L;

    /** Uid of the user who sent the gift. */
    public String fid;

    public String giftId;

    public String imageUrl;

    /** Viewer count as sent by the server, a decimal string; empty when not sent. */
    public String liveUserNum;

    /** Whether this user won the round. */
    public boolean isWin;

    /** Judge result: 1 is good. */
    public int rank;

    /** The text of a game move: the chosen truth or dare question. */
    public String text;

    /** Uid of the player who made the move. */
    private String senderId;

    /** Bid point and bid count of a dice round. */
    private int cPoint;

    private int gCount;

    private Integer[] otherGameData;

    private boolean selfStart;

    public Integer[] getOtherGameData() {
        return otherGameData;
    }

    public String getSenderId() {
        return senderId;
    }

    public int getcPoint() {
        return cPoint;
    }

    public int getgCount() {
        return gCount;
    }

    public boolean isSelfStart() {
        return selfStart;
    }

    public boolean isWin() {
        return isWin;
    }
}
