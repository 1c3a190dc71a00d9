package com.brarano.app.logic.request.store;

import java.io.Serializable;

/**
 * One selectable report reason: the id sent with a report and the text shown for it.
 */
public class ReportReason implements Serializable {

    private static final long serialVersionUID = 6121835804719352237L;

    private String id;

    private String reason;

    public String getId() {
        return id;
    }

    public String getReason() {
        return reason;
    }
}
