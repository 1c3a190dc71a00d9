/*
 * Adds five ranking lists to the normal list manager, each identified by a rank type paired with a
 * daily type. It replaces the request with a DailyRankRequest carrying both values under command
 * 206, and sends no gender. Its events are RankUserListEvent, also with id 206. Gender from the
 * parent class is neither sent nor reset here.
 */
package com.brarano.app.logic.userlist;

import com.brarano.app.logic.event.EventBase;
import com.brarano.app.logic.request.DailyRankRequest;
import com.brarano.app.logic.request.RankPageRequest;

public class LogicRankUserListMgr extends LogicNormalUserListMgr {

    private static LogicRankUserListMgr rank3Today = new LogicRankUserListMgr("3", "0");
    private static LogicRankUserListMgr rank3Yesterday = new LogicRankUserListMgr("3", "1");

    private static LogicRankUserListMgr rank4Today = new LogicRankUserListMgr("4", "0");
    private static LogicRankUserListMgr rank4Yesterday = new LogicRankUserListMgr("4", "1");
    private static LogicRankUserListMgr rank4Total = new LogicRankUserListMgr("4", "2");

    /**
     * Sent with every request alongside the rank type; the instances above use "0", "1" and "2".
     */
    private String dailyType = null;

    public static void releaseAll() {
        getRank3Today().release();
        getRank3Yesterday().release();

        getRank4Today().release();
        getRank4Yesterday().release();
        getRank4Total().release();
    }

    public static LogicNormalUserListMgr getRank4Total() {
        return rank4Total;
    }

    public static LogicNormalUserListMgr getRank4Today() {
        return rank4Today;
    }

    public static LogicNormalUserListMgr getRank4Yesterday() {
        return rank4Yesterday;
    }

    public static LogicNormalUserListMgr getRank3Today() {
        return rank3Today;
    }

    public static LogicNormalUserListMgr getRank3Yesterday() {
        return rank3Yesterday;
    }

    /**
     * Subclasses UserListEvent; with EventBus's default event inheritance, UserListEvent
     * subscribers also receive it and can tell the two apart by command id 206 versus 205.
     */
    public static class RankUserListEvent extends LogicNormalUserListMgr.UserListEvent {
    }

    public LogicRankUserListMgr(String rankType, String dailyType) {
        super(rankType);
        this.dailyType = dailyType;
    }

    @Override
    protected EventBase createEvent() {
        EventBase event = new RankUserListEvent();
        event.setCommandId(206);

        getRankType();
        getDailyType();
        return event;
    }

    public String getDailyType() {
        return dailyType;
    }

    @Override
    protected RankPageRequest createRequest() {
        // The gender that the parent's request sets is not added here, so setGender has no effect
        // on these lists.
        DailyRankRequest req = new DailyRankRequest(206);
        req.setDailyType(dailyType);
        req.setRankType(getRankType());
        return req;
    }
}
