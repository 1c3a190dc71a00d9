/*
 * Response carrying a list of VideoInfo; VidsRequest parses its replies into it.
 */
package com.brarano.app.logic.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ListDataResponse extends BaseResponse {
    private static final long serialVersionUID = 8985885545408141990L;
    /**
     * Pins the JSON key to data even if the field is renamed.
     */
    @SerializedName("data")
    private List<VideoInfo> data;

    public List<VideoInfo> getData() {
        return this.data;
    }

    public void setData(List<VideoInfo> list) {
        this.data = list;
    }
}
