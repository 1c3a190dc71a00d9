/*
 * Holds paged call-history lists per list type (0–3) for the selected call type (8, 9 or 10). It
 * also holds a daily statistics summary. refreshHistory and loadMoreHistory go through
 * requestPage, which sets the per-type refreshing or loadingMore flag and sends a
 * PagedTypeCommand. The reply under code 82 clears that flag, resets or extends the type's list,
 * and records the page and hasMore. deleteItems sends the chosen gids joined by commas, and the
 * reply under code 115 removes those records locally. requestHistoryInfo fills historyInfo and
 * timeZone, which getTimeTips turns into a 24-hour window. Replies that get through the null
 * checks post a VideoGameHistoryMgrEvent.
 */
package com.brarano.app.logic.videogame;

import android.os.Bundle;
import android.os.Message;

import com.halolo.me.R;
import com.brarano.app.core.MeowApp;
import com.brarano.app.base.BaseLogicMgr;
import com.brarano.app.util.ArrayUtils;
import com.brarano.app.util.CollectionUtils;
import com.brarano.app.util.DateUtils;
import com.brarano.app.util.StringUtils;
import com.brarano.app.logic.LogicForbiddenUserMgr;
import com.brarano.app.logic.LogicUserStateMgr;
import com.brarano.app.logic.event.EventBase;
import com.brarano.app.logic.request.store.GroupTypeRequest;
import com.brarano.app.logic.request.store.HistoryInfoResponse;
import com.brarano.app.logic.request.store.PagedListResponse2;
import com.brarano.app.logic.request.store.PagedTypeCommand;
import com.brarano.app.logic.request.store.StateRequest;
import com.brarano.app.logic.videogame.model.CallRecord;
import com.brarano.app.logic.videogame.model.CallStatistics;
import com.brarano.app.network.RequestManager;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class LogicVGHistoryMgr extends BaseLogicMgr {
    public static class VideoGameHistoryMgrEvent extends EventBase {

    }

    private static LogicVGHistoryMgr instance = new LogicVGHistoryMgr();

    public static LogicVGHistoryMgr getSingleton() {
        return instance;
    }

    // Data structure
    private HashMap<Integer, LinkedList<CallRecord>> histories = new HashMap<Integer, LinkedList<CallRecord>>();

    // Pagination
    private HashMap<Integer, Integer> pages = new HashMap<Integer, Integer>();
    private HashMap<Integer, Boolean> refreshing = new HashMap<Integer, Boolean>();
    private HashMap<Integer, Boolean> loadingMore = new HashMap<Integer, Boolean>();
    private HashMap<Integer, Boolean> hasMore = new HashMap<Integer, Boolean>();

    /**
     * Stamped on every page request; replies carrying a different value are dropped.
     */
    private int callType = 10;

    /**
     * Start of the statistics window in milliseconds, taken from the statistics reply and used by
     * getTimeTips.
     */
    private long timeZone;

    private HashMap<Integer, Boolean> deleting = new HashMap<Integer, Boolean>();

    private boolean requesting = false;
    private CallStatistics historyInfo;

    private LogicVGHistoryMgr() {
    }

    /**
     * Invalid values are ignored. Only the refreshing flags are cleared, which lets lists refresh
     * again under the new call type even though replies still in flight under the old call type
     * are dropped before those flags are reset.
     */
    public void setCallType(int callType) {
        if (isInvalidCallType(callType)) {
            return;
        }

        this.callType = callType;

        refreshing.clear();
    }

    public CallStatistics getHistoryInfo() {
        return historyInfo;
    }

    /**
     * The requesting flag is cleared only by the code-172 reply, so later calls are ignored until
     * it arrives.
     */
    public void requestHistoryInfo() {
        if (requesting) {
            return;
        }
        requesting = true;

        StateRequest req = new StateRequest();
        RequestManager.getInstance().request(req, this);
    }

    /*****************************************History 相关操作*****************************************/
    public void refreshHistory(int type) {
        if (isInvalidType(type)) {
            return;
        }

        if (isRefreshing(type)) {
            return;
        }

        requestPage(type, true);
    }

    /**
     * Returns null for an invalid type, when no list exists yet, or when this type has no list.
     * Each call removes forbidden users from the stored list in place and asks LogicUserStateMgr
     * for the states of the remaining uids.
     */
    public List<CallRecord> getHistory(int type) {
        if (isInvalidType(type)) {
            return null;
        }

        if (CollectionUtils.isEmpty(histories)) {
            return null;
        }

        List<CallRecord> history = histories.get(type);
        filterForbidden(history);
        if (!CollectionUtils.isEmpty(history)) {
            ArrayList<String> uids = new ArrayList<>();
            for (CallRecord startData : history) {
                uids.add(startData.uid);
            }
            LogicUserStateMgr.getSingleton().requestUserStates(uids);
        }
        return history;
    }

    public void loadMoreHistory(int type) {
        if (isInvalidType(type)) {
            return;
        }

        // A type that has never had a successful page has no hasMore entry, so it must be
        // refreshed before it can load more.
        if (isLoadingMore(type) || isRefreshing(type)) {
            return;
        }

        if (!hasMore(type)) {
            return;
        }

        requestPage(type, false);
    }

    public boolean isRefreshing(int type) {
        if (isInvalidType(type)) {
            return false;
        }

        if (CollectionUtils.isEmpty(refreshing)) {
            return false;
        }

        // Absent entries read as false.
        return refreshing.containsKey(type) ? refreshing.get(type) : false;
    }

    public boolean hasMore(int type) {
        if (isInvalidType(type)) {
            return false;
        }

        if (CollectionUtils.isEmpty(hasMore)) {
            return false;
        }

        return hasMore.containsKey(type) ? hasMore.get(type) : false;
    }

    public boolean isLoadingMore(int type) {
        if (isInvalidType(type)) {
            return false;
        }

        if (CollectionUtils.isEmpty(loadingMore)) {
            return false;
        }

        return loadingMore.containsKey(type) ? loadingMore.get(type) : false;
    }

    @Override
    public void onAsynThread(Message msg) {
        sendToMainThread(msg);
    }

    @Override
    public void onMainThread(Message msg) {
        if (null == msg) {
            return;
        }

        Bundle data = msg.getData();
        if (null == data) {
            return;
        }

        VideoGameHistoryMgrEvent ev = new VideoGameHistoryMgrEvent();
        int result = data.getInt("result");
        ev.setResult(result);
        ev.setCommandId(msg.what);

        switch (msg.what) {
            case 172:
                requesting = false;
                HistoryInfoResponse resp2 = (HistoryInfoResponse) data.getSerializable("resp");

                if (null == resp2) {
                    break;
                }
                if (null == resp2.getData()) {
                    break;
                }
                historyInfo = resp2.getData();
                timeZone = resp2.getTimeZone0th();

                break;
            case 82:
                PagedTypeCommand pagedReq = (PagedTypeCommand) data.getSerializable("req");
                PagedListResponse2 pagedResp = (PagedListResponse2) data.getSerializable("resp");
                if (pagedReq == null) {
                    ev.setResult(1);
                    break;
                }

                final int type = pagedReq.getType();

                // A reply for another call type returns at once: its flags stay set and no event
                // is posted.
                if (pagedReq.getCallType() != callType) {
                    return;
                }

                LinkedList<CallRecord> list = histories.get(type);

                if (list == null) {
                    list = new LinkedList<CallRecord>();
                    histories.remove(type);
                    histories.put(type, list);
                }

                final int page = pagedReq.getPage();

                // 第几页？
                if (1 == page) {
                    refreshing.remove(type);
                    refreshing.put(type, false);
                    list.clear();
                    // a failed refresh leaves no rows, so no next page may follow them
                    hasMore.put(type, false);
                } else {
                    loadingMore.remove(type);
                    loadingMore.put(type, false);
                }

                // The page and hasMore are recorded only on success, so a failed load-more asks
                // for the same page again next time.
                if (result == 0 && null != pagedResp) {
                    if (!ArrayUtils.isEmpty(pagedResp.getData())) {
                        list.addAll(ArrayUtils.toList(pagedResp.getData()));
                    }

                    pages.remove(type);
                    pages.put(type, page);

                    hasMore.remove(type);
                    hasMore.put(type, pagedResp.hasMore());

                    if (type == 0 && !ArrayUtils.isEmpty(pagedResp.getData())) {
                        String[] users = new String[pagedResp.getData().length];
                        for (int i = 0; i < pagedResp.getData().length; i++) {
                            users[i] = pagedResp.getData()[i].uid;
                        }
                    }
                }
                break;
            case 115:
                GroupTypeRequest gtReq = (GroupTypeRequest) data.getSerializable("req");
                if (gtReq == null) {
                    // Illegal data
                    ev.setResult(1);
                    break;
                }

                final int requestType = gtReq.getType();

                // Cleared before the result is checked, so a failed delete lets the user try
                // again.
                deleting.remove(requestType);
                deleting.put(requestType, false);

                if (result == 0) {
                    // The gid string is split back into the ids that deleteItems joined.
                    String[] gids = gtReq.getGid().split(",");

                    LinkedList<CallRecord> datas = histories.get(requestType);

                    if (!CollectionUtils.isEmpty(datas) && !ArrayUtils.isEmpty(gids)) {
                        // For each gid, the first record with that gid is removed by index. The
                        // break right after the removal keeps the loop from iterating over the
                        // list it just changed.
                        for (String gid : gids) {
                            int i = 0;
                            for (CallRecord startData : datas) {
                                if (startData.gid.equals(gid)) {
                                    datas.remove(i);
                                    break;
                                }
                                i++;
                            }
                        }
                    }
                }

                break;
        }

        EventBus.getDefault().post(ev);
    }

    /**
     * Collects matches first and removes them in one removeAll, which keeps the iteration from
     * running over a list being changed. Null records are kept.
     */
    private List<CallRecord> filterForbidden(List<CallRecord> list) {
        if (CollectionUtils.isEmpty(list)) {
            return list;
        }

        List<CallRecord> tobeRemoved = new ArrayList<CallRecord>();
        for (CallRecord record : list) {
            if (record != null) {
                if (LogicForbiddenUserMgr.getSingleton().isForbidden(record.uid)) {
                    tobeRemoved.add(record);
                }
            }
        }

        list.removeAll(tobeRemoved);

        return list;
    }

    public void deleteItems(int type, List<CallRecord> records) {
        if (isInvalidType(type)) {
            return;
        }

        if (CollectionUtils.isEmpty(records)) {
            return;
        }

        // Only one delete per type may be outstanding. The flag is reset when the code-115 reply
        // arrives.
        if (!CollectionUtils.isEmpty(deleting)) {
            if (deleting.get(type) != null) {
                if (deleting.get(type)) {
                    return;
                }
            }
        }

        deleting.remove(type);
        deleting.put(type, true);

        GroupTypeRequest req = new GroupTypeRequest();
        StringBuilder builder = new StringBuilder();
        // The first gid is written before the loop, and the loop appends ",gid" only for later
        // records. For example, records a, b and c give "a,b,c".
        int i = 0;
        builder.append(records.get(0).gid);
        for (CallRecord record : records) {
            if (i > 0) {
                builder.append(",");
                builder.append(record.gid);
            }
            i++;
        }
        req.setGid(builder.toString());
        req.setType(type);
        RequestManager.getInstance().request(req, this);
    }

    /*****************************************Private Func*****************************************/
    private void requestPage(int type, boolean refresh) {
        // A refresh marks page 1 before the reply arrives. A load-more computes the next page from
        // pages, which exists because hasMore can only be true after a successful reply stored the
        // page. For example, stored page 2 requests page 3.
        int page = 1;
        if (refresh) {
            refreshing.remove(type);
            refreshing.put(type, true);
            loadingMore.remove(type);
            loadingMore.put(type, false);
            pages.remove(type);
            pages.put(type, 1);
        } else {
            refreshing.remove(type);
            refreshing.put(type, false);
            loadingMore.remove(type);
            loadingMore.put(type, true);
            page = pages.get(type) + 1;
        }

        PagedTypeCommand req = new PagedTypeCommand();
        req.setCallType(callType);
        req.setPage(page);
        req.setType(type);
        RequestManager.getInstance().request(req, this);
    }

    /**
     * Only list types 0, 1, 2 and 3 are accepted.
     */
    private boolean isInvalidType(int type) {
        return (type == 0
                || type == 2
                || type == 1
                || type == 3)
                ? false
                : true;
    }

    /**
     * Only call types 8, 9 and 10 are accepted.
     */
    private boolean isInvalidCallType(int callType) {
        return (callType == 10
                || callType == 9
                || callType == 8) ? false : true;
    }

    /**
     * callType and timeZone are left as they are.
     */
    public void release() {
        deleting.clear();
        histories.clear();
        refreshing.clear();
        hasMore.clear();
        loadingMore.clear();
        pages.clear();
        requesting = false;
        historyInfo = null;
    }

    /**
     * The window runs from timeZone to timeZone plus 86400000 ms (24 hours). For example, 0 gives
     * an end of 86400000. Both ends are passed as decimal strings to be formatted as "MM/dd HH:mm"
     * and inserted into the daily_earn_time_tips text.
     */
    public String getTimeTips() {
        long beginTime = timeZone;
        long endTime = timeZone + 86400000L;
        String begin = DateUtils.format("" + beginTime, "MM/dd HH:mm");
        String end = DateUtils.format("" + endTime, "MM/dd HH:mm");
        return StringUtils.format(MeowApp.getInstance().getString(R.string.daily_earn_time_tips), begin, end);
    }
}
