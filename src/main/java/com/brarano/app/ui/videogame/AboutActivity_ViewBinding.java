/*
 * Connects AboutActivity to its inflated layout. The constructor looks up the version label and
 * three clickable views in the source view, stores the label in the activity field and sends each
 * click to the matching activity method. unbind reverses this: it detaches the listeners and nulls
 * every reference so neither object keeps the other alive.
 */
package com.brarano.app.ui.videogame;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.halolo.me.R;

public class AboutActivity_ViewBinding implements Unbinder {
    private AboutActivity target;

    private View tvAgreementView;
    private View tvPrivacyView;
    private View btnBackView;

    /**
     * Each lookup throws if its id is absent from the layout, and the quoted text names the field
     * or method in that error.
     */
    public AboutActivity_ViewBinding(AboutActivity target, View source) {
        this.target = target;

        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tvVersion, "field 'tvVersion'", TextView.class);
        tvAgreementView = Utils.findRequiredView(source, R.id.tvAgreement, "method 'tvAgreementOnClick'");
        // DebouncingOnClickListener drops further clicks until the current one has been handled,
        // so a quick double tap calls the activity method only once.
        tvAgreementView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.tvAgreementOnClick();
            }
        });
        tvPrivacyView = Utils.findRequiredView(source, R.id.tvPrivacy, "method 'onClickPrivacy'");
        tvPrivacyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickPrivacy();
            }
        });
        btnBackView = Utils.findRequiredView(source, R.id.btn_back, "method 'onBack'");
        btnBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onBack();
            }
        });
    }

    @Override
    public void unbind() {
        AboutActivity target = this.target;
        // target is cleared before the views, so a second unbind call fails at this check instead
        // of touching views that are already nulled.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvVersion = null;

        tvAgreementView.setOnClickListener(null);
        tvAgreementView = null;
        tvPrivacyView.setOnClickListener(null);
        tvPrivacyView = null;
        btnBackView.setOnClickListener(null);
        btnBackView = null;
    }
}
