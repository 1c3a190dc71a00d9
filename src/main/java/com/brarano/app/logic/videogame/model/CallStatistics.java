/*
 * Call counts and diamond totals for one user, bound to JSON names through Gson; the Java fields
 * dlPrivateCount and dlPrivateDiamond read the JSON names dlVideoCount and dlVideoDiamond. The
 * class has only getters, plus one derived answer-rate percentage.
 */
package com.brarano.app.logic.videogame.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CallStatistics implements Serializable {
    private static final long serialVersionUID = -2857024477143342503L;
    @SerializedName("dlMissedDiamond")
    private int dlMissedDiamond;
    @SerializedName("dlMatchCount")
    private int dlMatchCount;
    @SerializedName("dlMatchDiamond")
    private int dlMatchDiamond;
    @SerializedName("dlVideoCount")
    private int dlPrivateCount;
    @SerializedName("dlVideoDiamond")
    private int dlPrivateDiamond;

    @SerializedName("dlAnsweredCount")
    private int dlAnsweredCount;
    /**
     * Has no SerializedName, so Gson matches it by its own field name.
     */
    private int dlGiftDiamond;
    @SerializedName("dlGiftCount")
    private int dlGiftCount;
    @SerializedName("dlCallDiamond")
    private int dlCallDiamond;
    @SerializedName("nMissedCallCount")
    private int nMissedCallCount;
    @SerializedName("dlBounsDiamond")
    private int dlBounsDiamond;
    @SerializedName("dlTotalDiamond")
    private int dlTotalDiamond;

    /**
     * Integer percentage of answered calls among answered plus missed, truncated: 3 answered and 1
     * missed give 300/4 = 75, 1 answered and 2 missed give 100/3 = 33. A zero total returns 0
     * instead of dividing by zero.
     */
    public int getAnsweredRate() {
        int total = nMissedCallCount + dlAnsweredCount;
        return total > 0 ? (dlAnsweredCount * 100 / total) : 0;
    }

    public int getDlAnsweredCount() {
        return dlAnsweredCount;
    }

    public int getDlCallDiamond() {
        return dlCallDiamond;
    }

    public int getDlGiftCount() {
        return dlGiftCount;
    }

    public int getDlGiftDiamond() {
        return dlGiftDiamond;
    }

    public int getDlMatchCount() {
        return dlMatchCount;
    }

    public int getDlMatchDiamond() {
        return dlMatchDiamond;
    }

    public int getDlMissedDiamond() {
        return dlMissedDiamond;
    }

    public int getDlPrivateCount() {
        return dlPrivateCount;
    }

    public int getDlPrivateDiamond() {
        return dlPrivateDiamond;
    }

    public int getDlTotalDiamond() {
        return dlTotalDiamond;
    }

    public int getNMissedCallCount() {
        return nMissedCallCount;
    }
}
