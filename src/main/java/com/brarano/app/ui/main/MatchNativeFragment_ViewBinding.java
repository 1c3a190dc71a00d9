/*
 * Connects MatchNativeFragment to its inflated layout: the constructor looks up required views by
 * id, stores the frame and two text views in the fragment's fields, and wires debounced clicks on
 * the frame and the log icon to onMatchClicked and onMatchLogClicked. unbind reverses all of this
 * and may run only once.
 */
package com.brarano.app.ui.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.halolo.me.R;

public class MatchNativeFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which uses it as the guard against a second call.
   */
  private MatchNativeFragment target;

  /**
   * Kept only so unbind can remove the click listener it set.
   */
  private View frameLayoutView;

  private View ivMatchLogView;

  public MatchNativeFragment_ViewBinding(final MatchNativeFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fLayout, "field 'frameLayout' and method 'onMatchClicked'");
    target.frameLayout = Utils.castView(view, R.id.fLayout, "field 'frameLayout'", FrameLayout.class);
    frameLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMatchClicked();
      }
    });
    target.tvPriceChat = Utils.findRequiredViewAsType(source, R.id.tvPriceChat, "field 'tvPriceChat'", TextView.class);
    target.tvCoinNumber = Utils.findRequiredViewAsType(source, R.id.tvCoinNumber, "field 'tvCoinNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivMatchLog, "method 'onMatchLogClicked'");
    ivMatchLogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMatchLogClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MatchNativeFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameLayout = null;
    target.tvPriceChat = null;
    target.tvCoinNumber = null;

    frameLayoutView.setOnClickListener(null);
    frameLayoutView = null;
    ivMatchLogView.setOnClickListener(null);
    ivMatchLogView = null;
  }
}
