/*
 * Binds the five views of a ranking row (background, avatar, score, name, description) into a
 * MainKPIAdapter.KPIViewHolder when the holder calls ButterKnife.bind, and nulls them again in
 * unbind, which throws if run a second time.
 */
package com.brarano.app.ui.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.halolo.me.R;

public class MainKPIAdapter$KPIViewHolder_ViewBinding implements Unbinder {
  private MainKPIAdapter.KPIViewHolder target;

  public MainKPIAdapter$KPIViewHolder_ViewBinding(MainKPIAdapter.KPIViewHolder target, View source
      ) {
    this.target = target;

    // Throws at bind time if main_kpi_list_item lacks any of these ids or holds a view of another
    // type, so a layout mismatch shows up when the holder is created rather than as a null field
    // later.
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    target.iv_header = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'iv_header'", ImageView.class);
    target.tv_score = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tv_score'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
  }

  @Override
  public void unbind() {
    MainKPIAdapter.KPIViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_bg = null;
    target.iv_header = null;
    target.tv_score = null;
    target.tv_name = null;
    target.tv_desc = null;
  }
}
