/*
 * Looks up each header view in the inflated row by its resource id and stores it in the matching
 * field of a MainKPIAdapter.HeaderViewHolder, then clears those fields again on unbind. The
 * constructor runs from ButterKnife.bind in the holder's constructor. ButterKnife finds this class
 * by appending _ViewBinding to the holder's runtime class name, so the class name must stay in
 * step with the holder's. unbind may be called only once after construction; a second call throws.
 */
package com.brarano.app.ui.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.halolo.me.R;
import com.brarano.app.ui.widget.rclayout.RCRelativeLayout;

public class MainKPIAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets this to null so that a repeated unbind can be detected.
   */
  private MainKPIAdapter.HeaderViewHolder target;

  public MainKPIAdapter$HeaderViewHolder_ViewBinding(MainKPIAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if source has no view with the id or the view is not of the given class,
    // and the quoted field text only labels that error, so main_kpi_head_item must contain all
    // fifteen ids.
    target.layout_priority = Utils.findRequiredViewAsType(source, R.id.layout_priority, "field 'layout_priority'", RCRelativeLayout.class);
    target.layout_normal = Utils.findRequiredViewAsType(source, R.id.layout_normal, "field 'layout_normal'", RCRelativeLayout.class);
    target.tv_priority_title = Utils.findRequiredViewAsType(source, R.id.tv_priority_title, "field 'tv_priority_title'", TextView.class);
    target.tv_normal_title = Utils.findRequiredViewAsType(source, R.id.tv_normal_title, "field 'tv_normal_title'", TextView.class);
    target.tv_priority_desc = Utils.findRequiredViewAsType(source, R.id.tv_priority_desc, "field 'tv_priority_desc'", TextView.class);
    target.tv_normal_desc = Utils.findRequiredViewAsType(source, R.id.tv_normal_desc, "field 'tv_normal_desc'", TextView.class);
    target.iv_priority_select = Utils.findRequiredViewAsType(source, R.id.iv_priority_select, "field 'iv_priority_select'", ImageView.class);
    target.iv_normal_select = Utils.findRequiredViewAsType(source, R.id.iv_normal_select, "field 'iv_normal_select'", ImageView.class);
    target.tv_rank_number = Utils.findRequiredViewAsType(source, R.id.tv_rank_number, "field 'tv_rank_number'", TextView.class);
    target.tv_call_count = Utils.findRequiredViewAsType(source, R.id.tv_call_count, "field 'tv_call_count'", TextView.class);
    target.tv_answer_count = Utils.findRequiredViewAsType(source, R.id.tv_answer_count, "field 'tv_answer_count'", TextView.class);
    target.tv_rate_count = Utils.findRequiredViewAsType(source, R.id.tv_rate_count, "field 'tv_rate_count'", TextView.class);
    target.tv_renew_count = Utils.findRequiredViewAsType(source, R.id.tv_renew_count, "field 'tv_renew_count'", TextView.class);
    target.tv_gift_count = Utils.findRequiredViewAsType(source, R.id.tv_gift_count, "field 'tv_gift_count'", TextView.class);
    target.tv_diamond = Utils.findRequiredViewAsType(source, R.id.tv_diamond, "field 'tv_diamond'", TextView.class);
  }

  @Override
  public void unbind() {
    MainKPIAdapter.HeaderViewHolder target = this.target;
    // Copying this.target to a local and clearing the field before nulling the views makes a
    // second unbind fail at once instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_priority = null;
    target.layout_normal = null;
    target.tv_priority_title = null;
    target.tv_normal_title = null;
    target.tv_priority_desc = null;
    target.tv_normal_desc = null;
    target.iv_priority_select = null;
    target.iv_normal_select = null;
    target.tv_rank_number = null;
    target.tv_call_count = null;
    target.tv_answer_count = null;
    target.tv_rate_count = null;
    target.tv_renew_count = null;
    target.tv_gift_count = null;
    target.tv_diamond = null;
  }
}
