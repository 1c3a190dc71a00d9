/*
 * Gson target for CardAddRequest's reply, also inherited by GameEntryResponse; callers have to
 * parse the map's string values into numbers themselves.
 */
package com.brarano.app.logic.request.store;

import com.brarano.app.logic.request.BaseResponse;

import java.util.HashMap;

public class CardAddResponse extends BaseResponse {

    private static final long serialVersionUID = -1149130229097312190L;

    /**
     * Holds "cardOffset" and "timer" as decimal strings.
     */
    private HashMap<String, String> data;

    public HashMap<String, String> getData() {
        return data;
    }
}
