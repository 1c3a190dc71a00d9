/*
 * Gson fills this reply from JSON; both card lists sit one level down, inside the "data" object.
 */
package com.brarano.app.logic.request.store;

import com.brarano.app.logic.request.BaseResponse;

import java.io.Serializable;

/**
 * Reply to GameDataRequest: the adventure and truth card lists.
 */
public class GameDataResponse extends BaseResponse {

    private static final long serialVersionUID = -5178035409958000154L;

    /**
     * Null when the reply carries no "data" object.
     */
    private GameCards data;

    public GameCards getData() {
        return data;
    }

    public static class GameCards implements Serializable {

        private static final long serialVersionUID = 1650287781524364186L;

        private CardInfo[] adventure;

        private CardInfo[] truth;

        /**
         * Null when the JSON has no "adventure" key; Gson sets only the keys present.
         */
        public CardInfo[] getAdventure() {
            return adventure;
        }

        public CardInfo[] getTruth() {
            return truth;
        }
    }
}
