/*
 * Gson target for AuthStateRequest's reply; data stays null when the reply has none.
 */
package com.brarano.app.logic.request.store;

import com.brarano.app.logic.request.BaseResponse;

public class AuthStateResponse extends BaseResponse {

    private static final long serialVersionUID = -3700733979967045052L;

    private AuthData data;

    public AuthData getData() {
        return data;
    }
}
