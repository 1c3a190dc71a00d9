/*
 * Shows one of four paged user lists, chosen by the list type string that newInstance stores under
 * the list_type argument. Each hook the base fragment uses maps that type to the same list
 * manager: 6 recharge, 5 paid, 4 my fans, 0 followers. The hooks are loadData for the first page,
 * reloadData for the next page, getItems for the rows and hasMoreData for paging. When an EventBus
 * list event with command 207 arrives, the fragment calls onListLoaded.
 */
package com.brarano.app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.brarano.app.logic.videogame.model.UserProfile;
import com.brarano.app.logic.userlist.LogicMessageUserListMgr;
import com.brarano.app.ui.main.MainBaseFragment;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

public class MessageUserListFragment extends MainBaseFragment {

    public static MessageUserListFragment newInstance(String listType) {
        MessageUserListFragment fragment = new MessageUserListFragment();
        Bundle args = new Bundle();
        // Kept in the fragment arguments, so the type is still available when the system recreates
        // the fragment.
        args.putString("list_type", listType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean isGridMode() {
        return false;
    }

    @Override
    protected boolean isPullRefreshEnabled() {
        return super.isPullRefreshEnabled();
    }


    @Override
    protected void loadData() {
        // Any other type loads nothing. getListType must not return null, since a switch on a null
        // String throws NullPointerException.
        switch (getListType()) {
            case "6":
                LogicMessageUserListMgr.getRecharge().loadFirstPage();
                break;
            case "5":
                LogicMessageUserListMgr.getPaid().loadFirstPage();
                break;
            case "4":
                LogicMessageUserListMgr.getMyFans().loadFirstPage();
                break;
            case "0":
                LogicMessageUserListMgr.getFollowers().loadFirstPage();
                break;
        }
    }

    /**
     * 获得数据源
     */
    @Override
    protected ArrayList<UserProfile> getItems() {
        String type = getListType();
        if (null != adapter) {
            // The source type is reset to 0 first, so types 4 and 0 never keep 104 or 105 from an
            // earlier call on the same adapter; types 6 and 5 then set their own code.
            adapter.setSourceType(0);
        }
        switch (type) {
            case "6":
                if (null != adapter) {
                    adapter.setSourceType(104);
                }
                return LogicMessageUserListMgr.getRecharge().getList();
            case "5":
                if (null != adapter) {
                    adapter.setSourceType(105);
                }
                return LogicMessageUserListMgr.getPaid().getList();
            case "4":
                return LogicMessageUserListMgr.getMyFans().getList();
            case "0":
                return LogicMessageUserListMgr.getFollowers().getList();
        }
        // An unknown type yields null rather than an empty list.
        return null;
    }

    /**
     * 重新加载数据
     */
    @Override
    protected void reloadData() {
        // Used for paging, so it asks the chosen manager for the next page, not the first.
        switch (getListType()) {
            case "6":
                LogicMessageUserListMgr.getRecharge().loadNextPage();
                break;
            case "5":
                LogicMessageUserListMgr.getPaid().loadNextPage();
                break;
            case "4":
                LogicMessageUserListMgr.getMyFans().loadNextPage();
                break;
            case "0":
                LogicMessageUserListMgr.getFollowers().loadNextPage();
                break;
        }
    }

    @Override
    protected int getAdapterStyle() {
        // Recharge lists use adapter style 2; every other type uses style 0.
        if ("6".equals(getListType())) {
            return 2;
        }
        return 0;
    }

    /**
     * 判断是否有更多数据
     */
    @Override
    protected boolean hasMoreData() {
        // Starts at false, so an unknown type reports no further pages.
        boolean hasMore = false;
        switch (getListType()) {
            case "6":
                hasMore = LogicMessageUserListMgr.getRecharge().isHasMore();
                break;
            case "5":
                hasMore = LogicMessageUserListMgr.getPaid().isHasMore();
                break;
            case "4":
                hasMore = LogicMessageUserListMgr.getMyFans().isHasMore();
                break;
            case "0":
                hasMore = LogicMessageUserListMgr.getFollowers().isHasMore();
                break;
        }
        return hasMore;
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        super.onBGARefreshLayoutBeginRefreshing(refreshLayout);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return super.onBGARefreshLayoutBeginLoadingMore(refreshLayout);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Subscribe
    public void onListDataRecv(LogicMessageUserListMgr.MessageUserListEvent event) {
        // Only command 207 is acted on; other commands of this event type are ignored.
        switch (event.getCommandId()) {
            case 207:
                onListLoaded();
                break;
        }
    }
}
