/*
 * Keeps the browsable list of hosts, a cursor into it and an optional picked host that overrides
 * the cursor's slot. requestType sends one list request at a time. onMainThread stores the reply
 * as pending and posts a MainMgrEvent. The pending list replaces the shown one only through
 * reloadItems, which runs when the shown list is missing or empty, when moveNext runs past its
 * end, or at once after requestRefresh. moveNext and movePrevious step the cursor, wrap it around
 * the list and ask for a new list at either end, while findItem and resolveItem map cursor offsets
 * to hosts.
 */
package com.brarano.app.logic.videogame;

import android.os.Bundle;
import android.os.Message;

import com.brarano.app.base.BaseLogicMgr;
import com.brarano.app.util.StringUtils;
import com.brarano.app.logic.cache.LruCache;
import com.brarano.app.logic.event.EventBase;
import com.brarano.app.logic.request.store.HostListRequest;
import com.brarano.app.logic.request.store.PagedRoomListResponse;
import com.brarano.app.logic.videogame.model.UserProfile;
import com.brarano.app.network.RequestManager;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 主播数据的统一管理, index的调整，以及一些边界判断
 */
public class LogicVGMainMgr extends BaseLogicMgr {

    private static LogicVGMainMgr instance;
    /**
     * Command ids forwarded to the main thread; holds only 134, added when the instance is
     * created.
     */
    private ArrayList<Integer> cids = new ArrayList<>();
    private List<UserProfile> items;
    private UserProfile selected;
    /**
     * Set by requestType and cleared when its 134 reply arrives or by release; it blocks parallel
     * requests and stale replies.
     */
    private boolean isRequesting = false;
    /**
     * Cursor into items; it may run out of range until moveNext or movePrevious wraps it.
     */
    private int index = 0;
    private LruCache<String, UserProfile> userProfileCache;
    /**
     * Interest type of the last sent request, compared by refreshIfChanged; -1 until the first
     * request.
     */
    private int lastType = -1;
    //接收到的item不会立即切换，在reloadItems时更新
    private List<UserProfile> pendingItems;
    //标识用户请求刷新了item,需要reset到第一条访问
    //提供refresh的时候使用
    private boolean isNeedRefresh = false;

    private LogicVGMainMgr() {

    }

    private void cacheItem(UserProfile anItem) {
        if (anItem != null) {
            if (userProfileCache == null) userProfileCache = new LruCache<>(20);
            // Removing first makes the cache hold the latest object for this uid.
            userProfileCache.remove(anItem.getUid());
            userProfileCache.put(anItem.getUid(), anItem);
        }
    }

    private UserProfile getItem(int index) {
        return findItem(index);
    }

    public static LogicVGMainMgr getInstance() {
        if (instance != null) return instance;
        synchronized (LogicVideoGameMgr.class) {
            if (instance == null) {
                instance = new LogicVGMainMgr();
                if (instance.cids == null)
                    instance.cids = new ArrayList<Integer>();
                else
                    instance.cids.clear();
                instance.cids.add(134);
            }
        }
        return instance;
    }

    private UserProfile getSelected() {
        return selected;
    }

    private boolean reloadItems() {
        List<UserProfile> temp = takePendingItems();
        // With nothing pending and no refresh asked for, the shown list stays; a refresh with
        // nothing pending empties it.
        if (temp == null && !isNeedRefresh) return false;
        items = temp;
        index = 0;
        // a host picked (select) stays the current one: the page's own refresh can land after the pick
        return true;
    }

    /**
     * 选择并且存进去
     */
    public void select(UserProfile profile) {
        selected = profile;
        cacheItem(profile);
    }

    public List<UserProfile> getItems() {
        if (items == null) {
            reloadItems();
        }
        return items;
    }

    public boolean selectById(String uid) {
        if (!StringUtils.isBlank(uid)) {
            if (userProfileCache != null) {
                UserProfile profile = userProfileCache.get(uid);
                if (profile != null) {
                    selected = profile;
                    return true;
                }
            }
        }
        return false;
    }

    public List<UserProfile> takePendingItems() {
        if (pendingItems != null && pendingItems.size() > 0) {
            List<UserProfile> temp = new ArrayList<>();
            temp.addAll(pendingItems);
            // A copy is returned and the pending list dropped, so each reply is taken at most
            // once; an empty pending list counts as none.
            pendingItems.clear();
            pendingItems = null;
            return temp;
        }
        return null;
    }

    public void requestCurrentType() {
        UserProfile userInfo = LogicVideoGameMgr.getSingleton().getUserInfoOrRefresh();
        int type = userInfo != null ? userInfo.getInterestValue() : 2;
        requestType(type);
    }

    public void moveNext() {
        // While a host is picked, the step only drops the pick and the cursor stays, so the slot
        // shows its list entry again.
        if (getSelected() == null) index++;
        else select(null);
        if (items == null || items.size() <= 0) {
            index = 0;
            reloadItems();
            if (items == null || items.size() <= 0) {
                requestCurrentType();
            }
        } else {
            int size = items.size();
            // Reaching the last entry prefetches the next list. For example, with size 5, index 4
            // sends the request; the next step to 5 then swaps in the pending list at index 0 or,
            // with none pending, wraps to (5 + 5) % 5 = 0.
            if (index == size - 1) {
                requestCurrentType();
            } else if (index > size - 1) {
                if (reloadItems()) return;
                index = (index + size) % size;
            }
        }
    }

