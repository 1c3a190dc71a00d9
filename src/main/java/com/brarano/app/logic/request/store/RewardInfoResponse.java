/*
 * Wraps the reward payload: Gson maps the JSON "data" object onto a RewardInfo, and getData
 * returns null when that key is absent.
 */
package com.brarano.app.logic.request.store;

import com.google.gson.annotations.SerializedName;
import com.brarano.app.logic.request.BaseResponse;

public class RewardInfoResponse extends BaseResponse {
    private static final long serialVersionUID = -5684064649458440198L;

    @SerializedName("data")
    private RewardInfo data;

    public RewardInfo getData() {
        return data;
    }

}
