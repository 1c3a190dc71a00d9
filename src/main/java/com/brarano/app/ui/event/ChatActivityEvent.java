package com.brarano.app.ui.event;

import com.brarano.app.logic.event.EventBase;

/**
 * 视频聊天Activity Event
 */
public class ChatActivityEvent extends EventBase {
}
