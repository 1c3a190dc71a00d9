package com.brarano.app.logic.request;

/**
 * Reply to UserUpdateRequest (command 33).
 */
public class ShareInfoResp extends BaseResponse {

    private static final long serialVersionUID = 7281574073434817715L;

    // share title and link
    private ShareInfo data;

    public ShareInfo getData() {
        return data;
    }
}
