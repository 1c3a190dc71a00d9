/*
 * Feeds VGRecordListBaseActivity with the diamond records kept by VideoGameGiftRecordMgr. Every
 * data and paging hook reads from or forwards to that one singleton, and the adapter built here
 * pulls its rows from the same list. Page requests are only sent to the manager. When a
 * record-manager event with command 98 arrives on the main thread, refreshList is called so the
 * list redraws from the manager's current records.
 */
package com.brarano.app.ui.videogame;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.halolo.me.R;
import com.brarano.app.ui.PageNavigator;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.base.ScreenLayout;
import com.brarano.app.logic.videogame.LogicVGRecordBaseMgr;
import com.brarano.app.logic.videogame.VideoGameGiftRecordMgr;
import com.brarano.app.logic.videogame.model.TransactionRecord;
import com.brarano.app.ui.adapter.VGRecordListBaseAdapter;
import com.brarano.app.util.CollectionUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Diamond records (page id "diamond_transaction"), paged from VideoGameGiftRecordMgr; a record
 * opens its detail.
 */
public class VideoDiamondListActivity extends VGRecordListBaseActivity {

    @Override
    protected VGRecordListBaseAdapter createAdapter() {
        // Each call builds a fresh anonymous adapter that holds no record list of its own and asks
        // the manager whenever it needs rows.
        return new VGRecordListBaseAdapter() {
            @Override
            protected String formatTitle(TransactionRecord record) {
                // the diamond categories (gift, share, ..., withdrawal); getTypeLabel is the cards' table
                return record.getCategoryLabel();
            }

            @Override
            protected void onRecordClick(String hId) {
                // Only the tapped record's hId is handed to the navigator.
                PageNavigator.openDiamondDetail(hId);
            }

            @Override
            protected List<TransactionRecord> getRecords() {
                // The list is fetched from the manager on every call, so rows reflect whatever
                // pages the manager has loaded by then.
                return VideoGameGiftRecordMgr.getSingleton().getRecords();
            }
        };
    }

    @Override
    protected int getTitleResId() {
        return R.string.record;
    }

    @Override
    protected boolean hasMoreData() {
        // The manager's hasMore flag is passed through as is.
        return VideoGameGiftRecordMgr.getSingleton().hasMore();
    }

    @Override
    protected boolean isDataEmpty() {
        // Emptiness is judged on the manager's list at call time, by CollectionUtils.isEmpty.
        return CollectionUtils.isEmpty(VideoGameGiftRecordMgr.getSingleton().getRecords());
    }

    @Override
    protected void requestFirstPage() {
        // This only asks the manager for data; the page redraws when the command 98 event below
        // arrives.
        VideoGameGiftRecordMgr.getSingleton().requestFirstPage();
    }

    @Override
    protected void requestNextPage() {
        // Same path as the first page: the request goes to the manager, and the list is refreshed
        // by the command 98 handler.
        VideoGameGiftRecordMgr.getSingleton().requestNextPage();
    }

    /** Command 98 reports new diamond records. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecordEvent(LogicVGRecordBaseMgr.VGRecordMgrEvent event) {
        if (event != null && event.getCommandId() == 98) {
            refreshList();
        }
    }
}
