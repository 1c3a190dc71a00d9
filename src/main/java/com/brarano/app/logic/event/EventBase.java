package com.brarano.app.logic.event;

/**
 * Base of every event posted through EventBus: the command id the event answers, its result
 * (0 = success, as BaseResponse.ret), the server's error code when there is one, and a text the
 * poster attaches (a message to show, or the local file path an upload event belongs to).
 */
public class EventBase {
    private int commandId;
    private int result;
    private String errcode;
    private String info;

    public int getCommandId() {
        return commandId;
    }

    public void setCommandId(int commandId) {
        this.commandId = commandId;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getErrcode() {
        return errcode;
    }

    public void setErrcode(String errcode) {
        this.errcode = errcode;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
