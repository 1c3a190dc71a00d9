/*
 * Lists the call history records of one type, chosen by the "type" argument, in a pull-to-refresh
 * list backed by LogicVGHistoryMgr. The first lazy load starts a refresh, and the refresh layout
 * calls back here to ask the manager to refresh or load more for that type. The manager's command
 * 82 event ends the spinner and toggles the empty view, while other events only redraw rows.
 * CallHistoryEvent switches the adapter's filter mode, and the OK button deletes the adapter's
 * records and returns to "normal" mode.
 */
package com.brarano.app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.halolo.me.R;
import com.brarano.app.log.Logger;
import com.brarano.app.util.CollectionUtils;
import com.brarano.app.util.ResourceUtils;
import com.brarano.app.logic.LogicUserStateMgr;
import com.brarano.app.logic.videogame.LogicVGHistoryMgr;
import com.brarano.app.logic.videogame.LogicVGUserInfoMgr;
import com.brarano.app.logic.videogame.LogicVideoGameMgr;
import com.brarano.app.logic.videogame.model.CallRecord;
import com.brarano.app.ui.adapter.CallHistoryAdapter;
import com.brarano.app.ui.base.BaseFragment;
import com.brarano.app.ui.event.CallHistoryEvent;
import com.brarano.app.ui.widget.CustomLinearLayoutManager;
import com.brarano.app.ui.widget.RefreshAnimHolder;
import com.brarano.app.ui.widget.recyclerview.CCRecyclerView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CallHistoryFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {

    Unbinder unbinder;
    CallHistoryAdapter adapter;
    CCRecyclerView recyclerView;
    BGARefreshLayout refreshLayout;
    RelativeLayout rlEmpty;
    Button btnOK;
    /**
     * Holds the history type read from the arguments; it stays 0 when there are no arguments. It
     * is passed to the adapter and to every manager call.
     */
    int type;

    @Override
    protected boolean isLazyLoad() {
        return true;
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        beginRefreshing();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle argument = getArguments();
        if (argument != null) {
            type = argument.getInt("type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View convertView = inflater.inflate(R.layout.call_history_fragment, container, false);
        unbinder = ButterKnife.bind(this, convertView);

        // The user-info reply arrives as command 189 in onVgUserInfo, which redraws the rows.
        LogicVideoGameMgr.getSingleton().getUserInfoOrRefresh();
        // 设置布局管理器
        recyclerView.setLayoutManager(new CustomLinearLayoutManager(getActivity()));

        // 设置适配器
        adapter = new CallHistoryAdapter();
        adapter.setHistoryType(type);

        recyclerView.setAdapter(adapter);
        // The empty view stays hidden until the first command 82 result decides it.
        rlEmpty.setVisibility(View.GONE);
        initRefreshLayout();
        return convertView;
    }


    private void initRefreshLayout() {
        refreshLayout.setDelegate(this);
        // 设置下拉刷新和上拉加载更多的风格
        RefreshAnimHolder refreshAnimHolder = new RefreshAnimHolder(getActivity(), true);
        refreshAnimHolder.setIdleImage(R.drawable.refresh_anim_image_01);
        refreshAnimHolder.setRefreshingAnim(R.drawable.refresh_anim);
        refreshAnimHolder.setLoadingMoreAnim(R.drawable.refresh_anim);
        refreshAnimHolder.setLoadingText(ResourceUtils.getString(R.string.com_facebook_loading));
        refreshAnimHolder.setScale(0.0f);

        refreshLayout.setRefreshViewHolder(refreshAnimHolder);
    }

    public void beginRefreshing() {
        // The layout field may be null here, either before the view is created or after unbind has
        // cleared it.
        if (refreshLayout != null) {
            refreshLayout.beginRefreshing();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound view fields, including refreshLayout, which beginRefreshing
        // checks.
        unbinder.unbind();
    }

    @Subscribe
    public void onVgUserInfo(LogicVGUserInfoMgr.VGUserInfoMgrEvent event) {
        // Only command 189 with result 0 redraws; other results and commands are ignored.
        switch (event.getCommandId()) {
            case 189:
                if (event.getResult() == 0) {
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void onStatusUpdate(LogicUserStateMgr.UserStateUpdateEvent event) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoGameHistoryMgrEvent(LogicVGHistoryMgr.VideoGameHistoryMgrEvent event) {
        Logger.debug("onVideoGameHistoryMgrEvent");
        // Events with a negative command id are dropped before the switch.
        if (event == null || event.getCommandId() < 0) {
            return;
        }
        switch (event.getCommandId()) {
            // Reads the history for this fragment's type. An empty result shows the empty view and
            // still redraws the list.
            case 82:
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();
                List<CallRecord> historys = LogicVGHistoryMgr.getSingleton().getHistory(type);
                if (CollectionUtils.isEmpty(historys)) {
                    rlEmpty.setVisibility(View.VISIBLE);
                    adapter.notifyDataSetChanged();
                } else {
                    rlEmpty.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                }
                break;
            // Command 115 redraws the rows only on result 0.
            case 115:
                if (event.getResult() == 0) {
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVgHistoryChanged(List<CallRecord> items) {
        // The OK button is shown only when the posted list has at least one record.
        if (CollectionUtils.isEmpty(items)) {
            btnOK.setVisibility(View.GONE);
        } else {
            btnOK.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        LogicVGHistoryMgr.getSingleton().refreshHistory(type);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Asks the manager for the next page of this type. The return value, the manager's hasMore
        // for the type, tells the refresh layout whether more can load.
        LogicVGHistoryMgr.getSingleton().loadMoreHistory(type);
        return LogicVGHistoryMgr.getSingleton().hasMore(type);
    }

    @Subscribe
    public void onOpration(CallHistoryEvent event) {
        // The operation string comes from the event's getPhoneNumber. The value "normal" also
        // hides the OK button, and any value becomes the adapter's filter type.
        String operation = event.getPhoneNumber();
        if ("normal".equals(operation)) {
            btnOK.setVisibility(View.GONE);
        }
        if (adapter != null) {
            adapter.setFilterType(operation);
        }
    }

    public void btnOKOnClick() {
        if (adapter == null) {
            return;
        }
        List<CallRecord> recordList = adapter.getRecords();
        // When the adapter returns no records nothing is deleted, and the button and filter stay
        // as they are.
        if (CollectionUtils.isEmpty(recordList)) {
            return;
        }
        // After deleting, the button is hidden and the adapter goes back to the "normal" filter,
        // the same state a "normal" CallHistoryEvent gives.
        LogicVGHistoryMgr.getSingleton().deleteItems(type, recordList);
        btnOK.setVisibility(View.GONE);
        if (adapter != null) {
            adapter.setFilterType("normal");
        }
    }
}
