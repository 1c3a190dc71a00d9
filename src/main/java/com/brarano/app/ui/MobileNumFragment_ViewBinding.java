/*
 * Connects MobileNumFragment's view fields to its inflated layout and releases them. The
 * constructor finds each required view by id, casts it and stores it in the fragment's
 * package-private field. The back button, Continue button and country-code label each get a
 * debounced listener, and all three call the single onClick(View), which switches on the clicked
 * id. unbind undoes all of it, once.
 */
package com.brarano.app.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.halolo.me.R;

public class MobileNumFragment_ViewBinding implements Unbinder {
  private MobileNumFragment target;

  /**
   * The three clickable views are kept here so unbind can still detach their listeners after the
   * target fields are nulled.
   */
  private View viewBtnBack;

  private View viewBtnContinue;

  private View viewCcCode;

  public MobileNumFragment_ViewBinding(final MobileNumFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Passing the clicked view lets onClick tell the three sources apart by id.
        target.onClick(clicked);
      }
    });
    // A missing id or wrong type fails binding immediately, using the description string in the
    // error.
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNumber'", EditText.class);
    target.tvErrorInfo = Utils.findRequiredViewAsType(source, R.id.tv_error_info, "field 'tvErrorInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_continue, "field 'btnContinue' and method 'onClick'");
    target.btnContinue = Utils.castView(view, R.id.btn_continue, "field 'btnContinue'", Button.class);
    viewBtnContinue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cc_code, "field 'ccCode' and method 'onClick'");
    target.ccCode = Utils.castView(view, R.id.cc_code, "field 'ccCode'", TextView.class);
    viewCcCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.loginText = Utils.findRequiredViewAsType(source, R.id.login_text, "field 'loginText'", TextView.class);
    target.tvTitlePhoneNumber = Utils.findRequiredViewAsType(source, R.id.tvTitlePhoneNumber, "field 'tvTitlePhoneNumber'", TextView.class);
    target.lodingView = Utils.findRequiredViewAsType(source, R.id.loding_view, "field 'lodingView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MobileNumFragment target = this.target;
    // Unbinding twice fails here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.etPhoneNumber = null;
    target.tvErrorInfo = null;
    target.btnContinue = null;
    target.ccCode = null;
    target.loginText = null;
    target.tvTitlePhoneNumber = null;
    target.lodingView = null;

    // Detaching the listeners keeps a late click from reaching onClick after the fields are null.
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewBtnContinue.setOnClickListener(null);
    viewBtnContinue = null;
    viewCcCode.setOnClickListener(null);
    viewCcCode = null;
  }
}
