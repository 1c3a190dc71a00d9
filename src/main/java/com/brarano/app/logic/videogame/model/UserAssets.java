package com.brarano.app.logic.videogame.model;

import java.io.Serializable;

/**
 * The user's card balance and whether an invite code is bound (1 = bound).
 */
public class UserAssets implements Serializable {

    private static final long serialVersionUID = 8840218731145066391L;

    private int bindInvitecode;
    private int cardCount;

    public int getBindInvitecode() {
        return bindInvitecode;
    }

    public int getCardCount() {
        return cardCount;
    }
}
