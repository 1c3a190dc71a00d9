/*
 * Event that exposes a friend name string through a read-only getter.
 */
package com.brarano.app.ui.event;

import com.brarano.app.logic.event.EventBase;

/**
 * 好友点击信息
 */
public class FriendListEvent extends EventBase {

    public String getFriendName() {
        return this.friendName;
    }

    private String friendName;
}
