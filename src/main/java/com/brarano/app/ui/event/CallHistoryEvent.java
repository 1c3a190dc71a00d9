package com.brarano.app.ui.event;

import com.brarano.app.logic.event.EventBase;

/**
 * 电话详情
 */
public class CallHistoryEvent extends EventBase {
    /**
     * This class never assigns phoneNumber, so it reads null unless set elsewhere.
     */
    private String phoneNumber;

    public String getPhoneNumber() {
        return this.phoneNumber;
    }

}
