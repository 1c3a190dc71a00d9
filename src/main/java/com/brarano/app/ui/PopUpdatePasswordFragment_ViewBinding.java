/*
 * Fills PopUpdatePasswordFragment's view fields from views found under the given root by id and
 * type, and routes clicks on four of them to the fragment's onClick. The constructor keeps those
 * four clickable views so unbind can later detach their listeners. unbind nulls every field and
 * may run only once.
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

public class PopUpdatePasswordFragment_ViewBinding implements Unbinder {
  /**
   * unbind clears this reference, and a null value marks the bindings as already released.
   */
  private PopUpdatePasswordFragment target;

  /**
   * This view and the three fields after it are kept only so unbind can remove their click
   * listeners.
   */
  private View viewPasswordOldStatus;

  private View viewPasswordNewStatus;

  private View viewErrorInfo;

  private View viewForgotPwd;

  public PopUpdatePasswordFragment_ViewBinding(final PopUpdatePasswordFragment target,
      View source) {
    this.target = target;

    View view;
    target.tvTitleOldPwd = Utils.findRequiredViewAsType(source, R.id.tvTitleOldPwd, "field 'tvTitleOldPwd'", TextView.class);
    target.etOldPwd = Utils.findRequiredViewAsType(source, R.id.et_old_pwd, "field 'etOldPwd'", EditText.class);
    // findRequiredView throws with the quoted field description when the id is absent from the
    // layout, so a layout that drops one of these views fails here at bind time.
    view = Utils.findRequiredView(source, R.id.password_old_status, "field 'passwordOldStatus' and method 'onClick'");
    target.passwordOldStatus = Utils.castView(view, R.id.password_old_status, "field 'passwordOldStatus'", TextView.class);
    viewPasswordOldStatus = view;
    // The debouncing listener drops repeat clicks that arrive before the previous click has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlOldPwd = Utils.findRequiredViewAsType(source, R.id.rl_old_pwd, "field 'rlOldPwd'", RelativeLayout.class);
    target.tvTitleNewPwd = Utils.findRequiredViewAsType(source, R.id.tvTitleNewPwd, "field 'tvTitleNewPwd'", TextView.class);
    target.etNewPwd = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'etNewPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.password_new_status, "field 'passwordNewStatus' and method 'onClick'");
    target.passwordNewStatus = Utils.castView(view, R.id.password_new_status, "field 'passwordNewStatus'", TextView.class);
    viewPasswordNewStatus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlNewPwd = Utils.findRequiredViewAsType(source, R.id.rl_new_pwd, "field 'rlNewPwd'", RelativeLayout.class);
    target.contentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'contentView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_error_info, "field 'tvErrorInfo' and method 'onClick'");
    target.tvErrorInfo = Utils.castView(view, R.id.tv_error_info, "field 'tvErrorInfo'", TextView.class);
    viewErrorInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forgot_pwd, "field 'tvForgotPwd' and method 'onClick'");
    target.tvForgotPwd = Utils.castView(view, R.id.tv_forgot_pwd, "field 'tvForgotPwd'", TextView.class);
    viewForgotPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lodingView = Utils.findRequiredViewAsType(source, R.id.loding_view, "field 'lodingView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PopUpdatePasswordFragment target = this.target;
    // A second call throws instead of running on state that has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleOldPwd = null;
    target.etOldPwd = null;
    target.passwordOldStatus = null;
    target.rlOldPwd = null;
    target.tvTitleNewPwd = null;
    target.etNewPwd = null;
    target.passwordNewStatus = null;
    target.rlNewPwd = null;
    target.contentView = null;
    target.tvErrorInfo = null;
    target.tvForgotPwd = null;
    target.lodingView = null;

    // Removing the listeners means the views no longer hold the fragment through the anonymous
    // listener classes.
    viewPasswordOldStatus.setOnClickListener(null);
    viewPasswordOldStatus = null;
    viewPasswordNewStatus.setOnClickListener(null);
    viewPasswordNewStatus = null;
    viewErrorInfo.setOnClickListener(null);
    viewErrorInfo = null;
    viewForgotPwd.setOnClickListener(null);
    viewForgotPwd = null;
  }
}
