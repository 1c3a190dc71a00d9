/*
 * Binds BirthdayFragment's view fields to views found by id under the given root, and routes
 * clicks on the back and continue buttons to the fragment's onClick. Every lookup is a required
 * one, so a missing id or wrong view type fails during construction instead of leaving a null
 * field. unbind reverses this exactly once: it clears the fragment's fields and detaches both
 * click listeners, and a second call throws.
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
import com.brarano.app.ui.widget.wheelview.WheelView;

public class BirthdayFragment_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, which is how a repeated unbind is detected.
     */
    private BirthdayFragment target;

    /**
     * These views are kept so unbind can remove their click listeners after the fragment's own
     * button fields have been nulled.
     */
    private View viewBtnBack;
    private View viewBtnContinue;

    public BirthdayFragment_ViewBinding(final BirthdayFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
        target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageButton.class);
        viewBtnBack = view;
        // The debounced listener forwards to onClick, which switches on the view id to choose
        // between back and continue.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The wheels live in the date picker the fragment added to its layout before binding,
        // which is why they can be found here.
        target.month = Utils.findRequiredViewAsType(source, R.id.month, "field 'month'", WheelView.class);
        target.day = Utils.findRequiredViewAsType(source, R.id.day, "field 'day'", WheelView.class);
        target.year = Utils.findRequiredViewAsType(source, R.id.year, "field 'year'", WheelView.class);
        target.tvBirthdayName = Utils.findRequiredViewAsType(source, R.id.tvBirthdayName, "field 'tvBirthdayName'", TextView.class);
        target.etBirthday = Utils.findRequiredViewAsType(source, R.id.et_birthday, "field 'etBirthday'", EditText.class);
        target.rlBirthday = Utils.findRequiredViewAsType(source, R.id.rl_birthday, "field 'rlBirthday'", RelativeLayout.class);
        target.tvErrorInfo = Utils.findRequiredViewAsType(source, R.id.tv_error_info, "field 'tvErrorInfo'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_continue, "field 'btnContinue' and method 'onClick'");
        target.btnContinue = Utils.castView(view, R.id.btn_continue, "field 'btnContinue'", Button.class);
        viewBtnContinue = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.lodingView = Utils.findRequiredViewAsType(source, R.id.loding_view, "field 'lodingView'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        BirthdayFragment target = this.target;
        // Clearing target first means any later unbind call fails here instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnBack = null;
        target.month = null;
        target.day = null;
        target.year = null;
        target.tvBirthdayName = null;
        target.etBirthday = null;
        target.rlBirthday = null;
        target.tvErrorInfo = null;
        target.btnContinue = null;
        target.lodingView = null;

        // Listeners are removed through the saved views, since the matching target fields are
        // already null.
        viewBtnBack.setOnClickListener(null);
        viewBtnBack = null;
        viewBtnContinue.setOnClickListener(null);
        viewBtnContinue = null;
    }
}
