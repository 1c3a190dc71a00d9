/*
 * Connects NickNameFragment's view fields to its inflated layout and releases them. The
 * constructor finds each required view by id, casts it and stores it in the fragment's
 * package-private field. The back and Continue buttons both get debounced listeners that call
 * onClick(View), which tells them apart by id. unbind nulls the fields and detaches both
 * listeners, once.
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

public class NickNameFragment_ViewBinding implements Unbinder {
  private NickNameFragment target;

  /**
   * The two clickable views are kept here so unbind can still detach their listeners after the
   * target fields are nulled.
   */
  private View viewBtnBack;

  private View viewBtnContinue;

  public NickNameFragment_ViewBinding(final NickNameFragment target, View source) {
    this.target = target;

    View view;
    // The description string only feeds the error raised if the id is missing or the view has the
    // wrong type.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Views without handlers are only looked up and cast; a missing one fails binding immediately.
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", EditText.class);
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
    target.lodingView = Utils.findRequiredViewAsType(source, R.id.loding_view, "field 'lodingView'", RelativeLayout.class);
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tvTitleName, "field 'tvTitleName'", TextView.class);
  }

  @Override
  public void unbind() {
    NickNameFragment target = this.target;
    // Unbinding twice fails here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.etUsername = null;
    target.tvErrorInfo = null;
    target.btnContinue = null;
    target.lodingView = null;
    target.tvTitleName = null;

    // Detaching the listeners keeps a late click from reaching onClick after the fields are null.
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewBtnContinue.setOnClickListener(null);
    viewBtnContinue = null;
  }
}
