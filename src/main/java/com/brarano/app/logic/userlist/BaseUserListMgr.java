/*
 * Keeps a paged user list that subclasses tailor by supplying the request and the event.
 * loadFirstPage and loadNextPage go through requestPage, which sets loading so only one request is
 * out at a time. The reply, handled in onMainThread, clears loading, replaces the list on page 1
 * or appends to it, drops forbidden users, may chain the next page when autoLoadMore is on, and
 * then posts the event. Forbidden-user events prune the list later on. release resets all of this
 * state.
 */
package com.brarano.app.logic.userlist;

import android.os.Bundle;
import android.os.Message;

import com.brarano.app.base.BaseLogicMgr;
import com.brarano.app.logic.LogicForbiddenUserMgr;
import com.brarano.app.logic.videogame.model.UserProfile;
import com.brarano.app.logic.event.EventBase;
import com.brarano.app.logic.request.ListResponse;
import com.brarano.app.logic.request.PageIdRequest;
import com.brarano.app.network.RequestManager;
import com.brarano.app.util.CollectionUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseUserListMgr extends BaseLogicMgr {

    /**
     * Null before the first successful reply and again after release; callers of getList must
     * handle null.
     */
    ArrayList<UserProfile> list;

    private boolean hasMore = false;

    /**
     * 防止重复加载用户列表
     */
    private boolean loading = false;

    /**
     * The last page that loaded successfully; the next-page request asks for this value plus one.
     */
    protected int pageId = 1;

    protected boolean autoLoadMore = false;

    protected abstract EventBase createEvent();

    protected abstract PageIdRequest createRequest();

    /**
     * 1, 禁止重复加载
     * 2. 如果不是刷新列表, 而且没有数据, 禁止加载数据
     *
     * @param refresh : true, 表示刷新列表, 从第一页开始加载
     */
    private void requestPage(boolean refresh) {
        // A refresh ignores hasMore; a next-page request is sent only if the last reply reported
        // more pages.
        if (refresh || isHasMore()) {
            if (loading)
                return;

            PageIdRequest req = createRequest();
            // Returning before loading is set means a subclass that cannot build a request blocks
            // nothing, and no event is posted.
            if (req == null) {
                return;
            }
            loading = true;
            int page = 1;
            if (!refresh) {
                // Example: after page 3 has loaded, loadNextPage requests page 4; pageId is only
                // updated once that reply succeeds.
                page = pageId + 1;
            }
            req.setPageId(page);
            RequestManager.getInstance().request(req, this);
        }
    }

    public void loadFirstPage() {
        requestPage(true);
    }

    public ArrayList<UserProfile> getList() {
        return list;
    }

    public void loadNextPage() {
        requestPage(false);
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * Every instance, including each static list in the subclasses, stays registered for
     * ForbiddenUserMgrEvent for the life of the process.
     */
    protected BaseUserListMgr() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void onAsynThread(Message msg) {
        sendToMainThread(msg);
    }

    // List中若有用户被后台屏蔽, 就把该用户从List中删除
    @Subscribe
    public void onForbiddenUser(LogicForbiddenUserMgr.ForbiddenUserMgrEvent event) {
        if (CollectionUtils.isNullOrEmpty(list))
            return;

        ArrayList<UserProfile> forbiddenUserList = new ArrayList<UserProfile>();
        for (UserProfile profile : list) {
            if (LogicForbiddenUserMgr.getSingleton().isForbidden(profile.uid)) {
                forbiddenUserList.add(profile);
            }
        }
        if (forbiddenUserList.size() == 0)
            return;

        // Pruned lists are reported as a successful event that has no command id set here.
        list.removeAll(forbiddenUserList);

        EventBase responseEvent = createEvent();
        if (responseEvent != null) {
            responseEvent.setResult(0);
            EventBus.getDefault().post(responseEvent);
        }
    }

    @Override
    public void onMainThread(Message msg) {
        if (msg == null || msg.getData() == null)
            return;
        // Cleared before parsing, so a failed reply still lets the caller retry right away.
        loading = false;
        EventBase event = createEvent();

        Bundle extra = msg.getData();
        int result = extra.getInt("result");
        PageIdRequest req = (PageIdRequest) extra.getSerializable("req");
        ListResponse resp = (ListResponse) extra.getSerializable("resp");

        // A missing request or response counts as a failure; the list and paging state stay as
        // they were.
        if (req == null || resp == null) {
            result = 1;
        }

        if (result == 0) {
            pageId = req.getPageId();
            hasMore = resp.hasMore();
            // Page 1 starts a new list, so a refresh replaces the old rows instead of appending to
            // them.
            if (pageId == 1 || list == null)  //first request
            {
                list = new ArrayList<UserProfile>();
            }
            UserProfile[] profiles = resp.getData();
            //需要过滤后台禁止的用户
            if (profiles != null && profiles.length > 0) {
                for (UserProfile profile : profiles) {
                    if (LogicForbiddenUserMgr.getSingleton().isForbidden(profile.uid)) {
                        continue;
                    }
                    list.add(profile);
                }
            }
            if (autoLoadMore) {
                if (hasMore) {
                    //自动加载
                    loadNextPage();
                    // The event is skipped while pages keep chaining, so a chain posts a single
                    // event once the last page or a failure arrives.
                    return;
                }
            }
        }
        event.setCommandId(msg.what);
        event.setResult(result);
        EventBus.getDefault().post(event);
    }

    /**
     * Resets paging and drops the list. A reply still pending is dropped with the session's
     * requests, so loading is cleared too.
     */
    public void release() {
        // A reply that is still pending would otherwise leave loading stuck at true and block
        // every later request.
        loading = false;
        hasMore = false;
        pageId = 1;
        autoLoadMore = false;
        list = null;
    }
}
