/*
 * Connects StartActivity to its layout using ButterKnife helpers. The constructor finds each view
 * by id in source, casts it where the field has a narrower type, and assigns it to the activity's
 * package-private fields. Clickable views get a DebouncingOnClickListener that forwards to an
 * activity method, and those views are kept here so unbind can detach them. unbind must be called
 * at most once: it nulls the target first, then clears every activity field, then removes every
 * listener.
 */
package com.brarano.app.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.halolo.me.R;

public class StartActivity_ViewBinding implements Unbinder {
  private StartActivity target;

  private View tvCountryCodeView;

  private View btnFindPasswordView;

  private View layoutWeixinView;

  private View btnOK1View;

  private View btnOK0View;

  private View btnOK2View;

  public StartActivity_ViewBinding(final StartActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source; the description string names the
    // field and method for that error.
    target.layoutContainer = Utils.findRequiredView(source, R.id.layoutContainer, "field 'layoutContainer'");
    target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.etVerifyCode, "field 'etVerifyCode'", EditText.class);
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.etUsername, "field 'etUsername'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvCountryCode, "field 'tvCountryCode' and method 'tvCountryCodeOnClick'");
    target.tvCountryCode = Utils.castView(view, R.id.tvCountryCode, "field 'tvCountryCode'", TextView.class);
    tvCountryCodeView = view;
    // The debouncing wrapper drops a click that arrives while an earlier one is still being
    // handled, so a double tap does not send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvCountryCodeOnClick(p0);
      }
    });
    target.layoutPhone = Utils.findRequiredViewAsType(source, R.id.layoutPhone, "field 'layoutPhone'", LinearLayout.class);
    target.layoutVerifyCode = Utils.findRequiredView(source, R.id.layoutVerifyCode, "field 'layoutVerifyCode'");
    target.layoutPassword = Utils.findRequiredView(source, R.id.layoutPassword, "field 'layoutPassword'");
    view = Utils.findRequiredView(source, R.id.btnFindPassword, "field 'btnFindPassword' and method 'btnFindPasswordOnClick'");
    target.btnFindPassword = Utils.castView(view, R.id.btnFindPassword, "field 'btnFindPassword'", Button.class);
    btnFindPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnFindPasswordOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutWeixin, "field 'layoutWeixin' and method 'layoutWeixinOnClick'");
    target.layoutWeixin = view;
    layoutWeixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.layoutWeixinOnClick(p0);
      }
    });
    // btnOK1 is wired to verifyCode, so a click on it takes the same code path as btnOK2 in code
    // mode.
    view = Utils.findRequiredView(source, R.id.btnOK1, "field 'btnOK1' and method 'verifyCode'");
    target.btnOK1 = Utils.castView(view, R.id.btnOK1, "field 'btnOK1'", Button.class);
    btnOK1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.verifyCode();
      }
    });
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    view = Utils.findRequiredView(source, R.id.btnOK0, "field 'btnOK0' and method 'btnOK0OnClick'");
    target.btnOK0 = Utils.castView(view, R.id.btnOK0, "field 'btnOK0'", Button.class);
    btnOK0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnOK0OnClick(p0);
      }
    });
    target.line0 = Utils.findRequiredView(source, R.id.line0, "field 'line0'");
    target.replaceLayout = Utils.findRequiredViewAsType(source, R.id.replace, "field 'replaceLayout'", RelativeLayout.class);
    // btnOK2 has no activity field; the view is stored here only so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.btnOK2, "method 'btnOK2OnClick'");
    btnOK2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnOK2OnClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Reading and nulling the target first makes a second call throw instead of touching views
    // that were already cleared.
    StartActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutContainer = null;
    target.etVerifyCode = null;
    target.etUsername = null;
    target.etPassword = null;
    target.tvCountryCode = null;
    target.layoutPhone = null;
    target.layoutVerifyCode = null;
    target.layoutPassword = null;
    target.btnFindPassword = null;
    target.layoutWeixin = null;
    target.btnOK1 = null;
    target.line1 = null;
    target.btnOK0 = null;
    target.line0 = null;
    target.replaceLayout = null;

    // Listeners are removed after the fields are cleared, using the views kept by the constructor.
    tvCountryCodeView.setOnClickListener(null);
    tvCountryCodeView = null;
    btnFindPasswordView.setOnClickListener(null);
    btnFindPasswordView = null;
    layoutWeixinView.setOnClickListener(null);
    layoutWeixinView = null;
    btnOK1View.setOnClickListener(null);
    btnOK1View = null;
    btnOK0View.setOnClickListener(null);
    btnOK0View = null;
    btnOK2View.setOnClickListener(null);
    btnOK2View = null;
  }
}
