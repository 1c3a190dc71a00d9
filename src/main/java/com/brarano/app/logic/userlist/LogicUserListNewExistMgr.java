/*
 * Tracks which of four message lists the server reports as having new entries. requestStatus sends
 * one filter per list that is not yet flagged, carrying the uid of the first user in that list's
 * loaded rows. The reply flags every returned type whose pointStatus is not "0" and posts
 * UserListNewExistEvent. remove clears one flag and release clears them all, so flags persist
 * between requests until cleared.
 */
package com.brarano.app.logic.userlist;

import android.os.Bundle;
import android.os.Message;

import com.brarano.app.base.BaseLogicMgr;
import com.brarano.app.logic.country.TypedFilter;
import com.brarano.app.logic.videogame.model.UserProfile;
import com.brarano.app.logic.event.EventBase;
import com.brarano.app.logic.request.GroupListResponse;
import com.brarano.app.logic.request.SaveListRequest;
import com.brarano.app.network.RequestManager;
import com.brarano.app.util.ArrayUtils;
import com.brarano.app.util.CollectionUtils;

import java.util.ArrayList;
import java.util.EnumMap;

import org.greenrobot.eventbus.EventBus;

public class LogicUserListNewExistMgr extends BaseLogicMgr {

    public static class UserListNewExistEvent extends EventBase {
    }

    public static enum ListType {
        NewRecharge,
        OnlineMyFans,
        OnlinePaidUsers,
        OnlineMyFollowers,
    }

    /**
     * Maps the four server keys to list types; any other key gives null.
     */
    private ListType toListType(String typeKey) {
        ListType type = null;
        if ("recharge".equals(typeKey)) {
            type = ListType.NewRecharge;
        } else if ("myfans".equals(typeKey)) {
            type = ListType.OnlineMyFans;
        } else if ("followers".equals(typeKey)) {
            type = ListType.OnlineMyFollowers;
        } else if ("paid".equals(typeKey)) {
            type = ListType.OnlinePaidUsers;
        }
        return type;
    }

    private static LogicUserListNewExistMgr instance = new LogicUserListNewExistMgr();

    private LogicUserListNewExistMgr() {
    }

    public static LogicUserListNewExistMgr getSingleton() {
        return instance;
    }

    private EnumMap<ListType, Boolean> existMap = new EnumMap<ListType, Boolean>(ListType.class);

    /**
     * Types that are null or were never flagged count as not existing, so they are included in the
     * next requestStatus.
     */
    public boolean isExist(ListType type) {
        if (type == null || existMap == null || !existMap.containsKey(type))
            return false;

        return existMap.get(type);
    }

    public void remove(ListType type) {
        if (existMap == null)
            return;

        existMap.remove(type);
    }

    @Override
    public void onAsynThread(Message msg) {
        sendToMainThread(msg);
    }

    @Override
    public void onMainThread(Message msg) {
        if (msg == null || msg.getData() == null)
            return;

        EventBase event = new UserListNewExistEvent();

        Bundle extra = msg.getData();
        int result = extra.getInt("result");
        SaveListRequest req = (SaveListRequest) extra.getSerializable("req");
        GroupListResponse resp = (GroupListResponse) extra.getSerializable("resp");

        if (req == null || resp == null) {
            result = 1;
        }

        if (result == 0) {
            TypedFilter[] list = resp.getData();
            if (!ArrayUtils.isEmpty(list)) {
                for (TypedFilter filter : list) {
                    // Entries with pointStatus "0" leave the map untouched, so a flag that is
                    // already set stays set.
                    if ("0".equals(filter.pointStatus)) {
                        continue;
                    }

                    // The reply must use one of the four keys: toListType gives null for any
                    // other, and EnumMap rejects a null key with a NullPointerException.
                    ListType type = toListType(filter.typeKey);
                    existMap.remove(type);
                    existMap.put(type, true);
                }
            }
        }
        event.setCommandId(msg.what);
        event.setResult(result);
        EventBus.getDefault().post(event);
    }

    public void release() {
        existMap.clear();
    }

    public void requestStatus() {
        ArrayList<TypedFilter> types = new ArrayList<TypedFilter>();
        // Order of the filters sent: recharge, followers, paid, then myfans. Example: if only
        // recharge is flagged, three filters are sent.
        appendType("recharge", LogicMessageUserListMgr.getRecharge().getList(), types);
        appendType("followers", LogicMessageUserListMgr.getFollowers().getList(), types);
        appendType("paid", LogicMessageUserListMgr.getPaid().getList(), types);
        appendType("myfans", LogicMessageUserListMgr.getMyFans().getList(), types);
        if (CollectionUtils.isEmpty(types)) {
            // No request is sent when every list is already flagged, and in that case no event is
            // posted either.
            return;
        }

        TypedFilter[] data = new TypedFilter[types.size()];
        types.toArray(data);

        SaveListRequest request = new SaveListRequest();
        request.setData(data);
        RequestManager.getInstance().request(request, this);
    }

    /**
     * @param typeKey Unique key. Such as "recharge" / "myfans" / "paid" / "followers"
     * @param list    Need to be checked.
     * @param results list to hold checked item.
     */
    private void appendType(String typeKey, ArrayList<UserProfile> list, ArrayList<TypedFilter> results) {
        ListType type = toListType(typeKey);
        // Lists that are already flagged are not asked about again until remove or release clears
        // their flag.
        if (isExist(type)) {
            return;
        }

        TypedFilter filter = new TypedFilter();
        filter.typeKey = typeKey;
        // lastUid is left unset when the list is null, empty, or starts with a null entry.
        if (!CollectionUtils.isNullOrEmpty(list) && list.get(0) != null) {
            filter.lastUid = list.get(0).uid;
        }
        results.add(filter);
    }
}
