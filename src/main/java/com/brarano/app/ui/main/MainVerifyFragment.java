/*
 * Shows the user's real-person verification state as a cover over a two-column grid of users from
 * LogicRealPersonListMgr. onCreateView binds the views, sets up the refresh header and grid, and
 * starts a refresh that loads the list's first page. A list event 213 ends that refresh and
 * reloads the adapter. Auth status is requested unless the cached state is 1. Event 211 redraws
 * the cover from the cache, event 212 requests the status again, and onViewCreated draws whatever
 * is cached at creation.
 */
package com.brarano.app.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.halolo.me.R;
import com.brarano.app.logic.LogicRealPersonAuth;
import com.brarano.app.logic.videogame.model.UserProfile;
import com.brarano.app.logic.request.AuthInfo;
import com.brarano.app.logic.userlist.LogicRealPersonListMgr;
import com.brarano.app.ui.PageNavigator;
import com.brarano.app.ui.base.BaseFragment;
import com.brarano.app.ui.main.adapter.MainRankAdapter;
import com.brarano.app.ui.widget.DividerItemDecoration2;
import com.brarano.app.ui.widget.RefreshAnimHolder;
import com.brarano.app.util.ResourceUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

public class MainVerifyFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
  /**
   * Cover parts; state 1 hides bg_image and ll_verify, while the other known states show both and
   * adjust the failed text and button.
   */
  ImageView bg_image;
  LinearLayout ll_verify;
  TextView tv_verify_failed;
  Button btn_verify;

  RecyclerView recyclerView;
  BGARefreshLayout refreshLayout;
  /**
   * Created in initRecyclerView during onCreateView; onListResult still checks it for null.
   */
  private MainRankAdapter rankAdapter;

  /**
   * 如果没有认证数据，或者认证数据的认证状态不是认证成功，则请求认证状态信息
   */
  private void loadAuthState() {
    AuthInfo authData = LogicRealPersonAuth.getInstance().getAuthData();
    if (authData == null || authData.authState != 1) {
      LogicRealPersonAuth.getInstance().requestAuthStatus();
    }
  }

  /**
   * Returns whatever list the manager holds at call time, used both for the first fill and for
   * each 213 reload.
   */
  private ArrayList<UserProfile> getVerifyUserList() {
    return LogicRealPersonListMgr.getSingleton().getList();
  }

  private void updateVerifyView() {
    // Does nothing until all four views are bound or while no auth data is cached; an unlisted
    // authState also leaves the views as they are.
    if (bg_image == null || ll_verify == null || tv_verify_failed == null || btn_verify == null) {
      return;
    }
    AuthInfo authData = LogicRealPersonAuth.getInstance().getAuthData();
    if (authData == null) {
      return;
    }
    switch (authData.authState) {
      case 0: //认证失败
        bg_image.setVisibility(View.VISIBLE);
        ll_verify.setVisibility(View.VISIBLE);
        tv_verify_failed.setVisibility(View.VISIBLE);
        btn_verify.setEnabled(true);
        btn_verify.setText(R.string.verify);
        break;
      case 3: //未提交认证
        bg_image.setVisibility(View.VISIBLE);
        ll_verify.setVisibility(View.VISIBLE);
        tv_verify_failed.setVisibility(View.INVISIBLE);
        btn_verify.setEnabled(true);
        btn_verify.setText(R.string.verify);
        break;
      case 2: //提交认证成功
        bg_image.setVisibility(View.VISIBLE);
        ll_verify.setVisibility(View.VISIBLE);
        tv_verify_failed.setVisibility(View.INVISIBLE);
        // While a submission is pending, the button is disabled and shows the verifying text, so
        // it cannot reopen the verify page.
        btn_verify.setEnabled(false);
        btn_verify.setText(R.string.verifying);
        break;
      case 1: //认证成功
        // Only the cover and its panel are hidden here; tv_verify_failed and the button keep their
        // last state inside the hidden panel.
        bg_image.setVisibility(View.GONE);
        ll_verify.setVisibility(View.GONE);
        break;
      default:
        break;
    }
  }

  @Override
  protected void onLazyLoad() {
    super.onLazyLoad();
    bindRefreshLayout(recyclerView, refreshLayout);
    loadAuthState();
  }

  /**
   * Must run after binding because it uses recyclerView; it uses a two-column grid with a divider
   * and an adapter with view type 1, taps off and no header.
   */
  protected void initRecyclerView() {
    rankAdapter = new MainRankAdapter();
    rankAdapter.setDefaultViewType(1);
    rankAdapter.setClickEnabled(false);
    rankAdapter.setShowHeader(false);
    rankAdapter.setItems(getVerifyUserList());
    GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
    recyclerView.setLayoutManager(layoutManager);
    RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration2(getActivity());
    recyclerView.addItemDecoration(itemDecoration);
    recyclerView.setAdapter(rankAdapter);
  }

  @Override
  public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
    // A pull-down always reloads the first page; the 213 event that follows ends the refresh and
    // redraws the grid.
    LogicRealPersonListMgr.getSingleton().loadFirstPage();
  }

  @Override
  public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
    // The return value tells BGARefreshLayout whether a load-more started; it is false as soon as
    // the manager reports no further pages.
    if (LogicRealPersonListMgr.getSingleton().isHasMore()) {
      LogicRealPersonListMgr.getSingleton().loadNextPage();
      return true;
    } else {
      return false;
    }
  }

  protected void initRefreshHeader(BGARefreshLayout refreshLayout) {
    // 为BGARefreshLayout设置代理
    refreshLayout.setDelegate(this);
    // 设置下拉刷新和上拉加载更多的风格
    RefreshAnimHolder refreshViewHolder = new RefreshAnimHolder(getActivity(), true);
    refreshViewHolder.setPullDownImageResource(R.drawable.refresh_anim_image_01);
    refreshViewHolder.setRefreshingAnimResId(R.drawable.refresh_anim);
    refreshViewHolder.setChangeToReleaseRefreshAnimResId(R.drawable.refresh_anim);
    refreshViewHolder.setLoadingMoreText(ResourceUtils.getString(R.string.com_facebook_loading));
    refreshViewHolder.setDistanceScale(0.0f);
    refreshLayout.setRefreshViewHolder(refreshViewHolder);
  }

  public void onBgClick() {
    // Only swallows taps on the cover image.
  }

  public void onBtnVerifyClick() {
    PageNavigator.openVerify();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.main_verify_fragment, container, false);
    ButterKnife.bind(this, view);

    // 下拉刷新初始化
    initRefreshHeader(refreshLayout);
    // RecyclerView初始化
    initRecyclerView();
    // Triggers onBGARefreshLayoutBeginRefreshing, so the user list is fetched from its first page
    // on every view creation.
    refreshLayout.beginRefreshing();
    return view;
  }

  @Subscribe
  public void onInfoResult(LogicRealPersonAuth.RealPersonAuthEvent event) {
    int commandId = event.getCommandId();
    switch (commandId) {
      case 211:
        // 请求认证结果
        updateVerifyView();
        break;
      case 212:
        // 提交认证后重新请求认证状态
        loadAuthState();
        break;
      default:
        break;
    }
  }

  @Subscribe
  public void onListResult(LogicRealPersonListMgr.RealPersonListEvent event) {
    int commandId = event.getCommandId();

    switch (commandId) {
      case 213:
        endRefresh(refreshLayout);
        // RecyclerView刷新
        if (rankAdapter != null) {
          rankAdapter.setItems(getVerifyUserList());
          rankAdapter.notifyDataSetChanged();
        }
        break;
      default:
        break;
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Draws from cached auth data only; with nothing cached, the cover keeps its layout defaults
    // until a 211 event arrives.
    updateVerifyView();
  }

  @Override
  protected boolean shouldLazyLoad() {
    return true;
  }

  @Override
  protected boolean useEventBus() {
    return true;
  }
}
