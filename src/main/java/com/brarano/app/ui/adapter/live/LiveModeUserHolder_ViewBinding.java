/*
 * Finds the avatar and wealth views in a live-mode user row and assigns them to the holder. It
 * nulls them again on unbind.
 */
package com.brarano.app.ui.adapter.live;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.halolo.me.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class LiveModeUserHolder_ViewBinding implements Unbinder {
  private LiveModeUserHolder target;

  public LiveModeUserHolder_ViewBinding(LiveModeUserHolder target, View source) {
    this.target = target;

    // The avatar view must be a CircleImageView from the hdodenhof library, or the typed lookup
    // throws.
    target.ivUserHead = Utils.findRequiredViewAsType(source, R.id.ivUserHead, "field 'ivUserHead'", CircleImageView.class);
    target.tvUserWealth = Utils.findRequiredViewAsType(source, R.id.tvUserWealth, "field 'tvUserWealth'", TextView.class);
  }

  @Override
  public void unbind() {
    LiveModeUserHolder target = this.target;
    // A second unbind throws here, since the first has already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUserHead = null;
    target.tvUserWealth = null;
  }
}
