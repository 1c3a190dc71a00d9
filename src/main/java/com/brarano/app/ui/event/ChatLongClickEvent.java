/*
 * Event holding one ChatMessage through a getter and setter; the message stays null until
 * setMessage is called.
 */
package com.brarano.app.ui.event;

import com.brarano.app.logic.chat.ChatMessage;
import com.brarano.app.logic.event.EventBase;

/**
 * chat listview长按事件
 */
public class ChatLongClickEvent extends EventBase {

    public ChatMessage getMessage() {
        return message;
    }

    public void setMessage(ChatMessage message) {
        this.message = message;
    }

    private ChatMessage message;
}
