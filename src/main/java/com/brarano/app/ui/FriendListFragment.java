/*
 * Shows friends in a RecyclerView and lets the user pick several to unfollow in one request.
 * onCreateView binds the views with ButterKnife and installs the adapter and layout manager, and
 * onDestroyView releases the binding. A FriendListEvent switches the adapter's selection mode, a
 * posted list of UserInfo shows or hides the OK button, and RelationMgrEvent commands 135, 137 and
 * 138 refresh the empty view and hide the loading indicator as their branches decide.
 */
package com.brarano.app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.halolo.me.R;
import com.brarano.app.util.CollectionUtils;
import com.brarano.app.logic.LogicRelationMgr;
import com.brarano.app.logic.videogame.model.UserProfile;
import com.brarano.app.logic.request.UserInfo;
import com.brarano.app.ui.adapter.FriendListAdapter;
import com.brarano.app.ui.base.BaseFragment;
import com.brarano.app.ui.event.FriendListEvent;
import com.brarano.app.ui.widget.CustomLinearLayoutManager;
import com.brarano.app.ui.widget.QuickIndexBar;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 好友列表
 */
@Deprecated
public class FriendListFragment extends BaseFragment {
    RelativeLayout searchLayout;
    RecyclerView recyclerView;
    RelativeLayout rlEmpty;
    QuickIndexBar quickIndexBar;
    Button btnOK;

    /**
     * Set in onCreateView and used in onDestroyView; the fragment's views are valid only between
     * the two.
     */
    Unbinder unbinder;
    private FriendListAdapter adapter;
    LinearLayoutManager layoutManager;

    /**
     * Returns without any request or loading indicator when there is no adapter or no selection.
     * Otherwise it gathers each selected user's uid in selection order, so three picks make a
     * three-element array. It sends one unfollow call and hides OK right away.
     */
    public void btnOKOnClick() {
        if (adapter == null) {
            return;
        }
        List<UserProfile> selectedUsers = adapter.getSelectedFriends();
        if (CollectionUtils.isEmpty(selectedUsers)) {
            return;
        }

        // The loading indicator shown here is hidden only by onRecvList, on command 137, or on 138
        // while the manager is not loaded.
        showLoading();
        String[] users = new String[selectedUsers.size()];
        for (int i = 0; i < selectedUsers.size(); i++) {
            users[i] = selectedUsers.get(i).uid;
        }
        LogicRelationMgr.getSingleton().unfollowUsers(users);

        btnOK.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.firend_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);

        adapter = new FriendListAdapter();
        layoutManager = new CustomLinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // The letter listener is empty, so touching the index bar does not scroll the list.
        quickIndexBar.setOnLetterChangeListener(new QuickIndexBar.OnLetterChangeListener() {
            @Override
            public void onLetterChanged(String letter) {
            }

            @Override
            public void onTouchUp() {

            }
        });

        updateEmptyView();
        loadFriends();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Runs on the main thread because it changes a view's visibility. A null or empty list hides
     * OK, and any other list shows it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFriendListChanged(List<UserInfo> friends) {
        if (CollectionUtils.isEmpty(friends)) {
            btnOK.setVisibility(View.GONE);
        } else {
            btnOK.setVisibility(View.VISIBLE);
        }
    }

    public void onViewClicked() {
        PageNavigator.openSearchLocalFriend();
    }

    @Subscribe
    public void onRecvList(LogicRelationMgr.RelationMgrEvent event){
        // 138 hides the loading indicator only while the manager reports not loaded; 135 refreshes
        // the empty view only; 137 always hides it.
        if (event.getCommandId() == 138) {
            updateEmptyView();
            if (!LogicRelationMgr.getSingleton().isLoaded()) {
                hideLoading();
            }
        } else if (event.getCommandId() == 135) {
            updateEmptyView();
        } else if (event.getCommandId() == 137) {
            hideLoading();
            updateEmptyView();
        }
    }

    @Subscribe
    public void onOpration(FriendListEvent event){
        // The event's getFriendName value is used as the mode string. "normal" hides OK and clears
        // the selection before the mode is set.
        String action = event.getFriendName();
        if ("normal".equals(action)) {
            btnOK.setVisibility(View.GONE);
            adapter.clearSelected();
        }
        if (adapter != null) {
            adapter.setSelectMode(action);
        }
    }

    private void updateEmptyView() {
    }
    private void loadFriends(){
    }
    @Override
    protected boolean registerEventBus() {
        return true;
    }
}
