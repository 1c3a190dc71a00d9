/*
 * Shows the paged list of card records by supplying VGRecordListBaseActivity with its adapter,
 * title and paging calls, all backed by the VideoGameCallRecordMgr singleton. Page requests go to
 * the manager. When a record event with command id 144 arrives on the main thread, the list is
 * redrawn with refreshList.
 */
package com.brarano.app.ui.videogame;

import com.halolo.me.R;
import com.brarano.app.log.Logger;
import com.brarano.app.util.CollectionUtils;
import com.brarano.app.logic.videogame.LogicVGRecordBaseMgr;
import com.brarano.app.logic.videogame.VideoGameCallRecordMgr;
import com.brarano.app.ui.adapter.VGRecordListBaseAdapter;
import com.brarano.app.ui.adapter.VideoCardRecordListAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 卡片记录列表
 */
public class VideoCardRecordListActivity extends VGRecordListBaseActivity {

    @Override
    protected VGRecordListBaseAdapter createAdapter() {
        return new VideoCardRecordListAdapter();
    }

    @Override
    protected void requestFirstPage() {
        VideoGameCallRecordMgr.getSingleton().requestFirstPage();//请求第一页
    }

    @Override
    protected void requestNextPage() {
        VideoGameCallRecordMgr.getSingleton().requestNextPage();
    }

    @Override
    protected boolean isDataEmpty() {
        // Empty as judged by CollectionUtils.isEmpty on the records the manager holds now.
        return CollectionUtils.isEmpty(VideoGameCallRecordMgr.getSingleton().getRecords());
    }

    @Override
    protected int getTitleResId() {
        return R.string.record;
    }

    @Override
    protected boolean hasMoreData() {
        // Paging stops once the manager reports no more records.
        return VideoGameCallRecordMgr.getSingleton().hasMore();
    }

    /**
     * 记录更新通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoGameRecordMgrEvent(LogicVGRecordBaseMgr.VGRecordMgrEvent event) {
        Logger.log("onVideoGameRecordMgrEvent");
        // Null events and negative ids are ignored; only command 144 triggers a redraw.
        if (event == null || event.getCommandId() < 0)
            return;

        switch (event.getCommandId()) {
            case 144: {
                refreshList();
                break;
            }

        }
    }


}
