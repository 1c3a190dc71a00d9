/*
 * Binds a debounced click on R.id.etVerifyCode to PayTestActivity.etVerifyCodeOnClick. unbind may
 * run only once and removes that listener.
 */
package com.brarano.app.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.halolo.me.R;

public class PayTestActivity_ViewBinding implements Unbinder {

    private PayTestActivity target;
    private View view;

    public PayTestActivity_ViewBinding(final PayTestActivity target, View source) {
        this.target = target;


        // Fails if the id is missing from the source view; the description names the bound method
        // in the error message.
        view = Utils.findRequiredView(source, R.id.etVerifyCode, "method 'etVerifyCodeOnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.etVerifyCodeOnClick(v);
            }


        });
    }

    @Override
    public void unbind() {

        // A second unbind throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target = null;


        view.setOnClickListener(null);
        view = null;

    }
}
