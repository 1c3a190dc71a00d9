/*
 * Fills the single title text view of a MainKPIAdapter.TitleViewHolder from its row view when
 * ButterKnife.bind runs, and clears it in unbind; ButterKnife finds this binder for that holder
 * through the class name.
 */
package com.brarano.app.ui.main.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.halolo.me.R;

public class MainKPIAdapter$TitleViewHolder_ViewBinding implements Unbinder {
  private MainKPIAdapter.TitleViewHolder target;

  public MainKPIAdapter$TitleViewHolder_ViewBinding(MainKPIAdapter.TitleViewHolder target,
      View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  public void unbind() {
    MainKPIAdapter.TitleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
  }
}
