/*
 * Holds one real-person user list that pages with a RealPersonListRequest and posts
 * RealPersonListEvent. No command id is set here; the base class sets it from the reply's message
 * id, so forbidden-user updates post the event without one. reset clears the list and its paging.
 */
package com.brarano.app.logic.userlist;

import com.brarano.app.logic.event.EventBase;
import com.brarano.app.logic.request.PageIdRequest;
import com.brarano.app.logic.request.RealPersonListRequest;

public class LogicRealPersonListMgr extends BaseUserListMgr {

    private static LogicRealPersonListMgr instance = new LogicRealPersonListMgr();

    public static LogicRealPersonListMgr getSingleton() {
        return instance;
    }

    private LogicRealPersonListMgr() {
    }

    @Override
    protected EventBase createEvent() {
        EventBase event = new RealPersonListEvent();
        return event;
    }

    @Override
    protected PageIdRequest createRequest() {
        RealPersonListRequest req = new RealPersonListRequest();
        return req;
    }

    public static void reset() {
        getSingleton().release();
    }

    public static class RealPersonListEvent extends EventBase {
    }
}
