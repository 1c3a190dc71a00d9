/*
 * Holds the host data shown in ranking screens: a flat host list and per-rank buckets. The flat
 * list is items, filled from replies under code 134. The buckets are keyed by rank id and gender
 * type, and each holds pages of hosts and users. requestRank chooses the bucket for the caller's
 * gender type and refuses while a request for it is outstanding. It then sends a RankListRequest,
 * and the code-174 reply finds the same bucket from the request's rank id and gender. Users marked
 * forbidden are filtered out as lists enter a bucket. findHost searches items first and then every
 * bucket. Each reply that is not dropped early posts a VGHostListMgrEvent.
 */
package com.brarano.app.logic.videogame;

import android.os.Bundle;
import android.os.Message;

import com.brarano.app.base.BaseLogicMgr;
import com.brarano.app.util.ArrayUtils;
import com.brarano.app.util.CollectionUtils;
import com.brarano.app.util.StringUtils;
import com.brarano.app.logic.LogicForbiddenUserMgr;
import com.brarano.app.logic.event.EventBase;
import com.brarano.app.logic.request.store.HostListRequest;
import com.brarano.app.logic.request.store.PagedRoomListResponse;
import com.brarano.app.logic.request.store.RankListRequest;
import com.brarano.app.logic.request.store.RoomMembersResponse;
import com.brarano.app.logic.videogame.model.UserProfile;
import com.brarano.app.network.RequestManager;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LogicVGHostListMgr extends BaseLogicMgr {
    private static LogicVGHostListMgr instance = new LogicVGHostListMgr();

    /**
     * Compared with the type of each HostListRequest reply; replies with a different type are
     * dropped without an event.
     */
    private int type = 0;

    private ArrayList<UserProfile> items;

    /**
     * Key is "rankId_genderType". The LinkedHashMap keeps creation order, and findHost searches
     * the buckets in that order.
     */
    private Map<String, RankBucket> buckets;

    // ====== DATA STRUCTURE ======
    public static class RankBucket {
        private List<UserProfile> hosts;
        private List<UserProfile> users;
        /**
         * A single list reused by getAll: it is rebuilt on every call, so every caller shares the
         * same instance.
         */
        private List<UserProfile> merged;
        /**
         * Last page stored from a reply; requestRank asks for page + 1 on load-more.
         */
        private int page = 1;
        private boolean refreshing = false;
        private boolean loadingMore = false;
        private boolean hasMore = false;

        /**
         * The arguments are not stored; the map key is the only record of which rank and gender a
         * bucket serves.
         */
        public RankBucket(int rankId, int genderType) {
        }

        public void setPage(int page) {
            this.page = page;
        }

        public void setLoadingMore(boolean loadingMore) {
            this.loadingMore = loadingMore;
        }

        public int getPage() {
            return page;
        }

        public boolean isRefreshing() {
            return refreshing;
        }

        public boolean isLoadingMore() {
            return loadingMore;
        }

        public boolean hasMore() {
            return hasMore;
        }

        private List<UserProfile> filterForbidden(List<UserProfile> list) {
            if (CollectionUtils.isEmpty(list)) {
                return list;
            }

            List<UserProfile> tobeRemoved = new ArrayList<UserProfile>();
            for (UserProfile profile : list) {
                if (profile != null) {
                    if (LogicForbiddenUserMgr.getSingleton().isForbidden(profile.getUid())) {
                        tobeRemoved.add(profile);
                    }
                }
            }

            list.removeAll(tobeRemoved);

            return list;
        }

        public void setRefreshing(boolean refreshing) {
            this.refreshing = refreshing;
        }

        /**
         * Null or empty input is ignored. Forbidden users are removed from the caller's list in
         * place before it is appended, or it becomes the stored list if there is none yet.
         */
        public void addUsers(List<UserProfile> users) {
            if (null != users && users.size() > 0) {
                List<UserProfile> userList = this.users;
                if (null != userList) {
                    filterForbidden(users);
                    userList.addAll(users);
                } else {
                    setUsers(users);
                }
            }
        }

        public void setHasMore(boolean hasMore) {
            this.hasMore = hasMore;
        }

        /**
         * Keeps a reference to the given list after removing forbidden users from it in place.
         */
        public void setUsers(List<UserProfile> users) {
            filterForbidden(users);
            this.users = users;
        }

        public List<UserProfile> getHosts() {
            return hosts;
        }

        public void setHosts(List<UserProfile> hosts) {
            filterForbidden(hosts);
            this.hosts = hosts;
        }

        public void addHosts(List<UserProfile> hosts) {
            if (null != hosts && hosts.size() > 0) {
                List<UserProfile> hostList = this.hosts;
                if (null != hostList) {
                    filterForbidden(hosts);
                    hostList.addAll(hosts);
                } else {
                    setHosts(hosts);
                }
            }
        }

        /**
         * Hosts come first, followed by users.
         */
        public List<UserProfile> getAll() {
            if (null == merged) {
                merged = new ArrayList<UserProfile>();
            }
            merged.clear();
            if (hosts != null && hosts.size() > 0) {
                merged.addAll(hosts);
            }

            if (users != null && users.size() > 0) {
                merged.addAll(users);
            }
            return merged;
        }

        /**
         * Matches on uid, searching hosts before users; name must not be null.
         */
        public UserProfile findByName(String name) {
            UserProfile p = findInList(hosts, name);
            if (null == p) {
                p = findInList(users, name);
            }
            return p;
        }

        private UserProfile findInList(List<UserProfile> list, String name) {
            if (null != list && list.size() > 0) {
                for (UserProfile p : list) {
                    if (name.equals(p.getUid())) {
                        return p;
                    }
                }
            }
            return null;
        }
    }

    /**
     * With create false, a missing bucket yields null and the map is left unchanged. For example,
     * rank 3 and gender type 1 use the key "3_1".
     */
    private RankBucket getBucket(int rankId, int genderType, boolean create) {
        if (buckets == null) {
            buckets = new LinkedHashMap<String, RankBucket>();
        }

        String key = rankId + "_" + genderType;

        RankBucket bucket = buckets.get(key);

        if (bucket == null && create) {
            bucket = new RankBucket(rankId, genderType);
            buckets.put(key, bucket);
        }

        return bucket;
    }

    /**
     * Defaults to 2 when no self info exists. Because the gender type is part of the bucket key, a
     * change of gender switches to another bucket.
     */
    private int getGenderType() {
        UserProfile profile = LogicVideoGameMgr.getSingleton().getSelfInfo();
        return profile != null ? profile.getGenderType() : 2;
    }

    public static LogicVGHostListMgr getSingleton() {
        return instance;
    }

    private LogicVGHostListMgr() {
    }

    /**
     * Drops the lists of the session that ended; replies still on their way are dropped with it.
     */
    public void release() {
        items = null;
        // With buckets null, getBucket(..., false) returns null. A code-174 reply arriving
        // afterwards therefore returns without posting an event.
        buckets = null;
    }

    public ArrayList<UserProfile> getItems() {
        return items;
    }

    /**
     * Blank names return null. Entries in items with a blank uid are skipped.
     */
    public UserProfile findHost(String name) {
        UserProfile ret = null;
        if (StringUtils.isBlank(name)) {
            return ret;
        }

        if (items != null && items.size() > 0) {
            for (UserProfile profile : items) {
                if (StringUtils.isBlank(profile.getUid())) {
                    continue;
                }
                if (name.equals(profile.getUid())) {
                    ret = profile;
                    break;
                }
            }
        }

        if (null == ret && null != buckets && buckets.size() > 0) {
            for (Map.Entry<String, RankBucket> e : buckets.entrySet()) {
                if (e.getValue() != null) {
                    ret = e.getValue().findByName(name);
                    if (null != ret) {
                        break;
                    }
                }
            }
        }

        return ret;
    }

    /**
     * Counts hosts only; users in the bucket are not included.
     */
    public int getHostCount(int rankId) {
        RankBucket bucket = getBucket(rankId, getGenderType(), false);
        return bucket != null && bucket.getHosts() != null ? bucket.getHosts().size() : 0;
    }

    /**
     * Needs a bucket whose last reply reported more pages, so a rank must be refreshed first.
     */
    public void loadMoreRank(int rankId) {
        if (hasMoreRank(rankId)) {
            requestRank(rankId, true);
        }
    }

    public boolean hasMoreRank(int rankId) {
        RankBucket bucket = getBucket(rankId, getGenderType(), false);
        return bucket != null && bucket.hasMore();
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

        final Bundle data = msg.getData();

        if (null == data) {
            return;
        }

        VGHostListMgrEvent ev = new VGHostListMgrEvent();
        int result = data.getInt("result");
        ev.setCommandId(msg.what);

        switch (msg.what) {
            case 134:
                HostListRequest req3 = (HostListRequest) data.getSerializable("req");
                PagedRoomListResponse resp3 = (PagedRoomListResponse) data.getSerializable("resp");
                // A request or response missing from the bundle is reported as result 1.
                if (req3 == null || resp3 == null) {
                    // Illegal data
                    result = 1;
                }
                if (req3.getType() != this.type) {
                    return;
                }
                if (result == 0) {
                    int reqPage = req3.getPage();
                    boolean hasMore = resp3.hasMore();
                    int onPage = req3.getPage();

                    if (null == items) {
                        items = new ArrayList<UserProfile>();
                    }

                    // A page-1 reply replaces items, and later pages are appended.
                    if (req3.getPage() == 1) {
                        items.clear();
                    }

                    if (!ArrayUtils.isEmpty(resp3.getData())) {
                        items.addAll(Arrays.asList(resp3.getData()));
                    }
                }

                break;
            case 174:
                RankListRequest req2 = (RankListRequest) data.getSerializable("req");
                if (req2 == null) {
                    // Illegal data
                    return;
                }
                final int rid = req2.getRankid();
                final int genderType = req2.getGenderType();

                // The bucket is not created here; a reply for a bucket that no longer exists is
                // dropped without an event.
                RankBucket bucket = getBucket(rid, genderType, false);
                if (bucket == null) {
                    return;
                }

                final boolean reset = req2.getPage() == 1;

                // Both flags are cleared whatever the outcome, so a failed request does not block
                // the next one.
                bucket.setRefreshing(false);
                bucket.setLoadingMore(false);

                boolean hasMore = false;
                RoomMembersResponse resp2 = (RoomMembersResponse) data.getSerializable("resp");
                if (resp2 != null) {
                    hasMore = resp2.hasMore();
                    bucket.setPage(req2.getPage());
                    // An empty or missing host or user list leaves the stored list unchanged, even
                    // on a page-1 reply.
                    if (resp2.getHostList() != null && resp2.getHostList().size() > 0) {
                        if (!reset) {
                            bucket.addHosts(resp2.getHostList());
                        } else {
                            bucket.setHosts(resp2.getHostList());
                        }
                    }
                    if (resp2.getUserList() != null && resp2.getUserList().size() > 0) {
                        if (!reset) {
                            bucket.addUsers(resp2.getUserList());
                        } else {
                            bucket.setUsers(resp2.getUserList());
                        }
                    }
                }

                // hasMore is false when the response is missing, which stops further load-more
                // calls.
                bucket.setHasMore(hasMore);
                break;
        }
        ev.setResult(result);
        EventBus.getDefault().post(ev);
    }

    /**
     * Creates the bucket if needed. It returns while a refresh or load-more is outstanding. A
     * load-more asks for the stored page plus one (stored 2 requests 3), and a refresh asks for
     * page 1. The stored page changes only when the reply arrives.
     */
    private void requestRank(int rankId, boolean loadMore) {
        int gender = getGenderType();
        RankBucket bucket = getBucket(rankId, gender, true);

        if (bucket == null) {
            return;
        }

        if (bucket.isRefreshing()) {
            return;
        }

        if (bucket.isLoadingMore()) {
            return;
        }
        int page;
        if (loadMore) {
            page = bucket.getPage() + 1;
            bucket.setLoadingMore(true);
        } else {
            bucket.setRefreshing(true);
            page = 1;
        }

        RankListRequest req = new RankListRequest();
        req.setGenderType(gender);
        req.setPage(page);
        req.setRankid(rankId);
        RequestManager.getInstance().request(req, this);
    }

    public void refreshRank(int rankId) {
        requestRank(rankId, false);
    }

    /**
     * requestList, requestMore, hasMore, getList and getTotalCount only delegate to the rank
     * methods above.
     */
    public void requestList(int rankId) {
        refreshRank(rankId);
    }

    public void requestMore(int rankId) {
        loadMoreRank(rankId);
    }

    public boolean hasMore(int rankId) {
        return hasMoreRank(rankId);
    }

    public List<UserProfile> getList(int rankId) {
        return getHostsByRank(rankId);
    }

    public int getTotalCount(int rankId) {
        return getHostCount(rankId);
    }

    /**
     * Returns the shared merged list from getAll, or null when the caller's gender type has no
     * bucket for this rank.
     */
    public List<UserProfile> getHostsByRank(int rankId) {
        RankBucket bucket = getBucket(rankId, getGenderType(), false);
        return bucket != null ? bucket.getAll() : null;
    }


    public static class VGHostListMgrEvent extends EventBase {

    }
}
