/*
 * Shows the paged blacklist of users, always backed by the blacklist manager from
 * LogicRelationUserListMgr. The base fragment's hooks map directly onto it: loadData fetches the
 * first page, reloadData fetches the next, getItems returns the current list, and hasMoreData
 * reports whether paging can continue. An EventBus event with command 204 triggers onListLoaded.
 */
package com.brarano.app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.brarano.app.logic.videogame.model.UserProfile;
import com.brarano.app.logic.userlist.LogicRelationUserListMgr;
import com.brarano.app.ui.main.MainBaseFragment;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

public class RelationUserListFragment extends MainBaseFragment {
    @Override
    protected boolean isPullRefreshEnabled() {
        return super.isPullRefreshEnabled();
    }

    /**
     * Takes no arguments because this list has a single source.
     */
    public static RelationUserListFragment loadBanner() {
        RelationUserListFragment fragment = new RelationUserListFragment();
        return fragment;
    }

    @Override
    protected void loadData() {
        LogicRelationUserListMgr.getBlackList().loadFirstPage();
    }

    /**
     * 获得数据源
     */
    @Override
    protected ArrayList<UserProfile> getItems() {
        return LogicRelationUserListMgr.getBlackList().getList();
    }

    /**
     * 重新加载数据
     */
    @Override
    protected void reloadData() {
        LogicRelationUserListMgr.getBlackList().loadNextPage();
    }

    /**
     * 判断是否有更多数据
     */
    @Override
    protected boolean hasMoreData() {
        return LogicRelationUserListMgr.getBlackList().isHasMore();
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
    public void onListDataRecv(LogicRelationUserListMgr.RelationUserListEvent event) {
        switch (event.getCommandId()) {
            // Only command 204 is handled; other commands are ignored.
            case 204:
                onListLoaded();
                break;
        }
    }

    @Override
    protected int getAdapterStyle() {
        // This list always uses adapter style 1.
        return 1;
    }
}
