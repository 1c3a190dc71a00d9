/*
 * Serves the new, hot and nearby user lists as three static instances keyed by rank type. Every
 * request they build carries a process-wide gender value, which is read when the request is built.
 * Their events are UserListEvent with command id 205. releaseAll resets the three lists and sets
 * gender back to 1.
 */
package com.brarano.app.logic.userlist;

import com.brarano.app.logic.event.EventBase;
import com.brarano.app.logic.request.PageIdRequest;
import com.brarano.app.logic.request.RankPageRequest;

public class LogicNormalUserListMgr extends BaseUserListMgr {

    /**
     * Shared by all instances and read at request time, so a change affects only the next page
     * requested, not the rows already loaded.
     */
    private static int gender = 1;

    private static LogicNormalUserListMgr newList = new LogicNormalUserListMgr("1");

    private static LogicNormalUserListMgr hotList = new LogicNormalUserListMgr("2");

    private static LogicNormalUserListMgr nearbyList = new LogicNormalUserListMgr("5");

    private String rankType = null;

    /**
     * Protected so LogicRankUserListMgr can reuse the paging and event handling with its own rank
     * types.
     */
    protected LogicNormalUserListMgr(String rankType) {
        this.rankType = rankType;
    }

    public static void setGender(int gender) {
        LogicNormalUserListMgr.gender = gender;
    }

    public static LogicNormalUserListMgr getNearbyList() {
        return nearbyList;
    }

    public static int getGender() {
        return gender;
    }

    public static LogicNormalUserListMgr getNewList() {
        return newList;
    }

    public static LogicNormalUserListMgr getHotList() {
        return hotList;
    }

    public static void releaseAll() {
        getNewList().release();
        getHotList().release();
        getNearbyList().release();
        gender = 1;
    }

    @Override
    protected EventBase createEvent() {
        EventBase event = new UserListEvent();
        event.setCommandId(205);

        getRankType();
        return event;
    }

    @Override
    protected PageIdRequest createRequest() {
        RankPageRequest req = new RankPageRequest(205);
        req.setRankType(getRankType());
        // Sent as a string, for example 1 becomes "1".
        req.setGender("" + gender);
        return req;
    }

    public String getRankType() {
        return rankType;
    }

    public static class UserListEvent extends EventBase {
    }
}
