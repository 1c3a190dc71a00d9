/*
 * Serves four message user lists, one static instance per rank type, none of them auto-loading.
 * Each builds a MessageListRequest carrying its rank type and posts MessageUserListEvent with
 * command id 207. releaseAll resets all four, for example when the session ends.
 */
package com.brarano.app.logic.userlist;

import com.brarano.app.config.ApiUrls;
import com.brarano.app.logic.event.EventBase;
import com.brarano.app.logic.request.MessageListRequest;
import com.brarano.app.logic.request.PageIdRequest;

public class LogicMessageUserListMgr extends BaseUserListMgr {

    /**
     * Created when the class loads; the base constructor registers each one on EventBus at that
     * point.
     */
    private static LogicMessageUserListMgr recharge = new LogicMessageUserListMgr("6", false);
    private static LogicMessageUserListMgr myFans = new LogicMessageUserListMgr("4", false);
    private static LogicMessageUserListMgr followers = new LogicMessageUserListMgr("0", false);
    private static LogicMessageUserListMgr paid = new LogicMessageUserListMgr("5", false);

    private String rankType = null;

    public static LogicMessageUserListMgr getRecharge() {
        return recharge;
    }

    public static LogicMessageUserListMgr getMyFans() {
        return myFans;
    }

    public static LogicMessageUserListMgr getFollowers() {
        return followers;
    }

    public static LogicMessageUserListMgr getPaid() {
        return paid;
    }

    public static void releaseAll() {
        getMyFans().release();
        getPaid().release();
        getRecharge().release();
        getFollowers().release();
    }


    private LogicMessageUserListMgr(String rankType, boolean autoLoadMore) {
        this.rankType = rankType;
        this.autoLoadMore = autoLoadMore;
    }

    @Override
    protected EventBase createEvent() {
        EventBase event = new MessageUserListEvent();
        // The base onMainThread overwrites this id with the reply message's what, but
        // forbidden-user updates post it as set here.
        event.setCommandId(207);

        getRankType();
        return event;
    }

    @Override
    protected PageIdRequest createRequest() {
        MessageListRequest req = new MessageListRequest();
        // Only rank type 0 sets a URL here; the other types leave the URL as the request object
        // already has it.
        if ("0".equals(getRankType())) {
            req.setUrl(ApiUrls.MESSAGE_LIST_URL);
        }
        req.setRankType(getRankType());
        return req;
    }

    public String getRankType() {
        return rankType;
    }

    public static class MessageUserListEvent extends EventBase {
    }
}
