/*
 * Shows the rank list held by LogicHostRankInfoMgr in a two-column grid inside a pull-to-refresh
 * layout. A pull-down, or the refresh that setupRefresh starts as soon as the view is created,
 * asks the manager to load both the normal rank and the rank list. The manager's events then
 * redraw the adapter, and command 226 also ends the refresh animation. Position 0 and any entry
 * whose uid is "-1" or "-2" take the whole row.
 */
package com.brarano.app.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.halolo.me.R;
import com.brarano.app.util.ResourceUtils;
import com.brarano.app.util.DensityUtil;
import com.brarano.app.logic.LogicHostRankInfoMgr;
import com.brarano.app.logic.videogame.model.UserProfile;
import com.brarano.app.ui.base.BaseFragment;
import com.brarano.app.ui.main.adapter.MainKPIAdapter;
import com.brarano.app.ui.widget.ColorDividerDecoration;
import com.brarano.app.ui.widget.RefreshAnimHolder;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class ListRuleFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {

    public static ListRuleFragment newInstance() {
        ListRuleFragment fragment = new ListRuleFragment();
        return fragment;
    }

    RecyclerView recyclerView_priority;
    BGARefreshLayout refreshLayout;

    /**
     * Created on the first setupRecyclerView and reused if the view is built again.
     */
    private MainKPIAdapter adapter;

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_list_rule, container, false);
        ButterKnife.bind(this, view);
        // setupRefresh needs refreshLayout from the bind above, and it starts refreshing
        // immediately.
        setupRefresh();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRecyclerView();
        refreshAdapter();

    }


    private void setupRecyclerView() {
        if (adapter == null) {
            adapter = new MainKPIAdapter();
        }
        // There are two spans per row, so ordinary entries with one span each sit side by side.
        final GridLayoutManager manager = new GridLayoutManager(this.getActivity(), 2);
        // the header and the "-1"/"-2" entries take the full row
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Adapter positions are shifted by one for the header: position p reads rank entry
                // p-1, so position 3 uses entry 2. With a null or empty list, every position other
                // than 0 gets one span.
                if (position != 0) {
                    List<UserProfile> pros = LogicHostRankInfoMgr.getSingleton().getRankList();
                    if (pros != null && pros.size() > 0) {
                        UserProfile profile = pros.get(position - 1);
                        if ("-1".equals(profile.getUid()) || "-2".equals(profile.getUid())) {
                            return 2;
                        }
                    }
                }else{
                    return 2;
                }
                return 1;
            }
        });
        recyclerView_priority.setLayoutManager(manager);

        // The divider is given a transparent color and a 6 dp size.
        recyclerView_priority.addItemDecoration(new ColorDividerDecoration(
                ContextCompat.getColor(this.getActivity(), R.color.transparent),
                DensityUtil.dp2px(6f)));
        recyclerView_priority.setAdapter(adapter);
    }


    @Override
    protected void onFragmentResume() {
        super.onFragmentResume();
        attachRefreshViews(recyclerView_priority, refreshLayout);
    }

    protected void setupRefresh() {
        // The delegate is set before beginRefreshing so that the initial refresh reaches
        // onBGARefreshLayoutBeginRefreshing and starts the loads.
        refreshLayout.setDelegate(this);
        RefreshAnimHolder refreshViewHolder = new RefreshAnimHolder(this.getActivity(), true);
        // 顯示loading 圖片路徑
        refreshViewHolder.setLoadingImage(R.drawable.refresh_anim_image_01);
        // 下拉立即显示的图片，idle狀態
        refreshViewHolder.setIdleImage(R.drawable.refresh_anim);
        // 手指拉起,refreshing狀態
        refreshViewHolder.setRefreshingImage(R.drawable.refresh_anim);
        refreshViewHolder.setRefreshingText(ResourceUtils.getString(R.string.pull_to_refresh_refreshing_label));
        refreshViewHolder.setOffset(0.0F);

        refreshLayout.setRefreshViewHolder(refreshViewHolder);

        refreshLayout.beginRefreshing();
    }

    public void refreshAdapter(){
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Starts both loads. The refresh animation ends only when the 226 event reaches
        // onRecvRankInfo.
        LogicHostRankInfoMgr.getSingleton().loadNormalRank();
        LogicHostRankInfoMgr.getSingleton().loadRankList();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false reports that no load-more is in progress, so the list updates only by
        // pull-down.
        return false;
    }

    @Override
    protected boolean isAutoRefresh() {
        return true;
    }

    /**
     * No threadMode is given, so EventBus calls this on the posting thread. Command 227 only
     * redraws, while 226 redraws and also stops the pull-down animation.
     */
    @Subscribe
    public void onRecvRankInfo(LogicHostRankInfoMgr.HostRankInfoEvent event) {
        if (event.getCommandId() == 227) {
            refreshAdapter();
        } else if (event.getCommandId() == 226) {
            refreshAdapter();
            finishRefresh(refreshLayout);
        }
    }
}
