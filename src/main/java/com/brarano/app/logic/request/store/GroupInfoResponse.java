/*
 * Reply for GroupInfoRequest: Gson maps the JSON "data" object onto a GameStatusInfo, which
 * getData returns and setData replaces.
 */
package com.brarano.app.logic.request.store;

import com.google.gson.annotations.SerializedName;
import com.brarano.app.logic.request.BaseResponse;
import com.brarano.app.logic.videogame.model.GameStatusInfo;

public class GroupInfoResponse extends BaseResponse {

    /**
     * getData returns null when the key is absent.
     */
    @SerializedName("data")
    private GameStatusInfo data;

    private static final long serialVersionUID = -4712407853399419978L;

    public GameStatusInfo getData() {
        return data;
    }

    public void setData(GameStatusInfo data) {
        this.data = data;
    }

}
