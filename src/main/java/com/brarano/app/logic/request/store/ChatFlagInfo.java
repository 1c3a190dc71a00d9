/*
 * Reads the reply's hasChatVip key into chatFlag; when the key is missing, the flag stays 0.
 */
package com.brarano.app.logic.request.store;

import com.google.gson.annotations.SerializedName;
import com.brarano.app.logic.request.BaseResponse;

public class ChatFlagInfo extends BaseResponse {

    private static final long serialVersionUID = -118488669285106025L;

    @SerializedName("hasChatVip")
    private int chatFlag;

    public int getChatFlag() {
        return chatFlag;
    }

}
