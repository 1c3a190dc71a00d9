package com.brarano.app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarano.app.logic.videogame.LogicVGContributionMgr;
import com.brarano.app.logic.videogame.model.UserProfile;
import com.brarano.app.ui.base.BaseFragment;
import com.brarano.app.util.DensityUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * One range (1 day, 2 week, 3 total) of the contribution ranking. rankType 1 reads the paged list
 * of LogicVGContributionMgr, any other rankType its plain list. The list is requested when the
 * fragment starts, the next page (one at a time) when it is scrolled to the end, and redrawn on
 * each ContributionMgrEvent. A row opens the user's profile.
 */
public class MeRankListFragment extends BaseFragment {

    private int rankType;
    private int range;
    private final RankAdapter adapter = new RankAdapter();
    /** A next page was asked for and has not arrived: scrolling on asks for no other. */
    private boolean loadingMore;

    public static MeRankListFragment newInstance(int rankType, int range) {
        MeRankListFragment fragment = new MeRankListFragment();
        Bundle args = new Bundle();
        args.putInt("rank_type", rankType);
        args.putInt("range", range);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    private boolean paged() {
        return rankType == 1;
    }

    private List<UserProfile> items() {
        LogicVGContributionMgr mgr = LogicVGContributionMgr.getSingleton();
        return paged() ? mgr.getPagedItems(range) : mgr.getItems(range);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            rankType = args.getInt("rank_type");
            range = args.getInt("range");
        }
        RecyclerView list = new RecyclerView(inflater.getContext());
        final LinearLayoutManager lm = new LinearLayoutManager(inflater.getContext());
        list.setLayoutManager(lm);
        list.setAdapter(adapter);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                if (dy > 0 && lm.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    loadMore();
                }
            }
        });
        return list;
    }

    @Override
    protected void onInitData() {
        adapter.setItems(items());
        if (paged()) {
            LogicVGContributionMgr.getSingleton().refreshPagedItems(range);
        } else {
            LogicVGContributionMgr.getSingleton().refreshItems(range);
        }
    }

    private void loadMore() {
        LogicVGContributionMgr mgr = LogicVGContributionMgr.getSingleton();
        // Before the first page of this range arrives there is nothing more to load.
        if (items() == null || loadingMore) {
            return;
        }
        if (paged() && mgr.hasMorePagedItems(range)) {
            loadingMore = true;
            mgr.loadMorePagedItems(range);
        } else if (!paged() && mgr.hasMoreItems(range)) {
            loadingMore = true;
            mgr.loadMoreItems(range);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContributionEvent(LogicVGContributionMgr.ContributionMgrEvent event) {
        loadingMore = false;
        adapter.setItems(items());
    }

    private static class RankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<UserProfile> items;

        void setItems(List<UserProfile> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            int pad = DensityUtil.dip2px(12);
            row.setPadding(pad, pad, pad, pad);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final UserProfile user = items.get(position);
            ((TextView) holder.itemView).setText((position + 1) + ".  " + user.getNickName());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PageNavigator.openProfileUnlessBlocked(user.getUid());
                }
            });
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }
    }
}
