/*
 * Finds the title and content labels of a heading row, assigns them to the holder and nulls them
 * on unbind.
 */
package com.brarano.app.ui.adapter.me;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.halolo.me.R;

public class MeTitleHolder_ViewBinding implements Unbinder {
  private MeTitleHolder target;

  public MeTitleHolder_ViewBinding(MeTitleHolder target, View source) {
    this.target = target;

    // Both lookups throw if the id is missing or the view is not a TextView, naming the field in
    // the error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    MeTitleHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Once the target is dropped, a repeated unbind throws at the check above.
    this.target = null;

    target.tvTitle = null;
    target.tvContent = null;
  }
}
