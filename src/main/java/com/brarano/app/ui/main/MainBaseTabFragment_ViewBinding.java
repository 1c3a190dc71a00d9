/*
 * Connects MainBaseTabFragment's list, refresh layout, three radio buttons and radio group fields
 * to the views with matching ids in an inflated layout, and clears every one of them on unbind.
 */
package com.brarano.app.ui.main;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.halolo.me.R;

public class MainBaseTabFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the bindings as cleared.
   */
  private MainBaseTabFragment target;

  public MainBaseTabFragment_ViewBinding(MainBaseTabFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is absent or the view has another type; the quoted
    // field name goes into that error message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", BGARefreshLayout.class);
    target.radioDaily = Utils.findRequiredViewAsType(source, R.id.radio_daily, "field 'radioDaily'", RadioButton.class);
    target.radioWeekly = Utils.findRequiredViewAsType(source, R.id.radio_weekly, "field 'radioWeekly'", RadioButton.class);
    target.radioAll = Utils.findRequiredViewAsType(source, R.id.radio_all, "field 'radioAll'", RadioButton.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    MainBaseTabFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment holds no reference to any of the six views.
    target.recyclerView = null;
    target.refreshLayout = null;
    target.radioDaily = null;
    target.radioWeekly = null;
    target.radioAll = null;
    target.radioGroup = null;
  }
}
