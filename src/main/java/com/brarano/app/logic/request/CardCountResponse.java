/*
 * Reads the card count out of the nested data object.
 */
package com.brarano.app.logic.request;

public class CardCountResponse extends BaseResponse {
    private static final long serialVersionUID = -3296640446897313781L;
    private CardCountData data;

    /**
     * Returns null when the reply had no data object, instead of throwing.
     */
    public String getCardCount() {
        CardCountData cardCountData = this.data;
        if (cardCountData != null) {
            return cardCountData.getCardCount();
        }
        return null;
    }
}
