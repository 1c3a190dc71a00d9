/*
 * Gson target for the nested object that carries a card count; with no setter, cardCount is filled
 * only by deserialization.
 */
package com.brarano.app.logic.request;

import java.io.Serializable;

class CardCountData implements Serializable {
    private static final long serialVersionUID = 2315630293433926760L;
    private String cardCount;

    private CardCountData() {
    }

    public String getCardCount() {
        return this.cardCount;
    }
}
