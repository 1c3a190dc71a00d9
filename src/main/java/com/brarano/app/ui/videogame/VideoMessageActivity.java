package com.brarano.app.ui.videogame;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.halolo.me.R;
import com.brarano.app.logic.videogame.LogicVideoGameMgr;
import com.brarano.app.logic.videogame.model.UserProfile;
import com.brarano.app.ui.PageNavigator;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.base.ScreenLayout;
import com.brarano.app.logic.videogame.VideoGameNoticeMgr;
import com.brarano.app.ui.adapter.DynamicAdapter;

/**
 * Video messages (page id "video_message"): the comments and likes on the user's videos, reloaded
 * on every resume; the ones shown are reported as read when the screen closes.
 */
public class VideoMessageActivity extends BaseActivity {

    private DynamicAdapter adapter;

    @Override
    protected boolean registerEventBus() {
        return false;
    }

    @Override
    protected View createContentView() {
        LinearLayout page = ScreenLayout.page(this, "");
        RecyclerView list = ScreenLayout.addFill(page, new RecyclerView(this));
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DynamicAdapter(this);
        list.setAdapter(adapter);
        return page;
    }

    @Override
    protected void onResume() {
        super.onResume();
        VideoGameNoticeMgr.getSingleton().reloadVideoNotices();
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        VideoGameNoticeMgr.getSingleton().submitCommentIds();
        super.onDestroy();
    }
}
