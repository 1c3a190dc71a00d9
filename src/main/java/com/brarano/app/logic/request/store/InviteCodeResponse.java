package com.brarano.app.logic.request.store;

import com.brarano.app.logic.request.BaseResponse;

public class InviteCodeResponse extends BaseResponse {

    private static final long serialVersionUID = 3241196851977029533L;

    /**
     * Diamonds credited for binding the invite code.
     */
    private int offset;

    public int getOffset() {
        return offset;
    }
}
