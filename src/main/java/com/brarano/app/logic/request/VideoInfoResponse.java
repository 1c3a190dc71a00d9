package com.brarano.app.logic.request;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to VideoDetailRequest. It holds an isLike string at the top level, alongside the VideoInfo
 * under data, which carries its own isLike.
 */
public class VideoInfoResponse extends BaseResponse {

    private static final long serialVersionUID = 3922616772236636846L;
    @SerializedName("isLike")
    private String isLike;

    @SerializedName("data")
    private VideoInfo data;

    public VideoInfoResponse() {
    }

    public VideoInfo getData() {
        return data;
    }

    public String getIsLike() {
        return isLike;
    }


}
