/*
 * Builds the command 173 request for withdraw records in a time range, sending both bounds as URL
 * parameters and parsing the list reply.
 */
package com.brarano.app.logic.request.store;

import com.brarano.app.config.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.google.gson.Gson;

/**
 * Command 173 GET of the withdraw records between startTime and endTime (epoch milliseconds),
 * both sent as URL parameters.
 */
public class WithDrawListRequest extends BaseRequest {

    private static final long serialVersionUID = 8654127685973239163L;

    /**
     * The fields only keep the values; what the server sees are the URL parameters added by the
     * two setters.
     */
    private long startTime;

    private long endTime;

    public WithDrawListRequest() {
        setCommandId(173);
    }

    @Override
    public Object dePackage(String body) {
        return new Gson().fromJson(body, WithDrawListResponse.class);
    }

    @Override
    public String getContentType() {
        return null;
    }

    @Override
    public String getHttpEntity() {
        // No body, so a bound that was never set through its setter is missing from the URL.
        return null;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return ApiUrls.WITHDRAW_LIST_URL;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
        // A long is written as plain decimal digits, so 0 becomes "0".
        addUrlParams("startTime", String.valueOf(startTime));
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
        addUrlParams("endTime", String.valueOf(endTime));
    }
}
