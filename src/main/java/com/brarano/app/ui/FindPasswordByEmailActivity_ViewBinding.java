/*
 * Binds FindPasswordByEmailActivity to its layout. The constructor looks up each required view,
 * assigns the activity's package-private fields and attaches debounced listeners that call the
 * matching handler. unbind clears the fields, detaches the listeners and releases the target, and
 * may run only once.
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

public class FindPasswordByEmailActivity_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind; the null is what makes a second unbind throw.
     */
    private FindPasswordByEmailActivity target;

    /**
     * These references exist so unbind can detach each listener; the back view has no matching
     * field on the activity.
     */
    private View verifyCodeView;
    private View passwordShowView;
    private View repeatPasswordShowView;
    private View phoneFindPwdView;
    private View comfireView;
    private View backView;

    /**
     * Each lookup throws if its id is missing from source or has the wrong type, with the
     * description string in the message, so the layout must contain every id used here.
     */
    public FindPasswordByEmailActivity_ViewBinding(FindPasswordByEmailActivity target, View source) {
        this.target = target;

        target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'etEmail'", EditText.class);
        target.etModifyMobileNumberVerifyCode = Utils.findRequiredViewAsType(source, R.id.etModifyMobileNumberVerifyCode, "field 'etModifyMobileNumberVerifyCode'", EditText.class);
        View view = Utils.findRequiredView(source, R.id.btnVerifyCode, "field 'btnVerifyCode' and method 'btnVerifyCodeOnClick'");
        target.btnVerifyCode = Utils.castView(view, R.id.btnVerifyCode, "field 'btnVerifyCode'", Button.class);
        this.verifyCodeView = view;
        // The debouncing wrapper drops a second tap that comes before it re-arms, so double taps
        // do not request two codes.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnVerifyCodeOnClick();
            }
        });
        target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.etNewPassword, "field 'etNewPassword'", EditText.class);
        View view1 = Utils.findRequiredView(source, R.id.btnPasswordShow, "field 'btnPasswordShow' and method 'btnPasswordShowOnClick'");
        target.btnPasswordShow = Utils.castView(view1, R.id.btnPasswordShow, "field 'btnPasswordShow'", ImageButton.class);
        this.passwordShowView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnPasswordShowOnClick();
            }
        });
        target.etRepeatPassword = Utils.findRequiredViewAsType(source, R.id.etRepeatPassword, "field 'etRepeatPassword'", EditText.class);
        View view2 = Utils.findRequiredView(source, R.id.btnRepeatPasswordShow, "field 'btnRepeatPasswordShow' and method 'btnRepeatPasswordShowOnClick'");
        target.btnRepeatPasswordShow = Utils.castView(view2, R.id.btnRepeatPasswordShow, "field 'btnRepeatPasswordShow'", ImageButton.class);
        this.repeatPasswordShowView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnRepeatPasswordShowOnClick();
            }
        });
        // The phone-reset link calls onViewClicked with no argument, because the activity's
        // handler has no view to branch on.
        View view3 = Utils.findRequiredView(source, R.id.btnPhoneFindPwd, "field 'btnPhoneFindPwd' and method 'onViewClicked'");
        target.btnPhoneFindPwd = Utils.castView(view3, R.id.btnPhoneFindPwd, "field 'btnPhoneFindPwd'", TextView.class);
        this.phoneFindPwdView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        // Unlike the phone screen's binding, the confirm button is also stored in a field on the
        // activity.
        View view4 = Utils.findRequiredView(source, R.id.btnComfire, "field 'btnComfire' and method 'btnComfireOnClick'");
        target.btnComfire = Utils.castView(view4, R.id.btnComfire, "field 'btnComfire'", Button.class);
        this.comfireView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnComfireOnClick();
            }
        });
        // Bound only for its click; the activity has no back-button field.
        View view5 = Utils.findRequiredView(source, R.id.btn_back, "method 'onBack'");
        this.backView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBack();
            }
        });
    }

    @Override
    public void unbind() {
        FindPasswordByEmailActivity target = this.target;
        // A second call throws IllegalStateException rather than clearing views that are already
        // gone.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            // The activity's view fields are nulled before the listeners are detached; code that
            // runs on this activity after unbind sees null views.
            target.etEmail = null;
            target.etModifyMobileNumberVerifyCode = null;
            target.btnVerifyCode = null;
            target.etNewPassword = null;
            target.btnPasswordShow = null;
            target.etRepeatPassword = null;
            target.btnRepeatPasswordShow = null;
            target.btnPhoneFindPwd = null;
            target.btnComfire = null;
            // Detaching each listener drops the anonymous instance that holds the activity.
            this.verifyCodeView.setOnClickListener(null);
            this.verifyCodeView = null;
            this.passwordShowView.setOnClickListener(null);
            this.passwordShowView = null;
            this.repeatPasswordShowView.setOnClickListener(null);
            this.repeatPasswordShowView = null;
            this.phoneFindPwdView.setOnClickListener(null);
            this.phoneFindPwdView = null;
            this.comfireView.setOnClickListener(null);
            this.comfireView = null;
            this.backView.setOnClickListener(null);
            this.backView = null;
        }
    }
}
