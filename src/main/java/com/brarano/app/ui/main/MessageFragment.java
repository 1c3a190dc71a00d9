/*
 * Shows the message screen: a RecyclerView of chat entries from MessageListAdapter, plus four
 * fixed entry rows whose icon, title and red dot are set here. ButterKnife.bind in onCreateView
 * fills the view fields through MessageFragment_ViewBinding, which also routes row clicks to
 * onClick. The list is redrawn on ChatUserCache changes, on user-state and user-info events, and
 * on refresh. The red dots follow per-list flags kept by LogicUserListNewExistMgr: a click clears
 * its flag and opens that list, and status events redraw the dots.
 */
package com.brarano.app.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.halolo.me.R;
import com.brarano.app.logic.LogicUserStateMgr;
import com.brarano.app.logic.userlist.LogicUserListNewExistMgr;
import com.brarano.app.logic.videogame.ChatUserCache;
import com.brarano.app.logic.videogame.LogicVGUserInfoMgr;
import com.brarano.app.logic.videogame.VideoGameNoticeMgr;
import com.brarano.app.ui.PageNavigator;
import com.brarano.app.ui.adapter.MessageListAdapter;
import com.brarano.app.ui.base.BaseFragment;
import com.brarano.app.ui.widget.NpaLinearLayoutManager;

import org.greenrobot.eventbus.Subscribe;


public class MessageFragment extends BaseFragment implements ChatUserCache.NotifyListener {
    private MessageListAdapter listAdapter;

    /**
     * These fields have package access and no annotation; the binding class in the same package
     * fills them. They are null before the bind in onCreateView and again after unbind.
     */
    RecyclerView recyclerView;

    RelativeLayout rl_new_recharge;
    RelativeLayout rl_online_paid_user;
    RelativeLayout rl_online_my_followers;
    RelativeLayout rl_online_my_fans;

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, container, false);
        ButterKnife.bind(this, view);


        // The adapter is created before the ChatUserCache listener is added, so onVgMessageChanged
        // always finds it set.
        listAdapter = new MessageListAdapter();
        recyclerView.setLayoutManager(new NpaLinearLayoutManager(getActivity()));
        recyclerView.setAdapter(listAdapter);
        ChatUserCache.getInstance().addListener(this);

        bindEntry(rl_new_recharge, R.drawable.new_recharge, R.string.new_recharge_users);
        bindEntry(rl_online_my_fans, R.drawable.online_my_fans, R.string.online_my_fans);
        bindEntry(rl_online_paid_user, R.drawable.online_paid_users, R.string.online_paid_users);
        bindEntry(rl_online_my_followers, R.drawable.online_my_follows, R.string.online_my_followers);

        // Sets the initial dot state from whatever flags the manager already holds.
        updateRedDots();

        return view;
    }

    /**
     * Every row is expected to contain child views with the ids tvTitle and ivIcon. The casts
     * throw ClassCastException if their types change in the layout.
     */
    private void bindEntry(RelativeLayout rl, int icon, int title) {
        TextView tvTitle = (TextView) rl.findViewById(R.id.tvTitle);
        ImageView ivIcon = (ImageView) rl.findViewById(R.id.ivIcon);

        ivIcon.setImageResource(icon);
        tvTitle.setText(title);

    }

    @Override
    public void onDestroyView() {
        VideoGameNoticeMgr.getSingleton().setListener(null);
        ChatUserCache.getInstance().addListener(null);
        recyclerView = null;
        super.onDestroyView();

    }

    /**
     * Each row passes its own list code to openMessageUserList and removes its matching flag
     * before updateRedDots, so that row's dot disappears right away. A click on any other id skips
     * the switch and only redraws the dots.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_new_recharge:
                PageNavigator.openMessageUserList("6");

                LogicUserListNewExistMgr.getSingleton().remove(LogicUserListNewExistMgr.ListType.NewRecharge);
                break;
            case R.id.rl_online_my_fans:
                PageNavigator.openMessageUserList("4");

                LogicUserListNewExistMgr.getSingleton().remove(LogicUserListNewExistMgr.ListType.OnlineMyFans);
                break;
            case R.id.rl_online_paid_user:
                PageNavigator.openMessageUserList("5");

                LogicUserListNewExistMgr.getSingleton().remove(LogicUserListNewExistMgr.ListType.OnlinePaidUsers);
                break;
            case R.id.rl_online_my_followers:
                PageNavigator.openMessageUserList("0");

                LogicUserListNewExistMgr.getSingleton().remove(LogicUserListNewExistMgr.ListType.OnlineMyFollowers);
                break;
        }
        updateRedDots();
    }

    /**
     * Reacts only to command id 189 with result 0; every other command or result is ignored.
     */
    @Subscribe
    public void onVgUserInfo(LogicVGUserInfoMgr.VGUserInfoMgrEvent event) {
        int cmdId = event.getCommandId();
        if (cmdId == 189) {
            if (event.getResult() == 0) {
                if (listAdapter != null) {
                    listAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Subscribe
    public void onUserListNewExist(LogicUserListNewExistMgr.UserListNewExistEvent event) {
        updateRedDots();
    }

    @Subscribe
    public void onStatusUpdate(LogicUserStateMgr.UserStateUpdateEvent event) {
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Called by ChatUserCache. It redraws only when PageNavigator reports that the hosting
     * activity is the current one.
     */
    @Override
    public void onVgMessageChanged() {
        if (PageNavigator.getInstance().isCurrentActivity(getActivity())) {
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Redraws from the cached state first, then asks the manager to fetch the flags again. Any
     * later UserListNewExistEvent re-runs updateRedDots through onUserListNewExist.
     */
    @Override
    protected void onRefresh() {
        super.onRefresh();
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
        updateRedDots();

        LogicUserListNewExistMgr.getSingleton().requestStatus();
    }

    @Override
    protected boolean isAutoRefresh() {
        return true;
    }

    /**
     * Each row's dot is VISIBLE when the manager holds the flag for that row's ListType, otherwise
     * GONE. Rows that are null, before binding or after unbind, are skipped. Each row layout must
     * contain a vRedDot view.
     */
    private void updateRedDots() {

        View vRedDot;

        if (rl_new_recharge != null) {
            vRedDot = rl_new_recharge.findViewById(R.id.vRedDot);
            vRedDot.setVisibility(LogicUserListNewExistMgr.getSingleton().isExist(LogicUserListNewExistMgr.ListType.NewRecharge) ? View.VISIBLE : View.GONE);
        }

        if (rl_online_my_fans != null) {
            vRedDot = rl_online_my_fans.findViewById(R.id.vRedDot);
            vRedDot.setVisibility(LogicUserListNewExistMgr.getSingleton().isExist(LogicUserListNewExistMgr.ListType.OnlineMyFans) ? View.VISIBLE : View.GONE);
        }

        if (rl_online_paid_user != null) {
            vRedDot = rl_online_paid_user.findViewById(R.id.vRedDot);
            vRedDot.setVisibility(LogicUserListNewExistMgr.getSingleton().isExist(LogicUserListNewExistMgr.ListType.OnlinePaidUsers) ? View.VISIBLE : View.GONE);
        }

        if (rl_online_my_followers != null) {
            vRedDot = rl_online_my_followers.findViewById(R.id.vRedDot);
            vRedDot.setVisibility(LogicUserListNewExistMgr.getSingleton().isExist(LogicUserListNewExistMgr.ListType.OnlineMyFollowers) ? View.VISIBLE : View.GONE);
        }

    }
}
