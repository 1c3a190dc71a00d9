/*
 * Lists users from one LogicRelationUserListMgr chosen by the type extra, and lets several be
 * unfollowed at once. onCreate picks the manager and adapter, asks for the list and draws what is
 * cached. Later list and relation events redraw through updateListView, which reads the manager's
 * user list and updating flag. btnOKOnClick switches the adapter to select mode when nothing is
 * selected, and otherwise sends the selected uids to LogicRelationMgr.
 */
package com.brarano.app.ui.videogame;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.halolo.me.R;
import com.brarano.app.util.CollectionUtils;
import com.brarano.app.logic.LogicRelationMgr;
import com.brarano.app.logic.event.EventBase;
import com.brarano.app.logic.videogame.model.UserProfile;
import com.brarano.app.logic.userlist.LogicRelationUserListMgr;
import com.brarano.app.ui.adapter.FriendListAdapter;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.widget.CustomLinearLayoutManager;
import com.brarano.app.ui.widget.QuickIndexBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class FriendListActivity extends BaseActivity {

    TextView titleText;
    RecyclerView recyclerView;
    Button btnOK;
    QuickIndexBar quickIndexBar;
    RelativeLayout rlEmpty;
    TextView tvEmpty;

    LinearLayoutManager layoutManager;
    private FriendListAdapter adapter;
    /**
     * listType stays -1 unless getExtra finds a type extra; onCreate finishes the screen for any
     * negative value.
     */
    int listType = -1;

    LogicRelationUserListMgr userListMgr = null;

    @Override
    protected void getExtra() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("type")) {
                // The extra is stored as a string and parsed to an int here.
                listType = Integer.parseInt(bundle.getString("type"));
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_friend;
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    public void onBtnBackClicked() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (listType < 0) {
            finish();
            return;
        }

        // Comparing against "0" amounts to listType == 0. Type 0 gets the fans title with the
        // follow list; any other non-negative type gets the friends title with the fans list.
        titleText.setText("0".equals("" + listType) ? R.string.fans : R.string.friends);
        if ("0".equals("" + listType)) {
            userListMgr = LogicRelationUserListMgr.getFollowList();
        } else {
            userListMgr = LogicRelationUserListMgr.getFansList();
        }
        // The adapter receives listType through onItemPositionChanged before the list is first
        // drawn.
        adapter = new FriendListAdapter();
        adapter.onItemPositionChanged(listType);
        layoutManager = new CustomLinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(adapter);
        // 请求好友列表
        requestUserList();
        // Draws at once with whatever the manager already holds and its updating flag.
        updateListView();
    }

    private void requestUserList() {
        userListMgr.requestList();
    }

    @Override
    protected void onDestroy() {
        // The adapter's friend list is set to null before the base class tears down.
        if (adapter != null)
            adapter.setFriends((List<UserProfile>) null);
        super.onDestroy();
    }

    @Subscribe
    public void onRecvList(EventBase event) {
        // Commands 204 (the list's event), 135 and 137 (LogicRelationMgr's) all redraw the list;
        // after an unfollow the list is asked for again. Only 137 also closes the progress dialog
        // opened in btnOKOnClick.
        if (event.getCommandId() == 204) {
            updateListView();
        } else if (event.getCommandId() == 135) {
            requestUserList();
            updateListView();
        } else if (event.getCommandId() == 137) {
            dismissProcessDialog();
            requestUserList();
            updateListView();
        }
    }

    /**
     * The updating state is checked before emptiness, so the empty text only appears once loading
     * is over. quickIndexBar stays hidden in every branch, and notifyDataSetChanged runs only when
     * there are users.
     */
    private void updateListView() {
        ArrayList<UserProfile> users = userListMgr.getUserList();
        adapter.setFriends(users);
        if (userListMgr.isUpdating()) {
            rlEmpty.setVisibility(View.VISIBLE);
            quickIndexBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            tvEmpty.setText(R.string.data_updating);
        } else if (CollectionUtils.isEmpty(users)) {
            rlEmpty.setVisibility(View.VISIBLE);
            quickIndexBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            tvEmpty.setText(R.string.histoty_empty);
        } else {
            rlEmpty.setVisibility(View.GONE);
            quickIndexBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * With nothing selected it turns on the adapter's select (edit) mode. Otherwise it sends one
     * unfollow call with all selected uids and hides btnOK, and the progress dialog stays open
     * until event 137.
     */
    public void btnOKOnClick() {
        if (adapter == null)
            return;

        List<UserProfile> list = adapter.getSelectedFriends();
        if (CollectionUtils.isEmpty(list)) {
            adapter.setSelectMode("edit");
            return;
        }

        showProcessDialog();

        // With two selected users A and B the call gets {A.uid, B.uid}, in the adapter's list
        // order.
        String[] ids = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            ids[i] = list.get(i).uid;
        }

        LogicRelationMgr.getSingleton().unfollowUsers(ids);

        btnOK.setVisibility(View.GONE);
    }

}
