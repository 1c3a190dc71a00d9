/*
 * Binds ListRuleFragment's recycler view and refresh layout by id when ButterKnife.bind runs in
 * onCreateView, and nulls both on unbind. A missing id throws at bind time, and a second unbind
 * throws IllegalStateException.
 */
package com.brarano.app.ui.main;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.halolo.me.R;

public class ListRuleFragment_ViewBinding implements Unbinder {
  private ListRuleFragment target;

  public ListRuleFragment_ViewBinding(ListRuleFragment target, View source) {
    this.target = target;

    target.recyclerView_priority = Utils.findRequiredViewAsType(source, R.id.recyclerView_priority, "field 'recyclerView_priority'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", BGARefreshLayout.class);
  }

  @Override
  public void unbind() {
    ListRuleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView_priority = null;
    target.refreshLayout = null;
  }
}
