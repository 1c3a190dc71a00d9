/*
 * Adds a dailyType query parameter to the rank page URL built by RankPageRequest.
 */
package com.brarano.app.logic.request;

public class DailyRankRequest extends RankPageRequest {
    private static final long serialVersionUID = 7202182838652374281L;
    private String dailyType;

    public DailyRankRequest(int i) {
        super(i);
    }

    public String getDailyType() {
        return this.dailyType;
    }

    @Override
    public String getUrl() {
        // Appended after the base query, so ...&size=10 becomes ...&size=10&dailyType=2; a null
        // type is appended as the text null.
        return super.getUrl() + "&dailyType=" + getDailyType();
    }

    public void setDailyType(String str) {
        this.dailyType = str;
    }
}
