package com.brarano.app.logic.userlist;

import com.brarano.app.logic.event.EventBase;
import com.brarano.app.logic.request.PageIdRequest;
import com.brarano.app.logic.request.TypePageRequest;
import com.brarano.app.logic.videogame.model.UserProfile;

import java.util.ArrayList;

/**
 * Serves follow, fans and black lists, each keyed by a type id sent in a TypePageRequest under
 * command 204. Follow and fans auto-load, so one requestList fetches every page before a single
 * event is posted; the black list loads one page per call. The wrappers requestList, getUserList
 * and isUpdating map onto the base paging methods.
 */
public class LogicRelationUserListMgr extends BaseUserListMgr {

    private static LogicRelationUserListMgr followList = new LogicRelationUserListMgr("0", true);
    private static LogicRelationUserListMgr fansList = new LogicRelationUserListMgr("1", true);
    /**
     * Without auto-load, later pages of this list come only through explicit loadNextPage calls.
     */
    private static LogicRelationUserListMgr blackList = new LogicRelationUserListMgr("3", false);

    public static LogicRelationUserListMgr getFollowList() {
        return followList;
    }

    public static LogicRelationUserListMgr getFansList() {
        return fansList;
    }

    public static void releaseAll() {
        getFollowList().release();
        getFansList().release();

        getBlackList().release();
    }

    public static LogicRelationUserListMgr getBlackList() {
        return blackList;
    }

    private String typeId = null;

    private LogicRelationUserListMgr(String typeId, boolean autoLoadMore) {
        this.typeId = typeId;
        this.autoLoadMore = autoLoadMore;
    }

    @Override
    protected EventBase createEvent() {
        EventBase event = new RelationUserListEvent();
        event.setCommandId(204);
        return event;
    }

    @Override
    protected PageIdRequest createRequest() {
        TypePageRequest req = new TypePageRequest(204);
        req.setType_id(getTypeId());
        return req;
    }

    public String getTypeId() {
        return typeId;
    }

    public void requestList() {
        // Always restarts from page 1, replacing any rows that were loaded before.
        loadFirstPage();
    }

    public ArrayList<UserProfile> getUserList() {
        return getList();
    }

    public boolean isUpdating() {
        return isLoading();
    }

    public static class RelationUserListEvent extends EventBase {
    }
}
