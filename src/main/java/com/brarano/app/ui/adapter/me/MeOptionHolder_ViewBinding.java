/*
 * Assigns the option row's icon, title, option image and vLine view to the holder. It nulls them
 * again on unbind.
 */
package com.brarano.app.ui.adapter.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.halolo.me.R;

public class MeOptionHolder_ViewBinding implements Unbinder {
  private MeOptionHolder target;

  public MeOptionHolder_ViewBinding(MeOptionHolder target, View source) {
    this.target = target;

    // Each typed lookup throws if its id is absent or the view has the wrong class.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.ivOption = Utils.findRequiredViewAsType(source, R.id.ivOption, "field 'ivOption'", ImageView.class);
    // vLine is fetched as a plain View, so its class is not checked.
    target.vLine = Utils.findRequiredView(source, R.id.vLine, "field 'vLine'");
  }

  @Override
  public void unbind() {
    MeOptionHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind throws, because the target was already cleared here.
    this.target = null;

    target.ivIcon = null;
    target.tvTitle = null;
    target.ivOption = null;
    target.vLine = null;
  }
}
