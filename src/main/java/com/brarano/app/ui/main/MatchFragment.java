/*
 * Declares the price text, the frame layout and the match-log click handler that
 * MatchFragment_ViewBinding fills and wires.
 */
package com.brarano.app.ui.main;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.brarano.app.ui.base.BaseFragment;

public class MatchFragment extends BaseFragment {
  public void onMatchLogClicked() {
    throw null;
  }

  protected boolean shouldLazyLoad() {
    throw new AbstractMethodError();
  }

  TextView tvPriceChat;
  FrameLayout fLayout;

}
