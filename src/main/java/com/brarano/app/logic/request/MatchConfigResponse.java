package com.brarano.app.logic.request;

public class MatchConfigResponse extends BaseResponse {

    private static final long serialVersionUID = -269377418354546133L;

    /**
     * get interval.
     *
     * @return the interval
     */

    public long getInterval() {
        return interval;
    }

    /**
     * get matchSwitch.
     *
     * @return the matchSwitch
     */

    public String getMatchSwitch() {
        return matchSwitch;
    }

    /**
     * set interval.
     *
     * @param interval the interval to set
     */
    public void setInterval(long interval) {
        this.interval = interval;
    }

    private String matchSwitch;
    /**
     * A missing interval stays 0. matchSwitch has no setter, so only parsing fills it.
     */
    private long interval;

}
