package com.brarano.app.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.halolo.me.R;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.base.ScreenLayout;
import com.brarano.app.logic.LogicRelationMgr;
import com.brarano.app.logic.request.UserInfo;
import com.brarano.app.ui.adapter.SearchFriendAdapter;

import java.util.List;

/**
 * Friend search (page ids "search_local_friend", "find_friend"): the friends whose names match the
 * typed keyword, updated while typing; a search that finds nobody says so.
 */
public class SearchLocalFriendActivity extends BaseActivity {

    private final SearchFriendAdapter adapter = new SearchFriendAdapter();
    private TextView emptyView;

    @Override
    protected boolean registerEventBus() {
        return false;
    }

    @Override
    protected View createContentView() {
        LinearLayout page = ScreenLayout.page(this, getString(R.string.search_all));
        EditText input = ScreenLayout.addInput(page, getString(R.string.search_all), InputType.TYPE_CLASS_TEXT);
        emptyView = ScreenLayout.addText(page, getString(R.string.histoty_empty));
        emptyView.setVisibility(View.GONE);
        RecyclerView list = ScreenLayout.addFill(page, new RecyclerView(this));
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        // the friends to search: the users I follow (relation list type 1)
        LogicRelationMgr.getSingleton().refresh(1);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                search(s.toString().trim());
            }
        });
        return page;
    }

    /** Looks for the keyword (not empty: an empty one clears the list) and shows what it finds. */
    protected void search(String keyword) {
        showFound(keyword.isEmpty() ? null : LogicRelationMgr.getSingleton().searchUsers(keyword));
    }

    /** The users found; an empty list shows the empty state, null nothing. */
    protected void showFound(List<UserInfo> users) {
        adapter.setFriends(users);
        emptyView.setVisibility(users != null && users.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
