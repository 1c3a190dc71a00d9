/*
 * Holds the parsed call statistics reply, together with the server's day start for splitting out
 * today's figures.
 */
package com.brarano.app.logic.request.store;

import com.brarano.app.logic.request.BaseResponse;
import com.brarano.app.logic.videogame.model.CallStatistics;

public class HistoryInfoResponse extends BaseResponse {

    private static final long serialVersionUID = 1072070681571276959L;

    /**
     * Null when the reply has no "data" object.
     */
    private CallStatistics data;

    /**
     * Start of the server's day, used to split today's statistics.
     */
    private long timeZone0th;

    public CallStatistics getData() {
        return data;
    }

    public long getTimeZone0th() {
        return timeZone0th;
    }
}
