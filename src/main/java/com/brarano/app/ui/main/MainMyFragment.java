/*
 * Runs the "my" page: a banner from channel 0, avatars for the first three entries of today's rank
 * list, and six tiles that open other pages. MainMyFragment_ViewBinding fills the view fields and
 * sends every tile tap to onPartClick. onCreateView binds the views, styles four tiles and starts
 * loading the rank list's first page. onLazyLoad requests the banner channel and draws whatever is
 * already cached. Event-bus handlers on the main thread redraw the banner on event 166 and the
 * avatars on event 206. onResume also redraws the avatars, so both singletons act as the shared
 * cache behind every redraw.
 */
package com.brarano.app.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.halolo.me.R;
import com.brarano.app.core.MeowApp;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.logic.videogame.model.UserProfile;
import com.brarano.app.logic.request.store.BannerInfo;
import com.brarano.app.logic.userlist.LogicRankUserListMgr;
import com.brarano.app.logic.videogame.LogicVGBannerMgr;
import com.brarano.app.ui.PageNavigator;
import com.brarano.app.ui.base.BaseFragment;
import com.brarano.app.ui.widget.banner.BannerView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainMyFragment extends BaseFragment {
  /**
   * Slots for rank positions one to three, filled by loadRankAvatars in list order; a slot with no
   * matching entry keeps what it already showed.
   */
  CircleImageView iv_top_1;
  CircleImageView iv_top_2;
  CircleImageView iv_top_3;

  /**
   * Tile containers bound by the view binding; only the first four get an icon, text and
   * background in onCreateView, while all six route taps to onPartClick.
   */
  View partFollwer;
  View partVisitors;
  View partCalllog;
  View partGift;
  View partPaidUser;
  View partTopfans;
  BannerView bvBanner;

  /**
   * Reads today's cached rank list and loads avatars for at most its first three entries; a null
   * or empty list changes nothing. For example, a two-entry list fills iv_top_1 and iv_top_2 and
   * leaves iv_top_3 untouched.
   */
  private void loadRankAvatars() {
    ArrayList<UserProfile> rankList = LogicRankUserListMgr.getRank4Today().getList();
    if (rankList != null && rankList.size() != 0) {
      int size = rankList.size();
      // Caps the loop at the three slots that exist: a list of 5 gives size 3, a list of 2 stays
      // 2.
      if (size < 3) {
        size = rankList.size();
      } else {
        size = 3;
      }
      // The index alone picks the slot, so entry order decides which avatar appears first.
      for (int i = 0; i < size; ++i) {
        if (i == 0) {
          ImageLoader.getInstance().loadAvatar(iv_top_1, rankList.get(i).avatarUrl);
        } else if (i == 1) {
          ImageLoader.getInstance().loadAvatar(iv_top_2, rankList.get(i).avatarUrl);
        } else if (i == 2) {
          ImageLoader.getInstance().loadAvatar(iv_top_3, rankList.get(i).avatarUrl);
        }
      }
    }
  }

  /**
   * Sets a tile's icon, label and background; a null tile is skipped, but the tile layout must
   * contain iv_item_icon and tv_item_name, or the setters fail on a null view.
   */
  private void bindPartItem(View view, int textResId, int iconResId, int bgResId) {
    if (view == null) {
      return;
    }
    ImageView ivItemIcon = view.findViewById(R.id.iv_item_icon);
    TextView tvItemName = view.findViewById(R.id.tv_item_name);
    ivItemIcon.setImageResource(iconResId);
    tvItemName.setText(textResId);
    view.setBackgroundResource(bgResId);
  }

  @Override
  protected boolean useEventBus() {
    return true;
  }

  @Override
  protected void onLazyLoad() {
    super.onLazyLoad();
    // The banner is first built here, not in onCreateView, and is rebuilt on each successful 166
    // event, the reply to the request made here.
    LogicVGBannerMgr.getInstance().requestChannel(0);
    loadBanner();
  }

  /**
   * Redraws the banner from the cached channel 0 items, hiding it with GONE when the cache is null
   * or empty. It returns early while bvBanner is unbound, before onCreateView binds it or after
   * unbind. Each call installs a new adapter and delegate before handing over the list.
   */
  protected void loadBanner() {
    if (bvBanner == null) {
      return;
    }

    List<BannerInfo> channel = LogicVGBannerMgr.getInstance().getChannelItems(0);
    if (channel != null && channel.size() > 0) {
      bvBanner.setVisibility(View.VISIBLE);
      bvBanner.setAdapter(new BannerView.BannerAdapter<ImageView, BannerInfo>() {
        @Override
        public void fillBannerItem(BannerView bannerView, ImageView imageView, BannerInfo bannerData, int position) {
          // Each banner slot shows the image at its item's URL.
          ImageLoader.getInstance().loadImage(imageView, bannerData
              .getImageUrl());
        }
      });
      bvBanner.setDelegate(new BannerView.BannerDelegate<ImageView, BannerInfo>() {
        @Override
        public void onBannerItemClick(BannerView bannerView, ImageView imageView, BannerInfo bannerData, int position) {
          // A tap opens the page named by the item's jumpui; a null item or a null jumpui does
          // nothing.
          if (bannerData != null) {
            if (bannerData.getJumpui() != null) {
              PageNavigator.openPageById(bannerData.getJumpui());
            }
          }
        }
      });
      bvBanner.setData(channel, null);
    } else {
      bvBanner.setVisibility(View.GONE);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onBannerEvent(LogicVGBannerMgr.BannerEvent event) {
    if (event == null) {
      return;
    }
    if (event.getCommandId() < 0) {
      return;
    }
    if (event.getCommandId() == 166) {
      if (event.getResult() == 0) {
        loadBanner();
      }
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.main_my_fragment, container, false);
    // Binding must come before the bindPartItem calls, since the tile fields stay null until it
    // runs.
    ButterKnife.bind(this, view);

    bindPartItem(partFollwer, R.string.follower, R.drawable.icon_my_follower, R.drawable.bg_part_follower);
    bindPartItem(partVisitors, R.string.visitors, R.drawable.icon_my_visitor, R.drawable.bg_part_visitor);
    bindPartItem(partCalllog, R.string.chat_record, R.drawable.icon_my_calllog, R.drawable.bg_part_calllog);
    bindPartItem(partGift, R.string.gift_record, R.drawable.icon_gift_record, R.drawable.bg_part_gift);
    // Avatars are not drawn here; they appear when a 206 RankUserListEvent arrives or on the next
    // onResume.
    LogicRankUserListMgr.getRank4Today().loadFirstPage();
    return view;
  }

  /**
   * Called by the binding's debounced listeners with the tapped tile and dispatched on its id; any
   * other id is ignored. The friends list gets "0", call history gets 1, and the gift list gets
   * the current user's id.
   */
  public void onPartClick(View view) {
    switch (view.getId()) {
      case R.id.part_follwer:
        PageNavigator.openFriendsList("0");
        break;
      case R.id.part_visitors:
        PageNavigator.openVisitorList();
        break;
      case R.id.part_calllog:
        PageNavigator.openCallHistory(1);
        break;
      case R.id.part_gift:
        PageNavigator.openGiftReceived(MeowApp.getInstance().getCurrentUserId());
        break;
      case R.id.part_paid_user:
        PageNavigator.openPaidUserList();
        break;
      case R.id.part_topfans:
        PageNavigator.openMyTopFans();
        break;
      default:
        break;
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onRecvList(LogicRankUserListMgr.RankUserListEvent event) {
    if (event.getCommandId() == 206) {
      loadRankAvatars();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Redraws from the cached list each time the page returns, even without a new list event.
    loadRankAvatars();
  }

  @Override
  protected boolean shouldLazyLoad() {
    return true;
  }
}
