/*
 * Shows the users behind received gifts in a RecyclerView, with pull-to-refresh and load-more, all
 * backed by the LogicVGRecvGiftListMgr singleton. onCreate sets up the refresh layout and adapter
 * and then requests the first refresh. The list manager answers through the event bus: a matching
 * event ends both refresh indicators and hands the manager's current list to the adapter.
 * User-state events only redraw rows.
 */
package com.brarano.app.ui;

import android.os.Bundle;
import com.brarano.app.logic.videogame.model.UserProfile;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.halolo.me.R;
import com.brarano.app.util.ResourceUtils;
import com.brarano.app.logic.LogicUserStateMgr;
import com.brarano.app.logic.videogame.LogicVGRecvGiftListMgr;
import com.brarano.app.ui.adapter.RecvGiftAdapter;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.widget.RefreshAnimHolder;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

public class UserGiftList extends BaseActivity implements BGARefreshLayout
  .BGARefreshLayoutDelegate {

  ImageButton btnBack;
  TextView titleText;
  TextView rightTextButton;
  ImageButton btnRight;
  View titleLine;
  RecyclerView giftList;
  BGARefreshLayout refreshLayout;

  private RecvGiftAdapter adapter;


  @Override
  public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
    LogicVGRecvGiftListMgr.getSingleton().refresh();
  }

  /**
   * Returning false when the manager reports no more pages tells the layout that no load started.
   * Returning true means endLoadingMore must follow, which onRecvGiftList does.
   */
  @Override
  public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
    if( LogicVGRecvGiftListMgr.getSingleton().hasMore() ) {
      LogicVGRecvGiftListMgr.getSingleton().loadNextPage();
      return true;
    }
    return false;
  }

  protected void initRefreshLayout(BGARefreshLayout refreshLayout) {
    // 为BGARefreshLayout 设置代理
    refreshLayout.setDelegate(this);
    // 设置下拉刷新和上拉加载更多的风格
    RefreshAnimHolder refreshViewHolder = new RefreshAnimHolder(this, true);
    refreshViewHolder.setPullDownImageResource(R.drawable.refresh_anim_image_01);
    refreshViewHolder.setChangeToReleaseRefreshAnimResId(R.drawable.refresh_anim);
    refreshViewHolder.setRefreshingAnimResId(R.drawable.refresh_anim);
    refreshViewHolder.setLoadingMoreText(ResourceUtils.getString(R.string.com_facebook_loading));
    refreshViewHolder.setSpringDistanceScale(0.0f);
    // 为BGARefreshLayout 设置BGARefreshViewHolder
    refreshLayout.setRefreshViewHolder(refreshViewHolder);
  }

  @Override
  protected void getExtra() {
    super.getExtra();
    Bundle bun = getIntent().getExtras();
    if(null != bun && bun.containsKey("uid")) {
      String uid = bun.getString("uid");
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.user_gift_list;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    titleText.setText(R.string.user_gift_list_title);
    // Delegate and adapter are set before the first refresh, so the answering event finds an
    // adapter ready.
    initRefreshLayout(refreshLayout);
    adapter = new RecvGiftAdapter();
    giftList.setLayoutManager(new LinearLayoutManager(this));
    giftList.setAdapter(adapter);
    LogicVGRecvGiftListMgr.getSingleton().refresh();
  }

  public void onViewClicked() {
    finish();
  }

  @Subscribe
  public void onRecvGiftList(LogicVGRecvGiftListMgr.VGRecvListMgrEvent event) {
    // Only command 153 is handled. Both indicators are ended because the event does not say which
    // one was running, and the adapter gets the manager's full current list rather than data from
    // the event.
    if( event.getCommandId() == 153) {
      refreshLayout.endRefreshing();
      refreshLayout.endLoadingMore();
      ArrayList<UserProfile> gifts = LogicVGRecvGiftListMgr
        .getSingleton().getRecvUsers();
      adapter.setGifts(gifts);
    }
  }

  @Subscribe
  public void onStatusUpdate(LogicUserStateMgr.UserStateUpdateEvent event) {
    // The adapter is null until onCreate creates it; events that arrive before then are skipped.
    if (adapter != null) {
      adapter.notifyDataSetChanged();
    }
  }

}
