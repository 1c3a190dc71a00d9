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
import com.brarano.app.ui.adapter.SearchFriendAdapter;

/**
 * Friend search (page ids "search_local_friend", "find_friend"): the friends whose names match the
 * typed keyword, updated while typing.
 */
public class SearchLocalFriendActivity extends BaseActivity {

    private final SearchFriendAdapter adapter = new SearchFriendAdapter();

    @Override
    protected boolean registerEventBus() {
        return false;
    }

    @Override
    protected View createContentView() {
        LinearLayout page = ScreenLayout.page(this, getString(R.string.search_all));
        EditText input = ScreenLayout.addInput(page, getString(R.string.search_all), InputType.TYPE_CLASS_TEXT);
        RecyclerView list = ScreenLayout.addFill(page, new RecyclerView(this));
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String keyword = s.toString().trim();
                adapter.setFriends(keyword.isEmpty() ? null : LogicRelationMgr.getSingleton().searchUsers(keyword));
            }
        });
        return page;
    }
}
