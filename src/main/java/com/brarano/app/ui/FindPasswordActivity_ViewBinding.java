/*
 * Binds FindPasswordActivity to its inflated layout. The constructor finds each view by id, stores
 * it in the activity's package-private fields and attaches debounced click listeners that call the
 * activity's handlers. unbind undoes this: it clears the activity's fields, removes the listeners
 * and drops its own references. It may run only once per binding.
 */
package com.brarano.app.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.halolo.me.R;

public class FindPasswordActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind. unbind clears it first and uses the null as its
     * guard against a second call.
     */
    private FindPasswordActivity target;

    /**
     * Views are kept here only so unbind can remove their listeners. The confirm and back views
     * have no field on the activity, so these are their only references.
     */
    private View repeatPasswordShowView;
    private View emailFindPwdView;
    private View countryCodeView;

    private View passwordShowView;
    private View verifyCodeView;
    private View comfireView;
    private View backView;

    /**
     * Utils.findRequiredView and findRequiredViewAsType throw if the id is not in source or has
     * the wrong type, naming the description string in the message. A layout without one of these
     * ids fails here.
     */
    public FindPasswordActivity_ViewBinding(FindPasswordActivity target, View source) {
        this.target = target;

        target.etRepeatPassword = Utils.findRequiredViewAsType(source, R.id.etRepeatPassword, "field 'etRepeatPassword'", EditText.class);
        View view = Utils.findRequiredView(source, R.id.btnRepeatPasswordShow, "field 'btnRepeatPasswordShow' and method 'onViewClicked'");
        target.btnRepeatPasswordShow = Utils.castView(view, R.id.btnRepeatPasswordShow, "field 'btnRepeatPasswordShow'", ImageButton.class);
        this.repeatPasswordShowView = view;
        // The debouncing listener ignores further clicks until it re-arms on the main thread, so a
        // double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view is passed on because onViewClicked serves both this view and
                // btnEmailFindPwd and picks its branch by id.
                target.onViewClicked(v);
            }
        });
        View view1 = Utils.findRequiredView(source, R.id.btnEmailFindPwd, "field 'btnEmailFindPwd' and method 'onViewClicked'");
        target.btnEmailFindPwd = Utils.castView(view1, R.id.btnEmailFindPwd, "field 'btnEmailFindPwd'", TextView.class);
        this.emailFindPwdView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The country label is a field for onCreate's text and also the click target that opens
        // the picker.
        View view2 = Utils.findRequiredView(source, R.id.tvCountryCode, "field 'tvCountryCode' and method 'tvCountryCodeOnClick'");
        target.tvCountryCode = Utils.castView(view2, R.id.tvCountryCode, "field 'tvCountryCode'", TextView.class);
        this.countryCodeView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.tvCountryCodeOnClick();
            }
        });
        target.etModifyMobileNumber = Utils.findRequiredViewAsType(source, R.id.etModifyMobileNumber, "field 'etModifyMobileNumber'", EditText.class);
        target.etModifyMobileNumberVerifyCode = Utils.findRequiredViewAsType(source, R.id.etModifyMobileNumberVerifyCode, "field 'etModifyMobileNumberVerifyCode'", EditText.class);
        View view3 = Utils.findRequiredView(source, R.id.btnPasswordShow, "field 'btnPasswordShow' and method 'btnPasswordShowOnClick'");
        target.btnPasswordShow = Utils.castView(view3, R.id.btnPasswordShow, "field 'btnPasswordShow'", ImageButton.class);
        this.passwordShowView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnPasswordShowOnClick();
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.btnVerifyCode, "field 'btnVerifyCode' and method 'btnVerifyCodeOnClick'");
        target.btnVerifyCode = Utils.castView(view4, R.id.btnVerifyCode, "field 'btnVerifyCode'", Button.class);
        this.verifyCodeView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnVerifyCodeOnClick();
            }
        });
        target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.etNewPassword, "field 'etNewPassword'", EditText.class);
        // Bound for its click only; the activity keeps no field for the confirm button.
        View view5 = Utils.findRequiredView(source, R.id.btnComfire, "method 'btnComfireOnClick'");
        this.comfireView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnComfireOnClick();
            }
        });
        View view6 = Utils.findRequiredView(source, R.id.btn_back, "method 'onBack'");
        this.backView = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBack();
            }
        });
    }

    @Override
    public void unbind() {
        FindPasswordActivity target = this.target;
        // A second unbind throws IllegalStateException instead of touching views that are already
        // cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            // Clearing these fields lets the activity's handlers see null views after unbind.
            target.etRepeatPassword = null;
            target.btnRepeatPasswordShow = null;
            target.btnEmailFindPwd = null;
            target.tvCountryCode = null;
            target.etModifyMobileNumber = null;
            target.etModifyMobileNumberVerifyCode = null;
            target.btnPasswordShow = null;
            target.btnVerifyCode = null;
            target.etNewPassword = null;
            // Removing each listener drops the anonymous class, which keeps a reference to the
            // activity.
            this.repeatPasswordShowView.setOnClickListener(null);
            this.repeatPasswordShowView = null;
            this.emailFindPwdView.setOnClickListener(null);
            this.emailFindPwdView = null;
            this.countryCodeView.setOnClickListener(null);
            this.countryCodeView = null;
            this.passwordShowView.setOnClickListener(null);
            this.passwordShowView = null;
            this.verifyCodeView.setOnClickListener(null);
            this.verifyCodeView = null;
            this.comfireView.setOnClickListener(null);
            this.comfireView = null;
            this.backView.setOnClickListener(null);
            this.backView = null;
        }
    }
}
