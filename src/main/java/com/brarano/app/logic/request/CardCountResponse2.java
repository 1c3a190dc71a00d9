/*
 * Reply parsed by GiftSendRequest2. getCardCount reads the count through the nested data object
 * and returns null when there is no data.
 */
package com.brarano.app.logic.request;

public class CardCountResponse2 extends BaseResponse {


    private static final long serialVersionUID = -3296640446897313781L;
    private CardData data;

    public String getCardCount() {
        if (data != null) {
            return data.getCardCount();
        }
        return null;
    }
}
