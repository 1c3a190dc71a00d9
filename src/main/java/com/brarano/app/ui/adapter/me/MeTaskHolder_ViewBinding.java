/*
 * Assigns the five views of a task row to the holder and clears them again on unbind.
 */
package com.brarano.app.ui.adapter.me;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.halolo.me.R;

public class MeTaskHolder_ViewBinding implements Unbinder {
  private MeTaskHolder target;

  public MeTaskHolder_ViewBinding(MeTaskHolder target, View source) {
    this.target = target;

    // The container must be a RelativeLayout and the three labels must be TextViews, or the lookup
    // throws, naming the field.
    target.rlTask = Utils.findRequiredViewAsType(source, R.id.rlTask, "field 'rlTask'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tvValue, "field 'tvValue'", TextView.class);
    target.tvDiamond = Utils.findRequiredViewAsType(source, R.id.tvDiamond, "field 'tvDiamond'", TextView.class);
    // vLine is fetched untyped, so only a missing id makes it fail.
    target.vLine = Utils.findRequiredView(source, R.id.vLine, "field 'vLine'");
  }

  @Override
  public void unbind() {
    MeTaskHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target means a second unbind fails at the check above.
    this.target = null;

    target.rlTask = null;
    target.tvTitle = null;
    target.tvValue = null;
    target.tvDiamond = null;
    target.vLine = null;
  }
}
