/*
 * Connects BaseFindFragment's four view fields to views found by id in the inflated layout, and
 * routes the up button's click to onIbToUpClick. Every lookup is required, so a missing or
 * mistyped view throws an exception while binding. unbind undoes all of this and may run only
 * once.
 */
package com.brarano.app.ui.main;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.halolo.me.R;
import com.brarano.app.ui.widget.banner.BannerView;
import com.brarano.app.ui.widget.recyclerview.CCRecyclerView;

public class BaseFindFragment_ViewBinding implements Unbinder {
  private BaseFindFragment target;

  /**
   * Kept here so unbind can still detach the click listener after target.ibToUp has been cleared.
   */
  private View ibToUpView;

  public BaseFindFragment_ViewBinding(final BaseFindFragment target, View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", BGARefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", CCRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ibToUp, "field 'ibToUp' and method 'onIbToUpClick'");
    target.ibToUp = Utils.castView(view, R.id.ibToUp, "field 'ibToUp'", ImageView.class);
    ibToUpView = view;
    // Debounced, so taps that arrive before the previous click has been handled are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIbToUpClick();
      }
    });
    target.bvBanner = Utils.findRequiredViewAsType(source, R.id.bvBanner, "field 'bvBanner'", BannerView.class);
  }

  @Override
  public void unbind() {
    BaseFindFragment target = this.target;
    // Throws on a second unbind, because target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.ibToUp = null;
    target.bvBanner = null;

    ibToUpView.setOnClickListener(null);
    ibToUpView = null;
  }
}
