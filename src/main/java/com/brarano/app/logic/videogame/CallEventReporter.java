/*
 * Sends call events as fire-and-forget EventReportRequests through RequestManager; the lazily
 * created singleton is the reply handler, and both thread callbacks ignore the reply.
 */
package com.brarano.app.logic.videogame;

import android.os.Message;

import com.brarano.app.base.BaseLogicMgr;
import com.brarano.app.logic.request.store.EventReportRequest;
import com.brarano.app.network.RequestManager;

/**
 * Reports call events (e.g. "is_get_call", "is_close_call", "is_pop_call") of a game to the
 * backend (command 220, EVENT_REPORT_URL).
 */
public class CallEventReporter extends BaseLogicMgr {

    private static CallEventReporter instance;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized CallEventReporter getInstance() {
        if (instance == null) {
            instance = new CallEventReporter();
        }
        return instance;
    }

    private CallEventReporter() {
    }

    public void report(String userId, String gameId, String event) {
        EventReportRequest req = new EventReportRequest();
        req.setUid(userId);
        req.setGid(gameId);
        req.setEvent(event);
        // Passes this as the handler, so no result reaches the caller.
        RequestManager.getInstance().request(req, this);
    }

    /**
     * Empty: replies are dropped on both threads.
     */
    @Override
    public void onAsynThread(Message msg) {
    }

    @Override
    public void onMainThread(Message msg) {
    }
}
