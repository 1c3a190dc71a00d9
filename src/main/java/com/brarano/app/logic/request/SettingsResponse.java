package com.brarano.app.logic.request;

/**
 * Reply to SettingsRequest: a ClipChatUser array under data, and a more value kept as a string,
 * not a number. The setters let it be filled without Gson.
 */
public class SettingsResponse extends BaseResponse {

    private static final long serialVersionUID = -1599841843005298319L;
    private ClipChatUser[] data;
    private String more;

    public ClipChatUser[] getData() {
        return data;
    }

    public String getMore() {
        return more;
    }

    public void setData(ClipChatUser[] data) {
        this.data = data;
    }

    public void setMore(String more) {
        this.more = more;
    }
}
