package com.brarano.app.logic.request;

import com.google.gson.JsonObject;

/**
 * Outgoing websocket frame. RequestManager routes the reply to the manager registered for
 * getChannelId() (setWsCoreHanlder) and hands it over as command getCommandId(); seq is set by
 * RequestManager to match the reply to this request.
 * <p>
 * The frame is {"channel", "req", "seq", "sid"}: channel is written as a number when the id is
 * numeric, as incoming frames carry it. The JSON is built by hand because BaseRequest and
 * WebSocketRequest both declare a field "seq", which Gson refuses to serialize.
 */
public class WsRequest extends WebSocketRequest {

    private static final long serialVersionUID = 2935126770618350042L;

    private String channelId;

    public WsRequest() {
        super();
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    @Override
    public String getHttpEntity() {
        JsonObject frame = new JsonObject();
        if (channelId != null) {
            Integer channel = null;
            try {
                channel = Integer.valueOf(channelId);
            } catch (NumberFormatException e) {
                // not numeric: sent as text
            }
            if (channel != null) {
                frame.addProperty("channel", channel);
            } else {
                frame.addProperty("channel", channelId);
            }
        }
        frame.addProperty("req", getReq());
        frame.addProperty("seq", getSeq());
        frame.addProperty("sid", getSid());
        return frame.toString();
    }
}