    public void movePrevious() {
        if (getSelected() == null) index--;
        else select(null);
        // Arriving at the first entry asks for a new list, as reaching the last does in moveNext.
        if (index == 0) {
            requestCurrentType();
        } else if (index < 0) {
            if (items == null || items.size() <= 0) {
                index = 0;
                reloadItems();
            } else {
                // back past the first host is the last one (a pending list would start at its first)
                int size = items.size();
                // For example, with size 5, index -1 becomes (-1 + 5) % 5 = 4.
                index = (index + size) % size;
            }
        }
    }

    @Override
    public void onAsynThread(Message msg) {
        // Replies for other command ids are dropped here and post no event.
        if (cids.contains(msg.what)) {
            sendToMainThread(msg);
        }
    }

    @Override
    public void onMainThread(Message msg) {
        MainMgrEvent event = new MainMgrEvent();
        Bundle bundle = msg != null ? msg.getData() : null;
        int cmdId = msg.what;
        int result = bundle != null ? bundle.getInt("result") : 1;
        // no request in flight: a reply already on its way when release() ran, the previous user's
        if (cmdId == 134 && !isRequesting) {
            return;
        }
        if (cmdId == 134) {
            isRequesting = false;
            if (result == 0) {
                // A successful reply replaces any pending list; a failed one keeps the old pending
                // list.
                PagedRoomListResponse response = (PagedRoomListResponse) bundle.getSerializable("resp");
                if (response != null) {
                    if (pendingItems == null) pendingItems = new ArrayList<>();
                    pendingItems.clear();
                    if (response.getData() != null) {
                        for (UserProfile profile : response.getData()) {
                            pendingItems.add(profile);
                        }
                    }
                }
            }
            // After requestRefresh the reply is shown at once, with the cursor back at 0.
            if (isNeedRefresh) {
                reloadItems();
                isNeedRefresh = false;
            }
        }
        event.setResult(result);
        event.setCommandId(cmdId);
        EventBus.getDefault().post(event);
    }

    /**
     * 安排刷新
     */
    public void requestRefresh() {
        // If a request is already in flight, requestType sends nothing, and that request's reply
        // is the one shown at once.
        isNeedRefresh = true;
        requestCurrentType();
    }


    public UserProfile resolveItem(int selectItem, int baseItem, boolean isPlaying) {
        // Offset from the current cursor. For example, index 2, selectItem 3 and baseItem 1 give
        // 4, which findItem wraps into range.
        int resolveIndex = (index + (selectItem - baseItem));
        if (isPlaying) {
            return LogicVideoGameMgr.getSingleton().getUserInfoOrRefresh();
        }
        return getItem(resolveIndex);
    }

    private UserProfile findItem(int index) {
        UserProfile profile = null;
        if (items != null && items.size() > 0) {
            int size = items.size();
            // Wraps indices from -size up to 2*size - 1 into range; below -size the result can be
            // negative, and the bounds check then yields null.
            index = (index + size) % size;
            // The picked host, if any, takes the cursor's slot.
            if (index == this.index)
                profile = getSelected();
            if (profile == null && index >= 0 && index < size) {
                profile = items.get(index);
            }
            return profile;
        }
        // With no list, only the cursor's own slot can return a host, the picked one.
        if (index == this.index) return getSelected();
        return null;
    }

    /**
     * 检查一下 如果类型改变了 立即更新
     */
    public void refreshIfChanged() {
        UserProfile userInfo = LogicVideoGameMgr.getSingleton().getUserInfoOrRefresh();
        // Only an interest type that differs from the last requested one triggers a refresh.
        if (userInfo != null && userInfo.getInterestValue() != lastType) {
            requestRefresh();
        }
    }

    /**
     * 请求指定类型的列表
     */
    public void requestType(int type) {
        //如果正在请求，则不再重复请求
        if (isRequesting) return;
        this.lastType = type;
        isRequesting = true;
        HostListRequest request = new HostListRequest();
        request.setType(type);
        RequestManager.getInstance().request(request, this);
    }

    public UserProfile getCurrentItem() {
        return findItem(index);
    }

    public UserProfile getCurrentUser() {
        return getCurrentItem();
    }

    public void setCurrentUser(UserProfile profile) {
        select(profile);
    }

    public boolean selectUser(String uid) {
        return selectById(uid);
    }

    public void next() {
        moveNext();
    }

    public void previous() {
        movePrevious();
    }

    public UserProfile getUser(int selectItem, int baseItem, boolean isPlaying) {
        return resolveItem(selectItem, baseItem, isPlaying);
    }

    /**
     * A list reply is shown at once only while nothing is shown yet; otherwise it waits as
     * pending until the browsing runs past the end.
     */
    public void handleResponse() {
        if (items == null || items.size() == 0) {
            reloadItems();
        }
    }

    /**
     * After the own profile changed: a new interest type reloads the list.
     */
    public void reload() {
        refreshIfChanged();
    }

    public void refresh() {
        requestRefresh();
    }

    /**
     * On sign-out: the request in flight is dropped with its reply, and the hosts were the
     * previous user's.
     */
    public void release() {
        // Clearing isRequesting makes onMainThread drop the reply of a request still in flight;
        // the profile cache is kept, so selectById can still find earlier hosts.
        isRequesting = false;
        isNeedRefresh = false;
        items = null;
        pendingItems = null;
        selected = null;
        index = 0;
    }

    public static class MainMgrEvent extends EventBase {
    }

}
