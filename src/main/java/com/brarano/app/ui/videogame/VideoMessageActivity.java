/*
 * Shows the notice manager's two lists in two stacked RecyclerViews and keeps them current through
 * its CountListener callback. On each resume the screen registers itself as the manager's listener
 * and fills both adapters at once. Later calls to onMessagesChanged reload both lists from the
 * singleton. On destroy the listener is cleared, and then submitCommentIds is called.
 */
package com.brarano.app.ui.videogame;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.base.ScreenLayout;
import com.brarano.app.logic.videogame.VideoGameNoticeMgr;
import com.brarano.app.ui.adapter.notify.NotifyMsgAdapter;
import com.brarano.app.ui.adapter.notify.OfficalMsgAdapter;

/**
 * Notices (page id "video_message"): the comments and likes the server pushed (NotifyMsgAdapter),
 * then the official messages (OfficalMsgAdapter), redrawn when one arrives; they are reported as
 * read when the screen closes.
 */
public class VideoMessageActivity extends BaseActivity implements VideoGameNoticeMgr.CountListener {

    private NotifyMsgAdapter adapter;
    private OfficalMsgAdapter officalAdapter;

    @Override
    protected boolean registerEventBus() {
        return false;
    }

    @Override
    protected View createContentView() {
        LinearLayout page = ScreenLayout.page(this, "");
        RecyclerView list = ScreenLayout.addFill(page, new RecyclerView(this));
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NotifyMsgAdapter();
        list.setAdapter(adapter);
        RecyclerView official = ScreenLayout.addFill(page, new RecyclerView(this));
        official.setLayoutManager(new LinearLayoutManager(this));
        officalAdapter = new OfficalMsgAdapter();
        official.setAdapter(officalAdapter);
        return page;
    }

    @Override
    protected void onResume() {
        super.onResume();
        VideoGameNoticeMgr.getSingleton().setListener(this);
        // onMessagesChanged never reads its count, so passing 0 here only forces both lists to
        // reload.
        onMessagesChanged(0);
    }

    @Override
    public void onMessagesChanged(int count) {
        // Both adapters are refilled in full from the singleton on every call, whatever count
        // holds.
        adapter.setData(VideoGameNoticeMgr.getSingleton().getNotices());
        officalAdapter.setData(VideoGameNoticeMgr.getSingleton().getOfficialNotices());
    }

    @Override
    protected void onDestroy() {
        // The screen unregisters itself before the read report is sent, so the singleton no longer
        // points at a closing screen.
        VideoGameNoticeMgr.getSingleton().setListener(null);
        VideoGameNoticeMgr.getSingleton().submitCommentIds();
        super.onDestroy();
    }
}
