/*
 * Binds the header row's six views to a MainRankAdapter.HeaderViewHolder by looking up each id in
 * the row's view. Those views are the background layout, the rank image, the today-earned text,
 * the rank text, and the rank 2 and rank 3 target texts. unbind nulls every field and then drops
 * the holder reference, so each binding can be unbound only once.
 */
package com.brarano.app.ui.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.halolo.me.R;

public class MainRankAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private MainRankAdapter.HeaderViewHolder target;

  public MainRankAdapter$HeaderViewHolder_ViewBinding(MainRankAdapter.HeaderViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from the inflated layout or its view has
    // another type, so main_rank_list_header must contain all six ids.
    target.bg_layout = Utils.findRequiredViewAsType(source, R.id.bg_layout, "field 'bg_layout'", RelativeLayout.class);
    target.iv_rank = Utils.findRequiredViewAsType(source, R.id.iv_rank, "field 'iv_rank'", ImageView.class);
    target.tv_today_earned = Utils.findRequiredViewAsType(source, R.id.tv_today_earned, "field 'tv_today_earned'", TextView.class);
    target.tv_rank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tv_rank'", TextView.class);
    target.tv_rank_3_target = Utils.findRequiredViewAsType(source, R.id.tv_rank_3_target, "field 'tv_rank_3_target'", TextView.class);
    target.tv_rank_2_target = Utils.findRequiredViewAsType(source, R.id.tv_rank_2_target, "field 'tv_rank_2_target'", TextView.class);
  }

  @Override
  public void unbind() {
    MainRankAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bg_layout = null;
    target.iv_rank = null;
    target.tv_today_earned = null;
    target.tv_rank = null;
    target.tv_rank_3_target = null;
    target.tv_rank_2_target = null;

    this.target = null;
  }
}
