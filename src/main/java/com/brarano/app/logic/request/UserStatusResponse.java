package com.brarano.app.logic.request;

/**
 * Reply to BatchUserRequest: one UserStatus per element of the data array.
 */
public class UserStatusResponse extends BaseResponse {
    private static final long serialVersionUID = -1084844269983402836L;

    private UserStatus[] data;

    public UserStatus[] getData() {
        return data;
    }

}
