/*
 * Binds MatchFragment's tvPriceChat and fLayout and sends debounced taps on ivMatchLog to
 * onMatchLogClicked. ivMatchLog has no field in the fragment and lives only in matchLogView, so
 * this binding alone can detach its listener. unbind works once, and a repeat call throws
 * IllegalStateException.
 */
package com.brarano.app.ui.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.halolo.me.R;

public class MatchFragment_ViewBinding implements Unbinder {
  private MatchFragment target;

  private View matchLogView;

  public MatchFragment_ViewBinding(final MatchFragment target, View source) {
    this.target = target;

    View view;
    target.tvPriceChat = Utils.findRequiredViewAsType(source, R.id.tvPriceChat, "field 'tvPriceChat'", TextView.class);
    target.fLayout = Utils.findRequiredViewAsType(source, R.id.fLayout, "field 'fLayout'", FrameLayout.class);
    // The error text names only the method because this view is bound to no field.
    view = Utils.findRequiredView(source, R.id.ivMatchLog, "method 'onMatchLogClicked'");
    matchLogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMatchLogClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MatchFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvPriceChat = null;
    target.fLayout = null;

    // The listener is removed from the view held here, since the fragment keeps no reference to
    // this view.
    matchLogView.setOnClickListener(null);
    matchLogView = null;
  }
}
