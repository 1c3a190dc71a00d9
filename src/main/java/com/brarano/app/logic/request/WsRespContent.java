package com.brarano.app.logic.request;

/**
 * Websocket reply handed to a manager: the raw text of the frame, or null when the connection
 * failed before a reply came.
 */
public class WsRespContent extends BaseResponse {

    private static final long serialVersionUID = -4213902283127762308L;

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
