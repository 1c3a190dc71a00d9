/*
 * Shows the user's block list in a RecyclerView, with an empty view in its place when the list has
 * no entries. It asks LogicBlackMgr to fetch the list on creation and redraws whenever a
 * BlackMgrEvent arrives, each time reading the list from that same manager.
 */
package com.brarano.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.halolo.me.R;
import com.brarano.app.util.CollectionUtils;
import com.brarano.app.logic.LogicBlackMgr;
import com.brarano.app.logic.videogame.model.UserProfile;
import com.brarano.app.ui.adapter.BlackListAdapter;
import com.brarano.app.ui.base.BaseActivity;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

public class BlockListActivity extends BaseActivity {

    ImageButton btnBack;
    TextView titleText;
    BlackListAdapter adapter;
    RecyclerView recyclerView;
    RelativeLayout rlEmpty;

    @Override
    protected int getLayoutId() {
        return R.layout.block_list_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The bound view fields are used right after this call, so they must already be set when
        // it returns.
        super.onCreate(savedInstanceState);

        adapter = new BlackListAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // The request goes out before the first updateEmptyState, so the first draw shows whatever
        // list the manager holds now; the event redraws once the reply arrives.
        LogicBlackMgr.getInstance().requestBlackList();

        titleText.setText(R.string.block_list);

        updateEmptyState();
    }

    @Subscribe
    public void onRecvBlackInfo(LogicBlackMgr.BlackMgrEvent event) {
        updateEmptyState();
    }

    /**
     * A null or empty list shows the empty view and hides the list, and any other list does the
     * reverse. The adapter is redrawn in both cases.
     */
    private void updateEmptyState() {
        ArrayList<UserProfile> list = LogicBlackMgr.getInstance().getBlackList();
        rlEmpty.setVisibility(CollectionUtils.isEmpty(list) ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(CollectionUtils.isEmpty(list) ? View.GONE : View.VISIBLE);
        adapter.notifyDataSetChanged();
    }

    /**
     * The binding class wires the back button to this method.
     */
    public void onViewClicked() {
        finish();
    }
}
