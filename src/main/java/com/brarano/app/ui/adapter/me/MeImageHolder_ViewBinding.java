/*
 * Finds the image container of an image row and assigns it to the holder. It clears the container
 * again on unbind.
 */
package com.brarano.app.ui.adapter.me;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.halolo.me.R;

public class MeImageHolder_ViewBinding implements Unbinder {
  private MeImageHolder target;

  public MeImageHolder_ViewBinding(MeImageHolder target, View source) {
    this.target = target;

    // The layout id is rl_image while the field is rlImage. The lookup throws if the id is missing
    // or the view is not a RelativeLayout.
    target.rlImage = Utils.findRequiredViewAsType(source, R.id.rl_image, "field 'rlImage'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MeImageHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target makes a second unbind throw at the check above.
    this.target = null;

    target.rlImage = null;
  }
}
