/*
 * Gson target for CallInfoRequest's reply; data is the AddTimeNotice, or null when the reply
 * carries none.
 */
package com.brarano.app.logic.request.store;

import com.brarano.app.logic.request.BaseResponse;
import com.brarano.app.logic.videogame.model.AddTimeNotice;

public class CallTimeResponse extends BaseResponse {

    private static final long serialVersionUID = 7942414825027534607L;

    private AddTimeNotice data;

    public AddTimeNotice getData() {
        return data;
    }
}
