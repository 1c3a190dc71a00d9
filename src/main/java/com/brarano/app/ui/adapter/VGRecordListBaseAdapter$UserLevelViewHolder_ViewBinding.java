/*
 * Attaches the title, amount, date and date-separator text views of one item_record_list row to a
 * VGRecordListBaseAdapter.UserLevelViewHolder, and clears them in unbind.
 */
package com.brarano.app.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.halolo.me.R;

public class VGRecordListBaseAdapter$UserLevelViewHolder_ViewBinding implements Unbinder {
  private VGRecordListBaseAdapter.UserLevelViewHolder target;

  public VGRecordListBaseAdapter$UserLevelViewHolder_ViewBinding(
      VGRecordListBaseAdapter.UserLevelViewHolder target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or is not a TextView, and the message names the
    // field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'tvNum'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvDateSeparator = Utils.findRequiredViewAsType(source, R.id.tvDateSeparator, "field 'tvDateSeparator'", TextView.class);
  }

  @Override
  public void unbind() {
    VGRecordListBaseAdapter.UserLevelViewHolder target = this.target;
    // A null target means unbind already ran, so calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvNum = null;
    target.tvDate = null;
    target.tvDateSeparator = null;
  }
}
