/*
 * Binds MessageFragment's layout. The constructor fills recyclerView and the four entry rows. It
 * gives each row a debounced listener that calls onClick with the clicked row, so onClick can
 * switch on the row's id. unbind may run once: it clears the fields and listeners, and a second
 * call throws IllegalStateException.
 */
package com.brarano.app.ui.main;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.halolo.me.R;

public class MessageFragment_ViewBinding implements Unbinder {
  private MessageFragment target;

  /**
   * Kept only so unbind can remove the listeners.
   */
  private View rlNewRechargeView;

  private View rlOnlinePaidUserView;

  private View rlOnlineMyFollowersView;

  private View rlOnlineMyFansView;

  public MessageFragment_ViewBinding(final MessageFragment target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException when the id is missing from the layout or the view has the
    // wrong type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rl_new_recharge, "field 'rl_new_recharge' and method 'onClick'");
    target.rl_new_recharge = Utils.castView(view, R.id.rl_new_recharge, "field 'rl_new_recharge'", RelativeLayout.class);
    rlNewRechargeView = view;
    // Debounced so rapid taps open the list once. The row itself is passed on so onClick can pick
    // its case by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_online_paid_user, "field 'rl_online_paid_user' and method 'onClick'");
    target.rl_online_paid_user = Utils.castView(view, R.id.rl_online_paid_user, "field 'rl_online_paid_user'", RelativeLayout.class);
    rlOnlinePaidUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_online_my_followers, "field 'rl_online_my_followers' and method 'onClick'");
    target.rl_online_my_followers = Utils.castView(view, R.id.rl_online_my_followers, "field 'rl_online_my_followers'", RelativeLayout.class);
    rlOnlineMyFollowersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_online_my_fans, "field 'rl_online_my_fans' and method 'onClick'");
    target.rl_online_my_fans = Utils.castView(view, R.id.rl_online_my_fans, "field 'rl_online_my_fans'", RelativeLayout.class);
    rlOnlineMyFansView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target and nulls the field first; that null is the marker that makes a repeated
    // unbind throw.
    MessageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.rl_new_recharge = null;
    target.rl_online_paid_user = null;
    target.rl_online_my_followers = null;
    target.rl_online_my_fans = null;

    // Removing the listeners drops the fragment reference that each anonymous listener captured.
    rlNewRechargeView.setOnClickListener(null);
    rlNewRechargeView = null;
    rlOnlinePaidUserView.setOnClickListener(null);
    rlOnlinePaidUserView = null;
    rlOnlineMyFollowersView.setOnClickListener(null);
    rlOnlineMyFollowersView = null;
    rlOnlineMyFansView.setOnClickListener(null);
    rlOnlineMyFansView = null;
  }
}
