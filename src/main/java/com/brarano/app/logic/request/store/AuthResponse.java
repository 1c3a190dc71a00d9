/*
 * Carries the AuthData record under the reply's data key, alongside whatever BaseResponse itself
 * parses.
 */
package com.brarano.app.logic.request.store;

import com.brarano.app.logic.request.BaseResponse;

public class AuthResponse extends BaseResponse{

    private static final long serialVersionUID = -1731157703508216197L;

    private AuthData data;

    public AuthData getData() {
        return data;
    }

    public void setData(AuthData data) {
        this.data = data;
    }
}
