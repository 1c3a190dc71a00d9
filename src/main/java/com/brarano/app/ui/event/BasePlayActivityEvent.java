/*
 * Event carrying an action string and an untyped data payload.
 */
package com.brarano.app.ui.event;

import com.brarano.app.logic.event.EventBase;

/**
 * 视频聊天Activity Event
 */

public class BasePlayActivityEvent extends EventBase {
    public String action;
    public Object data;
}
