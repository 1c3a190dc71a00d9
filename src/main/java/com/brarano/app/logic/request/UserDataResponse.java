/*
 * Reply whose data object is parsed into a GameRoomInfo.
 */
package com.brarano.app.logic.request;

import com.google.gson.annotations.SerializedName;
import com.brarano.app.logic.videogame.model.GameRoomInfo;

public class UserDataResponse extends BaseResponse {
    private static final long serialVersionUID = -936935996985453039L;
    /**
     * Pins the JSON key to data, independent of the field name.
     */
    @SerializedName("data")
    private GameRoomInfo data;

    public GameRoomInfo getData() {
        return this.data;
    }

    public void setData(GameRoomInfo gameRoomInfo) {
        this.data = gameRoomInfo;
    }
}
