package com.brarano.app.logic.request;

/**
 * Friend list; each entry becomes a FriendInfo.
 */
public class FriendListResp extends BaseResponse {

    private static final long serialVersionUID = -3034391345327088156L;

    // null when the reply has no data
    private ClipChatUser[] data;

    public ClipChatUser[] getData() {
        return data;
    }
}
