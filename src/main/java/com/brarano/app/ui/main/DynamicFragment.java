/*
 * Shows a list backed by DynamicAdapter in a RecyclerView and switches an empty-state view on or
 * off by the adapter's item count. onCreateView builds the adapter and registers this fragment as
 * VideoGameNoticeMgr's count listener, then asks that singleton to reload notices. Each
 * onMessagesChanged callback stops any refresh or load-more animation, reloads the adapter,
 * submits comment ids and rechecks the empty view. EventBus VideoCommentEvent messages also reload
 * the adapter for some command ids. onDestroyView unregisters the listener and the refresh
 * delegate before dropping its view references.
 */
package com.brarano.app.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.halolo.me.R;
import com.brarano.app.util.ResourceUtils;
import com.brarano.app.util.DensityUtil;
import com.brarano.app.logic.LogicVideoCommentMgr;
import com.brarano.app.logic.videogame.VideoGameNoticeMgr;
import com.brarano.app.ui.adapter.DynamicAdapter;
import com.brarano.app.ui.base.BaseFragment;
import com.brarano.app.ui.widget.CustomLinearLayoutManager;
import com.brarano.app.ui.widget.DividerItemDecoration;
import com.brarano.app.ui.widget.RefreshAnimHolder;

import org.greenrobot.eventbus.Subscribe;

public class DynamicFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate, VideoGameNoticeMgr.CountListener {

    /**
     * These view fields are package-visible because DynamicFragment_ViewBinding assigns them from
     * the inflated layout.
     */
    RecyclerView recyclerView;

    BGARefreshLayout refreshLayout;

    private DynamicAdapter adapter;

    LinearLayout emptyView;

    /**
     * Sends refresh callbacks to this fragment and uses a RefreshAnimHolder with frame animations.
     * Pull-down refresh is then disabled, which is why onBGARefreshLayoutBeginRefreshing can stay
     * empty.
     */
    private void initRefreshLayout() {
        refreshLayout.setDelegate(this);

        //uses custom anim
        final RefreshAnimHolder refreshViewHolder = new RefreshAnimHolder(getActivity(), true);
        refreshViewHolder.setPullDownImageResource(R.drawable.refresh_anim_image_01);
        refreshViewHolder.setChangeToReleaseRefreshAnimResId(R.drawable.refresh_anim);
        refreshViewHolder.setRefreshingAnimResId(R.drawable.refresh_anim);
        refreshViewHolder.setRefreshingText(ResourceUtils.getString(R.string.pull_to_refresh_refreshing_label));
        refreshViewHolder.setSpringDistanceScale(0f);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);

        refreshLayout.setPullDownRefreshEnable(false);
    }

    /**
     * Returns early while adapter is null, as it is after onDestroyView. Otherwise a count of 1 or
     * more hides emptyView and a count of 0 shows it.
     */
    private void updateEmptyView() {
        if (adapter == null) {
            return;
        }

        if (adapter.getItemCount() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {

    }

    /**
     * Returning false declines load-more, so no further page is requested through this delegate.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return false;
    }

    /**
     * The count argument is not used; the list content comes from adapter.refreshData.
     */
    @Override
    public void onMessagesChanged(int count) {
        refreshLayout.endRefreshing();
        refreshLayout.endLoadingMore();
        adapter.refreshData();

        VideoGameNoticeMgr.getSingleton().submitCommentIds();
        updateEmptyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dynamic_fragment, container, false);
        ButterKnife.bind(this, view);

        // The adapter must exist before setAdapter and before the updateEmptyView call at the end
        // of this method.
        adapter = new DynamicAdapter(getActivity());

        // Adds a transparent divider whose 5 dp gap is converted to pixels for the current screen
        // density.
        recyclerView.addItemDecoration(new DividerItemDecoration(ContextCompat.getColor(getActivity(), R.color.transparent),
                1, DensityUtil.dp2px(5.0F)));
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new CustomLinearLayoutManager(getActivity()));

        initRefreshLayout();
        // The listener is registered before the reload is requested, so a count change reported
        // for that reload reaches this fragment.
        VideoGameNoticeMgr.getSingleton().setCountListener(this);
        VideoGameNoticeMgr.getSingleton().reloadVideoNotices();

        updateEmptyView();

        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Clears the singleton's listener first: onMessagesChanged dereferences refreshLayout and
        // adapter, which are nulled just below.
        VideoGameNoticeMgr.getSingleton().setCountListener(null);

        emptyView = null;

        refreshLayout.setDelegate(null);
        refreshLayout = null;

        adapter = null;

        recyclerView = null;
    }

    @Override
    protected boolean isEventEnabled() {
        return true;
    }

    /**
     * Command ids 169, 161 and 164 reload the adapter. Any other id only rechecks the empty view.
     */
    @Subscribe
    public void onRecvCount(LogicVideoCommentMgr.VideoCommentEvent event) {
        if (event.getCommandId() == 169) {
            adapter.refreshData();
        } else if (event.getCommandId() == 161 || event.getCommandId() == 164) {
            adapter.refreshData();
        }
        updateEmptyView();
    }
}
