package com.brarano.app.logic.request;

import java.io.Serializable;

/**
 * "data" object of CardCountResponse2: the card balance, kept as text.
 */
public class CardData implements Serializable {

    private static final long serialVersionUID = -1402391618094751733L;

    private String cardCount;

    public String getCardCount() {
        return cardCount;
    }
}
