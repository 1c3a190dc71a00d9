/*
 * Binds BlockListActivity's back button, title, list and empty view by id, and sends back-button
 * clicks to onViewClicked, which finishes the activity. Required lookups fail at once on a missing
 * id or a wrong type. unbind clears the fields and the listener, and throws if it is called again.
 */
package com.brarano.app.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.halolo.me.R;

public class BlockListActivity_ViewBinding implements Unbinder {
  private BlockListActivity target;

  /**
   * Kept so unbind can remove the listener after target.btnBack has been nulled.
   */
  private View viewBtnBack;

  public BlockListActivity_ViewBinding(final BlockListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The layout id is "empty", but the field it fills is rlEmpty.
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'rlEmpty'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    BlockListActivity target = this.target;
    // Nulling target right after this check makes any second unbind stop here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.titleText = null;
    target.recyclerView = null;
    target.rlEmpty = null;

    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
  }
}
