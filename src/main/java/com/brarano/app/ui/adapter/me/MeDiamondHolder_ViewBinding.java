/*
 * Wires up the diamond row. Five labels and an icon are assigned to the holder, and two click
 * areas, rlDaily and rlWithDraw, are both bound to the holder's single onClick. The clickable
 * views are kept in fields of this binding so that unbind can detach their listeners.
 */
package com.brarano.app.ui.adapter.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.halolo.me.R;

public class MeDiamondHolder_ViewBinding implements Unbinder {
  private MeDiamondHolder target;

  /**
   * Kept only so that unbind can remove its listener.
   */
  private View rlDailyView;

  /**
   * This view has no holder field and is referenced only for its click listener.
   */
  private View rlWithDrawView;

  public MeDiamondHolder_ViewBinding(final MeDiamondHolder target, View source) {
    this.target = target;

    View view;
    target.tvExchange = Utils.findRequiredViewAsType(source, R.id.tvExchange, "field 'tvExchange'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tvValue, "field 'tvValue'", TextView.class);
    target.tvCurrency = Utils.findRequiredViewAsType(source, R.id.tvCurrency, "field 'tvCurrency'", TextView.class);
    // One lookup serves both the field and the listener. castView then checks that the view is a
    // RelativeLayout, naming the field if it is not.
    view = Utils.findRequiredView(source, R.id.rlDaily, "field 'rlDaily' and method 'onClick'");
    target.rlDaily = Utils.castView(view, R.id.rlDaily, "field 'rlDaily'", RelativeLayout.class);
    rlDailyView = view;
    // The debouncing listener drops repeated quick taps. The clicked view is passed on, and it is
    // what distinguishes the daily area from the withdraw area.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The description names only the method, since this view is used for its click and not stored
    // on the holder.
    view = Utils.findRequiredView(source, R.id.rlWithDraw, "method 'onClick'");
    rlWithDrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MeDiamondHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvExchange = null;
    target.tvTitle = null;
    target.ivIcon = null;
    target.tvValue = null;
    target.tvCurrency = null;
    target.rlDaily = null;

    // Listeners are removed before the view references are dropped, so the views stop calling into
    // the holder.
    rlDailyView.setOnClickListener(null);
    rlDailyView = null;
    rlWithDrawView.setOnClickListener(null);
    rlWithDrawView = null;
  }
}
