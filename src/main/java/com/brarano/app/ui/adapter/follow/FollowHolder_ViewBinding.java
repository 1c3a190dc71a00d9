/*
 * Looks up the four row views of an inflated follow item and stores them in the holder's fields.
 * On unbind, it clears those fields again.
 */
package com.brarano.app.ui.adapter.follow;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.halolo.me.R;
import com.brarano.app.ui.widget.rclayout.RCImageView;

public class FollowHolder_ViewBinding implements Unbinder {
  private FollowHolder target;

  public FollowHolder_ViewBinding(FollowHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout, and the typed lookups also throw if
    // the view has another class. The quoted text names the field in that error.
    target.vLine = Utils.findRequiredView(source, R.id.vLine, "field 'vLine'");
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.ivHeader, "field 'ivHeader'", RCImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.ivCall = Utils.findRequiredViewAsType(source, R.id.ivCall, "field 'ivCall'", ImageView.class);
  }

  @Override
  public void unbind() {
    FollowHolder target = this.target;
    // Unbinding twice is rejected. The first call drops the target, so any later call fails at
    // this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vLine = null;
    target.ivHeader = null;
    target.tvName = null;
    target.ivCall = null;
  }
}
