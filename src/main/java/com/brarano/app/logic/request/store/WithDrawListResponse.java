/*
 * Holds the reply to WithDrawListRequest: a list of records that is null when the reply has no
 * "data".
 */
package com.brarano.app.logic.request.store;

import com.brarano.app.logic.request.BaseResponse;
import com.brarano.app.logic.videogame.model.PaidCallInfo;

import java.util.List;

public class WithDrawListResponse extends BaseResponse {

    private static final long serialVersionUID = -3588915103858455268L;

    private List<PaidCallInfo> data;

    public List<PaidCallInfo> getData() {
        return data;
    }
}
