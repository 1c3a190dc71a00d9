/*
 * Fills PopUpdatePhoneFragment's view fields from views found under the given root by id and type,
 * and routes clicks on the country-code label alone to the fragment's onClick. unbind nulls every
 * field and removes that single listener. It may run only once and throws if called again.
 */
package com.brarano.app.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.halolo.me.R;

public class PopUpdatePhoneFragment_ViewBinding implements Unbinder {
  private PopUpdatePhoneFragment target;

  /**
   * This is the only clickable view, kept so unbind can detach its listener.
   */
  private View viewCcCode;

  public PopUpdatePhoneFragment_ViewBinding(final PopUpdatePhoneFragment target, View source) {
    this.target = target;

    View view;
    target.tvTitlePhoneNumber = Utils.findRequiredViewAsType(source, R.id.tvTitlePhoneNumber, "field 'tvTitlePhoneNumber'", TextView.class);
    // findRequiredView throws with the quoted field description when this id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.cc_code, "field 'ccCode' and method 'onClick'");
    target.ccCode = Utils.castView(view, R.id.cc_code, "field 'ccCode'", TextView.class);
    viewCcCode = view;
    // The debouncing listener drops repeat clicks that arrive before the previous click has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNumber'", EditText.class);
    target.rlPhone = Utils.findRequiredViewAsType(source, R.id.rl_phone, "field 'rlPhone'", RelativeLayout.class);
    target.tvTitlePhoneCode = Utils.findRequiredViewAsType(source, R.id.tvTitlePhoneCode, "field 'tvTitlePhoneCode'", TextView.class);
    // The six code boxes are looked up one by one and each is required, so the layout must define
    // every id from et_code_1 to et_code_6.
    target.etCode1 = Utils.findRequiredViewAsType(source, R.id.et_code_1, "field 'etCode1'", EditText.class);
    target.etCode2 = Utils.findRequiredViewAsType(source, R.id.et_code_2, "field 'etCode2'", EditText.class);
    target.etCode3 = Utils.findRequiredViewAsType(source, R.id.et_code_3, "field 'etCode3'", EditText.class);
    target.etCode4 = Utils.findRequiredViewAsType(source, R.id.et_code_4, "field 'etCode4'", EditText.class);
    target.etCode5 = Utils.findRequiredViewAsType(source, R.id.et_code_5, "field 'etCode5'", EditText.class);
    target.etCode6 = Utils.findRequiredViewAsType(source, R.id.et_code_6, "field 'etCode6'", EditText.class);
    target.rlPhoneCode = Utils.findRequiredViewAsType(source, R.id.rl_phone_code, "field 'rlPhoneCode'", RelativeLayout.class);
    target.contentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'contentView'", RelativeLayout.class);
    target.tvErrorInfo = Utils.findRequiredViewAsType(source, R.id.tv_error_info, "field 'tvErrorInfo'", TextView.class);
    target.lodingView = Utils.findRequiredViewAsType(source, R.id.loding_view, "field 'lodingView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PopUpdatePhoneFragment target = this.target;
    // A null target means unbind has already run, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitlePhoneNumber = null;
    target.ccCode = null;
    target.etPhoneNumber = null;
    target.rlPhone = null;
    target.tvTitlePhoneCode = null;
    target.etCode1 = null;
    target.etCode2 = null;
    target.etCode3 = null;
    target.etCode4 = null;
    target.etCode5 = null;
    target.etCode6 = null;
    target.rlPhoneCode = null;
    target.contentView = null;
    target.tvErrorInfo = null;
    target.lodingView = null;

    // Detaching the listener stops the view from keeping the fragment reachable through the
    // anonymous listener class.
    viewCcCode.setOnClickListener(null);
    viewCcCode = null;
  }
}
