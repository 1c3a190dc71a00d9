/*
 * Connects UserNameFragment to its inflated layout. The constructor finds each required view by id
 * in source and casts it into the matching fragment field. For the back, continue, terms and
 * privacy views it also installs a DebouncingOnClickListener that forwards the click to
 * target.onClick. Those four views are kept in fields so unbind can detach their listeners, and
 * unbind clears every field the constructor set. The fragment's ButterKnife.bind call creates this
 * object, and unbind may be called only once.
 */
package com.brarano.app.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.halolo.me.R;
import com.brarano.app.ui.widget.KeyboardLayout;

public class UserNameFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind call detects this and throws.
   */
  private UserNameFragment target;

  /**
   * Kept only so unbind can remove the click listener installed on that view.
   */
  private View backClickView;

  private View continueClickView;

  private View termsClickView;

  private View privacyClickView;

  public UserNameFragment_ViewBinding(final UserNameFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source. The text argument names the field
    // and method in that error message.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    backClickView = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so rapid repeated taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one step, for views that get no click
    // listener.
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", EditText.class);
    target.tvErrorInfo = Utils.findRequiredViewAsType(source, R.id.tv_error_info, "field 'tvErrorInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_continue, "field 'btnContinue' and method 'onClick'");
    target.btnContinue = Utils.castView(view, R.id.btn_continue, "field 'btnContinue'", Button.class);
    continueClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tvTitleName, "field 'tvTitleName'", TextView.class);
    target.lodingView = Utils.findRequiredViewAsType(source, R.id.loding_view, "field 'lodingView'", RelativeLayout.class);
    target.termsView = Utils.findRequiredViewAsType(source, R.id.terms_view, "field 'termsView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.terms, "field 'terms' and method 'onClick'");
    target.terms = Utils.castView(view, R.id.terms, "field 'terms'", TextView.class);
    termsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy, "field 'privacy' and method 'onClick'");
    target.privacy = Utils.castView(view, R.id.privacy, "field 'privacy'", TextView.class);
    privacyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollView'", ScrollView.class);
    target.keyboardLayout = Utils.findRequiredViewAsType(source, R.id.keyboardLayout, "field 'keyboardLayout'", KeyboardLayout.class);
  }

  @Override
  public void unbind() {
    UserNameFragment target = this.target;
    // A second unbind throws IllegalStateException instead of touching views that are already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.etUsername = null;
    target.tvErrorInfo = null;
    target.btnContinue = null;
    target.tvTitleName = null;
    target.lodingView = null;
    target.termsView = null;
    target.terms = null;
    target.privacy = null;
    target.scrollView = null;
    target.keyboardLayout = null;

    // Both the listeners and the references are removed. A click on a view that outlives this
    // binding then no longer calls into the fragment.
    backClickView.setOnClickListener(null);
    backClickView = null;
    continueClickView.setOnClickListener(null);
    continueClickView = null;
    termsClickView.setOnClickListener(null);
    termsClickView = null;
    privacyClickView.setOnClickListener(null);
    privacyClickView = null;
  }
}
