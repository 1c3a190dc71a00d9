/*
 * Connects MyFollowsActivity's refreshLayout, recyclerView and tvTitle (from the title_text id) to
 * views inside source, and routes clicks on btn_back to onBack. unbind nulls the three fields,
 * removes the back listener through the saved view, and throws if called a second time.
 */
package com.brarano.app.ui.videogame;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.halolo.me.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyFollowsActivity_ViewBinding implements Unbinder {
  private MyFollowsActivity target;

  private View viewBtnBack;

  public MyFollowsActivity_ViewBinding(final MyFollowsActivity target, View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'tvTitle'", TextView.class);
    // btn_back gets no field on the target, so viewBtnBack is the only reference unbind can use to
    // detach its listener.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onBack'");
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind() {
    MyFollowsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.tvTitle = null;

    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
  }
}
