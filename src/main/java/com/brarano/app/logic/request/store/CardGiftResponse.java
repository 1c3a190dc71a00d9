/*
 * Gson target for CardGiftRequest's reply; data is the UserCardInfo whose cardCount gets added.
 */
package com.brarano.app.logic.request.store;

import com.brarano.app.logic.request.BaseResponse;

public class CardGiftResponse extends BaseResponse {

    private static final long serialVersionUID = -7972841955335665537L;

    private UserCardInfo data;

    public UserCardInfo getData() {
        return data;
    }
}
