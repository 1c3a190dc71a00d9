/*
 * Binds CallHistoryFragment's list, refresh layout, empty view and OK button by id, and routes OK
 * clicks through a debounced listener to btnOKOnClick. The fragment keeps the returned Unbinder
 * and calls unbind in onDestroyView. That clears the four fields and the listener, and a second
 * call throws.
 */
package com.brarano.app.ui;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.halolo.me.R;
import com.brarano.app.ui.widget.recyclerview.CCRecyclerView;

public class CallHistoryFragment_ViewBinding implements Unbinder {
  private CallHistoryFragment target;

  /**
   * Kept so unbind can detach the listener after target.btnOK has been nulled.
   */
  private View viewBtnOK;

  public CallHistoryFragment_ViewBinding(final CallHistoryFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", CCRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", BGARefreshLayout.class);
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'rlEmpty'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btnOK, "field 'btnOK' and method 'btnOKOnClick'");
    target.btnOK = Utils.castView(view, R.id.btnOK, "field 'btnOK'", Button.class);
    viewBtnOK = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnOKOnClick();
      }
    });
  }

  @Override
  public void unbind() {
    CallHistoryFragment target = this.target;
    // A null target means unbind already ran, so the repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.rlEmpty = null;
    target.btnOK = null;

    viewBtnOK.setOnClickListener(null);
    viewBtnOK = null;
  }
}
