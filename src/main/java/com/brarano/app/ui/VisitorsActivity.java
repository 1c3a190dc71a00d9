package com.brarano.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarano.app.logic.LogicRelationMgr;
import com.brarano.app.ui.adapter.SearchFriendAdapter;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.base.ScreenLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Visitors of the own profile (page id "visitor_list"): the relation list of type VISITOR_TYPE,
 * refreshed on open and redrawn when the relation manager reports.
 */
public class VisitorsActivity extends BaseActivity {

    /** Relation list type of the profile visitors. */
    private static final int VISITOR_TYPE = 3;

    private final SearchFriendAdapter adapter = new SearchFriendAdapter();

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected View createContentView() {
        LinearLayout page = ScreenLayout.page(this, "");
        RecyclerView list = ScreenLayout.addFill(page, new RecyclerView(this));
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        return page;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter.setFriends(LogicRelationMgr.getSingleton().getUsers(VISITOR_TYPE));
        LogicRelationMgr.getSingleton().refresh(VISITOR_TYPE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRelationEvent(LogicRelationMgr.RelationMgrEvent event) {
        adapter.setFriends(LogicRelationMgr.getSingleton().getUsers(VISITOR_TYPE));
    }
}
