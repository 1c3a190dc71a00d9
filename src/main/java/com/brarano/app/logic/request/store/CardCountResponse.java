/*
 * Gson target for a reply whose data is a UserCardInfo; data stays null when omitted.
 */
package com.brarano.app.logic.request.store;

import com.brarano.app.logic.request.BaseResponse;

public class CardCountResponse extends BaseResponse {

    private static final long serialVersionUID = 8033471959469161059L;

    private UserCardInfo data;

    public UserCardInfo getData() {
        return data;
    }
}
