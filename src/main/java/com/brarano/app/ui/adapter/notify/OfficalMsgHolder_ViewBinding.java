/*
 * Finds OfficalMsgHolder's three views by id in source and assigns them; unbind clears them and
 * the target, throwing IllegalStateException when called again.
 */
package com.brarano.app.ui.adapter.notify;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.halolo.me.R;

public class OfficalMsgHolder_ViewBinding implements Unbinder {
  private OfficalMsgHolder target;

  public OfficalMsgHolder_ViewBinding(OfficalMsgHolder target, View source) {
    this.target = target;

    target.ivImg = Utils.findRequiredViewAsType(source, R.id.ivImg, "field 'ivImg'", ImageView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    target.vLine = Utils.findRequiredView(source, R.id.vLine, "field 'vLine'");
  }

  @Override
  public void unbind() {
    OfficalMsgHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImg = null;
    target.tvDesc = null;
    target.vLine = null;
  }
}
