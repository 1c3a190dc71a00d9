/*
 * Binds the VIP center layout's views to VIPCenterActivity fields by id and routes four of them to
 * that activity's click methods: back, pay, dialog backdrop and buy. A missing id or wrong view
 * type throws while binding. Each clickable view is kept here so unbind can strip its listener
 * after nulling the activity's fields. unbind works once; a second call throws.
 */
package com.brarano.app.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.halolo.me.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarano.app.ui.widget.CCCircleImageView;

public class VIPCenterActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null here marks the bindings as already cleared.
   */
  private VIPCenterActivity target;

  private View btnBackView;

  private View buttonPayView;

  private View layoutPayDialogView;

  private View btnBuyView;

  public VIPCenterActivity_ViewBinding(VIPCenterActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", RelativeLayout.class);
    View view;
    // R.id and the fully qualified com.halolo.me.R.id name the same class, since R is imported
    // from that package.
    view = Utils.findRequiredView(source, com.halolo.me.R.id.btn_back, "field 'btnBack' and method 'onBackClicked'");
    target.btnBack = Utils.castView(view, com.halolo.me.R.id.btn_back, "field 'btnBack'", ImageButton.class);
    btnBackView = view;
    // Each listener calls a no-argument method, so the activity never learns which view was
    // clicked; every control has its own handler instead.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, com.halolo.me.R.id.title_text, "field 'titleText'", TextView.class);
    target.rightTextButton = Utils.findRequiredViewAsType(source, com.halolo.me.R.id.right_text_button, "field 'rightTextButton'", TextView.class);
    target.btnRight = Utils.findRequiredViewAsType(source, com.halolo.me.R.id.btnRight, "field 'btnRight'", ImageButton.class);
    // titleLine is bound as a plain View, with no cast.
    target.titleLine = Utils.findRequiredView(source, com.halolo.me.R.id.titleLine, "field 'titleLine'");
    target.ivHeader = Utils.findRequiredViewAsType(source, com.halolo.me.R.id.ivHeader, "field 'ivHeader'", CCCircleImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, com.halolo.me.R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvVipStatus = Utils.findRequiredViewAsType(source, com.halolo.me.R.id.tv_vip_status, "field 'tvVipStatus'", TextView.class);
    target.vipList = Utils.findRequiredViewAsType(source, com.halolo.me.R.id.vip_list, "field 'vipList'", LinearLayout.class);
    target.tvValue = Utils.findRequiredViewAsType(source, com.halolo.me.R.id.tvValue, "field 'tvValue'", TextView.class);
    target.recyclerView1 = Utils.findRequiredViewAsType(source, com.halolo.me.R.id.recyclerView1, "field 'recyclerView1'", RecyclerView.class);
    view = Utils.findRequiredView(source, com.halolo.me.R.id.buttonPay, "field 'buttonPay' and method 'buttonPayOnClick'");
    target.buttonPay = Utils.castView(view, com.halolo.me.R.id.buttonPay, "field 'buttonPay'", Button.class);
    buttonPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonPayOnClick();
      }
    });
    // The pay dialog's root view gets its own listener, so a tap on it closes the dialog through
    // layoutPayDialogOnClick.
    view = Utils.findRequiredView(source, com.halolo.me.R.id.layoutPayDialog, "field 'layoutPayDialog' and method 'layoutPayDialogOnClick'");
    target.layoutPayDialog = Utils.castView(view, com.halolo.me.R.id.layoutPayDialog, "field 'layoutPayDialog'", RelativeLayout.class);
    layoutPayDialogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.layoutPayDialogOnClick();
      }
    });
    target.auto_cancel_desc = Utils.findRequiredViewAsType(source, com.halolo.me.R.id.auto_cancel_desc, "field 'auto_cancel_desc'", TextView.class);
    target.tv_vip_expiration = Utils.findRequiredViewAsType(source, com.halolo.me.R.id.tv_vip_expiration, "field 'tv_vip_expiration'", TextView.class);
    view = Utils.findRequiredView(source, com.halolo.me.R.id.btn_buy, "field 'btn_buy' and method 'onBuyClicked'");
    // btn_buy is a TextView that serves as the buy button and opens the pay dialog.
    target.btn_buy = Utils.castView(view, com.halolo.me.R.id.btn_buy, "field 'btn_buy'", TextView.class);
    btnBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBuyClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target to a local lets this.target be nulled first while the activity's fields are
    // still cleared below.
    VIPCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.btnBack = null;
    target.titleText = null;
    target.rightTextButton = null;
    target.btnRight = null;
    target.titleLine = null;
    target.ivHeader = null;
    target.tvNickname = null;
    target.tvVipStatus = null;
    target.vipList = null;
    target.tvValue = null;
    target.recyclerView1 = null;
    target.buttonPay = null;
    target.layoutPayDialog = null;
    target.auto_cancel_desc = null;
    target.tv_vip_expiration = null;
    target.btn_buy = null;

    // The listeners hold the constructor's target parameter, so removing them is what releases the
    // activity from these views. unbind leaves the adapter field alone, since the activity creates
    // it itself.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    buttonPayView.setOnClickListener(null);
    buttonPayView = null;
    layoutPayDialogView.setOnClickListener(null);
    layoutPayDialogView = null;
    btnBuyView.setOnClickListener(null);
    btnBuyView = null;
  }
}
