/*
 * Looks up the tvSocoNum label of a candy row and stores it on the holder. It clears the label
 * again on unbind.
 */
package com.brarano.app.ui.adapter.me;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.halolo.me.R;

public class MeCandyHolder_ViewBinding implements Unbinder {
  private MeCandyHolder target;

  public MeCandyHolder_ViewBinding(MeCandyHolder target, View source) {
    this.target = target;

    // Throws if the tvSocoNum id is absent or the view is not a TextView.
    target.tvSocoNum = Utils.findRequiredViewAsType(source, R.id.tvSocoNum, "field 'tvSocoNum'", TextView.class);
  }

  @Override
  public void unbind() {
    MeCandyHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Unbind may run only once, because the cleared target rejects a repeat.
    this.target = null;

    target.tvSocoNum = null;
  }
}
