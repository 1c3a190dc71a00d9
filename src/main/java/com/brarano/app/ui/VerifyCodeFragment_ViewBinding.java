/*
 * Binds VerifyCodeFragment's views by id from the inflated layout into its package-visible fields.
 * It routes clicks on the back and continue buttons to the fragment's onClick. The constructor
 * does all lookups at once, and unbind reverses them by clearing the fields and detaching both
 * click listeners.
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

public class VerifyCodeFragment_ViewBinding implements Unbinder {
    private VerifyCodeFragment target;
    private View backButtonView;
    private View continueButtonView;

    /**
     * A missing id makes the lookup throw, with the quoted description in the message. castView
     * and findRequiredViewAsType also check the view's type.
     */
    public VerifyCodeFragment_ViewBinding(final VerifyCodeFragment target, View source) {
        this.target = target;

        View backButton = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
        target.btnBack = Utils.castView(backButton, R.id.btn_back, "field 'btnBack'", ImageButton.class);
        // The raw view is kept so unbind can still remove its listener after the fragment field is
        // cleared.
        this.backButtonView = backButton;
        // Debouncing drops a rapid repeat click, so one tap reaches onClick once.
        backButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.etCode1 = Utils.findRequiredViewAsType(source, R.id.et_code_1, "field 'etCode1'", EditText.class);
        target.etCode2 = Utils.findRequiredViewAsType(source, R.id.et_code_2, "field 'etCode2'", EditText.class);
        target.etCode3 = Utils.findRequiredViewAsType(source, R.id.et_code_3, "field 'etCode3'", EditText.class);
        target.etCode4 = Utils.findRequiredViewAsType(source, R.id.et_code_4, "field 'etCode4'", EditText.class);
        target.etCode5 = Utils.findRequiredViewAsType(source, R.id.et_code_5, "field 'etCode5'", EditText.class);
        target.etCode6 = Utils.findRequiredViewAsType(source, R.id.et_code_6, "field 'etCode6'", EditText.class);
        target.tvErrorInfo = Utils.findRequiredViewAsType(source, R.id.tv_error_info, "field 'tvErrorInfo'", TextView.class);

        View continueButton = Utils.findRequiredView(source, R.id.btn_continue, "field 'btnContinue' and method 'onClick'");
        target.btnContinue = Utils.castView(continueButton, R.id.btn_continue, "field 'btnContinue'", Button.class);
        this.continueButtonView = continueButton;
        continueButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tips'", TextView.class);
        target.lodingView = Utils.findRequiredViewAsType(source, R.id.loding_view, "field 'lodingView'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        VerifyCodeFragment target = this.target;
        // A second unbind call fails here, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Cleared before the fields, so any later call sees the cleared state.
        this.target = null;

        target.btnBack = null;
        target.etCode1 = null;
        target.etCode2 = null;
        target.etCode3 = null;
        target.etCode4 = null;
        target.etCode5 = null;
        target.etCode6 = null;
        target.tvErrorInfo = null;
        target.btnContinue = null;
        target.tips = null;
        target.lodingView = null;

        // Listeners are removed through the stored views, because the fragment's own fields are
        // already null.
        backButtonView.setOnClickListener(null);
        backButtonView = null;
        continueButtonView.setOnClickListener(null);
        continueButtonView = null;

    }
}
