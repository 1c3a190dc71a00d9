/*
 * Binds FriendListActivity's title, list, button, index bar and empty-state views onto its fields
 * and wires two clicks through debouncing listeners: btnOK to btnOKOnClick and btn_back to
 * onBtnBackClicked. A missing id fails at bind time through findRequiredView. unbind clears the
 * fields, detaches both listeners and throws if called twice.
 */
package com.brarano.app.ui.videogame;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.halolo.me.R;
import com.brarano.app.ui.widget.QuickIndexBar;

public class FriendListActivity_ViewBinding implements Unbinder {
  private FriendListActivity target;

  private View btnOKView;
  private View btnBackView;

  public FriendListActivity_ViewBinding(FriendListActivity target, View source) {
    this.target = target;

    View view;
    // Some field names differ from their ids: title_text feeds titleText.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btnOK, "field 'btnOK' and method 'btnOKOnClick'");
    target.btnOK = Utils.castView(view, R.id.btnOK, "field 'btnOK'", Button.class);
    btnOKView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnOKOnClick();
      }
    });
    target.quickIndexBar = Utils.findRequiredViewAsType(source, R.id.quickIndexBar, "field 'quickIndexBar'", QuickIndexBar.class);
    // The id empty feeds rlEmpty, the container updateListView toggles.
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'rlEmpty'", RelativeLayout.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'tvEmpty'", TextView.class);
    // btn_back has no field; its view is kept only so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onBtnBackClicked'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnBackClicked();
      }
    });
  }

  @Override
  public void unbind() {
    FriendListActivity target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.recyclerView = null;
    target.btnOK = null;
    target.quickIndexBar = null;
    target.rlEmpty = null;
    target.tvEmpty = null;

    // Both listeners capture the activity, so detaching them keeps these views from holding it.
    btnOKView.setOnClickListener(null);
    btnOKView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
