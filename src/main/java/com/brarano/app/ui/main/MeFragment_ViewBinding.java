/*
 * Wires the MeFragment layout to the fragment. The constructor looks up each required view in the
 * inflated source and stores the typed views in the fragment's fields. It also attaches debounced
 * click listeners that forward to onItemClick, onSettingClick, onEditClick or onHeaderLayoutClick.
 * The View fields here keep every view that got a listener, so unbind can detach them later.
 * unbind runs after the constructor and may run only once: it clears the fragment's fields and the
 * listeners, and a second call throws.
 */
package com.brarano.app.ui.main;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.halolo.me.R;
import com.brarano.app.ui.widget.CCCircleImageView;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; setting it to null is what marks the bindings as cleared.
   */
  private MeFragment target;

  /**
   * Each of these fields keeps a view that received a click listener, whether or not the fragment
   * also has a field for it. Five views are held only here: rl_total, rl_daily, the two buttons
   * and the three header layouts add up to more than that, so the list here is the full set, and
   * it lets unbind remove every listener.
   */
  private View rlWorkView;

  private View rlCoverView;

  private View rlVideoNormalView;

  private View rlVideoPrivateView;

  private View rlTalkView;

  private View rlMyRankView;

  private View rlAgentCodeView;

  private View rlGuideView;

  private View rlTotalView;

  private View rlDailyView;

  private View settingButtonView;

  private View editButtonView;

  private View followingLayoutView;

  private View followLayoutView;

  private View giftLayoutView;

  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is missing
    // from the layout or the view has another type. So a layout change that drops one of these ids
    // fails at bind time, not later as a null.
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.ivHeader, "field 'ivHeader'", CCCircleImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tvAge, "field 'tvAge'", TextView.class);
    target.tvVerify = Utils.findRequiredViewAsType(source, R.id.tvVerify, "field 'tvVerify'", TextView.class);
    target.tvID = Utils.findRequiredViewAsType(source, R.id.tvID, "field 'tvID'", TextView.class);
    target.tvFollowingValue = Utils.findRequiredViewAsType(source, R.id.tvFollowingValue, "field 'tvFollowingValue'", TextView.class);
    target.tvGiftValue = Utils.findRequiredViewAsType(source, R.id.tvGiftValue, "field 'tvGiftValue'", TextView.class);
    target.tvFollowValue = Utils.findRequiredViewAsType(source, R.id.tvFollowValue, "field 'tvFollowValue'", TextView.class);
    // Combined binding: look the view up once, cast it into the fragment field, keep the raw view
    // for unbind, then attach the listener. The description names both the field and the method,
    // so an error for a missing view reports both.
    view = Utils.findRequiredView(source, R.id.rl_work, "field 'rl_work' and method 'onItemClick'");
    target.rl_work = Utils.castView(view, R.id.rl_work, "field 'rl_work'", RelativeLayout.class);
    rlWorkView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
    // double tap fires once. The clicked view is passed on so onItemClick can tell the rows apart
    // by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_cover, "field 'rl_cover' and method 'onItemClick'");
    target.rl_cover = Utils.castView(view, R.id.rl_cover, "field 'rl_cover'", RelativeLayout.class);
    rlCoverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_video_normal, "field 'rl_video_normal' and method 'onItemClick'");
    target.rl_video_normal = Utils.castView(view, R.id.rl_video_normal, "field 'rl_video_normal'", RelativeLayout.class);
    rlVideoNormalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_video_private, "field 'rl_video_private' and method 'onItemClick'");
    target.rl_video_private = Utils.castView(view, R.id.rl_video_private, "field 'rl_video_private'", RelativeLayout.class);
    rlVideoPrivateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_talk, "field 'rl_talk' and method 'onItemClick'");
    target.rl_talk = Utils.castView(view, R.id.rl_talk, "field 'rl_talk'", RelativeLayout.class);
    rlTalkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_rank, "field 'rl_my_rank' and method 'onItemClick'");
    target.rl_my_rank = Utils.castView(view, R.id.rl_my_rank, "field 'rl_my_rank'", RelativeLayout.class);
    rlMyRankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_agent_code, "field 'rl_agent_code' and method 'onItemClick'");
    target.rl_agent_code = Utils.castView(view, R.id.rl_agent_code, "field 'rl_agent_code'", RelativeLayout.class);
    rlAgentCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_guide, "field 'rl_guide' and method 'onItemClick'");
    target.rl_guide = Utils.castView(view, R.id.rl_guide, "field 'rl_guide'", RelativeLayout.class);
    rlGuideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    // Plain lookups that only fill text fields; no listener is attached to them.
    target.tvProfitTotal = Utils.findRequiredViewAsType(source, R.id.tvProfitTotal, "field 'tvProfitTotal'", TextView.class);
    target.tvProfitDaily = Utils.findRequiredViewAsType(source, R.id.tvProfitDaily, "field 'tvProfitDaily'", TextView.class);
    // The field tvLevel is bound from the id tvLV. Because the names differ, renaming either side
    // means updating this line.
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tvLV, "field 'tvLevel'", TextView.class);
    target.tvBonus = Utils.findRequiredViewAsType(source, R.id.tvBonus, "field 'tvBonus'", TextView.class);
    // rl_total and rl_daily have no fragment field; only their click is bound, so the fragment
    // reaches them only through the view passed to onItemClick.
    view = Utils.findRequiredView(source, R.id.rl_total, "method 'onItemClick'");
    rlTotalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_daily, "method 'onItemClick'");
    rlDailyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    // onSettingClick and onEditClick take no argument, so the clicked view is dropped here.
    view = Utils.findRequiredView(source, R.id.ibSetting, "method 'onSettingClick'");
    settingButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ibEdit, "method 'onEditClick'");
    editButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditClick();
      }
    });
    // All three header layouts share onHeaderLayoutClick, which receives the view so it can tell
    // them apart.
    view = Utils.findRequiredView(source, R.id.followingLayout, "method 'onHeaderLayoutClick'");
    followingLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHeaderLayoutClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.followLayout, "method 'onHeaderLayoutClick'");
    followLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHeaderLayoutClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.giftLayout, "method 'onHeaderLayoutClick'");
    giftLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHeaderLayoutClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MeFragment target = this.target;
    // target was nulled by the first call, so a second unbind throws instead of touching fields
    // that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields drops its references to the destroyed view hierarchy while the
    // fragment instance itself lives on.
    target.ivHeader = null;
    target.tvNickName = null;
    target.tvAge = null;
    target.tvVerify = null;
    target.tvID = null;
    target.tvFollowingValue = null;
    target.tvGiftValue = null;
    target.tvFollowValue = null;
    target.rl_work = null;
    target.rl_cover = null;
    target.rl_video_normal = null;
    target.rl_video_private = null;
    target.rl_talk = null;
    target.rl_my_rank = null;
    target.rl_agent_code = null;
    target.rl_guide = null;
    target.tvProfitTotal = null;
    target.tvProfitDaily = null;
    target.tvLevel = null;
    target.tvBonus = null;

    // Each anonymous listener captures target. Clearing the listeners removes that reference from
    // the views, and nulling the fields removes the views from this binding.
    rlWorkView.setOnClickListener(null);
    rlWorkView = null;
    rlCoverView.setOnClickListener(null);
    rlCoverView = null;
    rlVideoNormalView.setOnClickListener(null);
    rlVideoNormalView = null;
    rlVideoPrivateView.setOnClickListener(null);
    rlVideoPrivateView = null;
    rlTalkView.setOnClickListener(null);
    rlTalkView = null;
    rlMyRankView.setOnClickListener(null);
    rlMyRankView = null;
    rlAgentCodeView.setOnClickListener(null);
    rlAgentCodeView = null;
    rlGuideView.setOnClickListener(null);
    rlGuideView = null;
    rlTotalView.setOnClickListener(null);
    rlTotalView = null;
    rlDailyView.setOnClickListener(null);
    rlDailyView = null;
    settingButtonView.setOnClickListener(null);
    settingButtonView = null;
    editButtonView.setOnClickListener(null);
    editButtonView = null;
    followingLayoutView.setOnClickListener(null);
    followingLayoutView = null;
    followLayoutView.setOnClickListener(null);
    followLayoutView = null;
    giftLayoutView.setOnClickListener(null);
    giftLayoutView = null;
  }
}
