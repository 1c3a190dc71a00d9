/*
 * Shows a paged list of users that LogicRelationMgr keeps under list index 0, with pull-to-refresh
 * and load-more both forwarded to that manager. The activity holds no copy of the list: every
 * refreshAdapter and onItemClick call reads getUsers(0) again. Results come back as a
 * RelationMgrEvent on the main thread. Command 138 stops both spinners, records whether more pages
 * exist and reloads the adapter. Tapping a row opens that user's profile. The view fields are set
 * by MyFollowsActivity_ViewBinding and must be in place before initViews dereferences them.
 */
package com.brarano.app.ui.videogame;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.halolo.me.R;
import com.brarano.app.logic.LogicRelationMgr;
import com.brarano.app.logic.request.UserInfo;
import com.brarano.app.ui.PageNavigator;
import com.brarano.app.ui.adapter.base.OnItemClickListener;
import com.brarano.app.ui.adapter.follow.FollowAdapter;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.widget.CustomLinearLayoutManager;
import com.brarano.app.util.StringUtils;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyFollowsActivity extends BaseActivity implements OnRefreshLoadMoreListener,
    OnItemClickListener {

  RecyclerView recyclerView;
  SmartRefreshLayout refreshLayout;
  private FollowAdapter adapter;
  TextView tvTitle;

  /**
   * Wired to btn_back by MyFollowsActivity_ViewBinding.
   */
  public void onBack() {
    finish();
  }

  @Override
  public void onRefresh(RefreshLayout layout) {
    // Starts the reload in the manager and returns. The spinner is stopped only when
    // onRelationEvent receives command 138.
    LogicRelationMgr.getSingleton().refresh(0);
  }

  @Override
  public void onLoadMore(RefreshLayout layout) {
    LogicRelationMgr.getSingleton().loadNextPage(0);
  }

  /**
   * The listener is set before autoRefresh so the refresh it triggers reaches onRefresh.
   * setNoMoreData(false) makes sure load-more is enabled on first show.
   */
  private void initViews() {
    tvTitle.setText(R.string.my_follower);
    recyclerView.setLayoutManager(new CustomLinearLayoutManager(this));
    adapter = new FollowAdapter();
    recyclerView.setAdapter(adapter);
    refreshLayout.setOnRefreshLoadMoreListener(this);
    refreshLayout.autoRefresh();
    refreshLayout.setRefreshHeader(new MaterialHeader(this));
    refreshLayout.setRefreshFooter(new ClassicsFooter(this));
    refreshLayout.setNoMoreData(false);
    adapter.setOnItemClickListener(this);
  }

  public boolean hasMore() {
    return LogicRelationMgr.getSingleton().hasMore(0);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initViews();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onRelationEvent(LogicRelationMgr.RelationMgrEvent event) {
    // Only event 138 (a page of a list) updates this page; the adapter is reloaded even when
    // refreshLayout is already gone.
    if (event != null && event.getCommandId() == 138) {
      if (refreshLayout != null) {
        // Both are called because command 138 does not say whether a refresh or a load-more
        // started the request.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // Example: when hasMore(0) returns false, the footer goes into its no-more-data state and
        // load-more stops until a later event sets it back.
        refreshLayout.setNoMoreData(!hasMore());
      }
      refreshAdapter();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Rereads the manager's list each time the page returns to the front, so changes made while it
    // was hidden are shown.
    refreshAdapter();
  }

  public List<UserInfo> getFollowList() {
    return LogicRelationMgr.getSingleton().getUsers(0);
  }

  /**
   * Does nothing before initViews has created the adapter.
   */
  private void refreshAdapter() {
    if (adapter != null) {
      adapter.setData(getFollowList());
      adapter.notifyDataSetChanged();
    }
  }

  @Override
  public void onItemClick(int position) {
    // The position is checked against the current list; for example, position 3 with three users
    // does nothing. The list is fetched from the manager again for each check.
    if (getFollowList() != null && getFollowList().size() > position && position >= 0) {
      UserInfo userInfo = getFollowList().get(position);
      if (userInfo != null) {
        // Rows whose uid StringUtils.isEmpty rejects open nothing.
        if (!StringUtils.isEmpty(userInfo.uid)) {
          PageNavigator.openUserInfo(userInfo.uid);
        }
      }
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_my_follows;
  }
}
