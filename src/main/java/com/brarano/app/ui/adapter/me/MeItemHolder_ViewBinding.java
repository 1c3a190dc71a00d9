/*
 * Assigns the five views of a profile-page list row to the holder and nulls them again on unbind.
 */
package com.brarano.app.ui.adapter.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.halolo.me.R;

public class MeItemHolder_ViewBinding implements Unbinder {
  private MeItemHolder target;

  public MeItemHolder_ViewBinding(MeItemHolder target, View source) {
    this.target = target;

    // Typed lookups throw if an id is missing or the view has another class. The quoted text names
    // the field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tvValue, "field 'tvValue'", TextView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.ivArrow, "field 'ivArrow'", ImageView.class);
    // ivEm is looked up untyped, so any View class is accepted; only a missing id fails.
    target.ivEm = Utils.findRequiredView(source, R.id.ivEm, "field 'ivEm'");
  }

  @Override
  public void unbind() {
    MeItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A repeated unbind fails at the check above, because the target is gone after this line.
    this.target = null;

    target.tvTitle = null;
    target.ivIcon = null;
    target.tvValue = null;
    target.ivArrow = null;
    target.ivEm = null;
  }
}
