/*
 * Binds UserGiftList's title bar, list and refresh layout by id, using ButterKnife helpers that
 * throw when an id is missing. Only the back button gets a debounced click listener, which calls
 * onViewClicked to close the screen. unbind nulls the target first, so a second call throws, then
 * clears the fields and detaches that listener.
 */
package com.brarano.app.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.halolo.me.R;

public class UserGiftList_ViewBinding implements Unbinder {
  private UserGiftList target;

  private View btnBackView;

  public UserGiftList_ViewBinding(final UserGiftList target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    // The back button view is kept so unbind can remove its listener.
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.rightTextButton = Utils.findRequiredViewAsType(source, R.id.right_text_button, "field 'rightTextButton'", TextView.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btnRight, "field 'btnRight'", ImageButton.class);
    target.titleLine = Utils.findRequiredView(source, R.id.titleLine, "field 'titleLine'");
    target.giftList = Utils.findRequiredViewAsType(source, R.id.gift_list, "field 'giftList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", BGARefreshLayout.class);
  }

  @Override
  public void unbind() {
    UserGiftList target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.titleText = null;
    target.rightTextButton = null;
    target.btnRight = null;
    target.titleLine = null;
    target.giftList = null;
    target.refreshLayout = null;

    // Listener removal uses the stored view, since the activity field was already nulled above.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
