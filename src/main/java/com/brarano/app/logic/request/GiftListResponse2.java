/*
 * Reply for the gift list request: Gson fills the private data array from the JSON key "data", and
 * getData reads it.
 */
package com.brarano.app.logic.request;

import com.brarano.app.logic.videogame.model.GiftInfo;

/**.
 * <p>类描述
 * 禮物列表
 * </p>
 */
public class GiftListResponse2 extends BaseResponse {

    private static final long serialVersionUID = -3296640446897313781L;

    public GiftInfo[] getData() {
        return data;
    }

    private GiftInfo[] data;

}
