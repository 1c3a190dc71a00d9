package com.brarano.app.ui.event;

import com.brarano.app.logic.event.EventBase;

/**
 * 电话详情
 */
public class CallHistoryEvent extends EventBase {
    /**
     * The call history's operation ("delete" starts choosing rows to delete, "normal" ends it).
     */
    private String phoneNumber;

    public CallHistoryEvent(String operation) {
        this.phoneNumber = operation;
    }

    public String getPhoneNumber() {
        return this.phoneNumber;
    }

}
