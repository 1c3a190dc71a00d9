/*
 * Connects ApplyMasterActivity to its layout. ibBottom and buttonFirst are bound both as fields
 * and as click sources, llGooglePoxy only as a field, and tvGoogleRule and btnRight only as click
 * sources. Each click calls the matching activity method, with btnRight calling layoutHelpOnClick.
 * unbind undoes all of this and succeeds only once.
 */
package com.brarano.app.ui.videogame;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.halolo.me.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class ApplyMasterActivity_ViewBinding implements Unbinder {
    private ApplyMasterActivity target;

    private View ibBottomView;
    private View buttonFirstView;
    private View tvGoogleRuleView;
    private View btnRightView;

    public ApplyMasterActivity_ViewBinding(ApplyMasterActivity target, View source) {
        this.target = target;

        View view;
        // The view is found once, cast to the field type and kept so unbind can remove its
        // listener. castView throws if the view is not a RoundedImageView.
        view = Utils.findRequiredView(source, R.id.ibBottom, "field 'ibBottom' and method 'ibBottomOnClick'");
        target.ibBottom = Utils.castView(view, R.id.ibBottom, "field 'ibBottom'", RoundedImageView.class);
        ibBottomView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.ibBottomOnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonFirst, "field 'buttonFirst' and method 'buttonFirstOnClick'");
        target.buttonFirst = Utils.castView(view, R.id.buttonFirst, "field 'buttonFirst'", Button.class);
        buttonFirstView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.buttonFirstOnClick();
            }
        });
        // Bound only as a field, so no view reference is kept here for unbind.
        target.llGooglePoxy = Utils.findRequiredViewAsType(source, R.id.llGooglePoxy, "field 'llGooglePoxy'",
                LinearLayout.class);
        tvGoogleRuleView = Utils.findRequiredView(source, R.id.tvGoogleRule, "method 'tvGoogleRuleOnClick'");
        tvGoogleRuleView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.tvGoogleRuleOnClick();
            }
        });
        btnRightView = Utils.findRequiredView(source, R.id.btnRight, "method 'layoutHelpOnClick'");
        btnRightView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.layoutHelpOnClick();
            }
        });
    }

    @Override
    public void unbind() {
        ApplyMasterActivity target = this.target;
        // Nulling target first makes a second unbind fail here rather than on views that are
        // already cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ibBottom = null;
        target.buttonFirst = null;
        target.llGooglePoxy = null;

        ibBottomView.setOnClickListener(null);
        ibBottomView = null;
        buttonFirstView.setOnClickListener(null);
        buttonFirstView = null;
        tvGoogleRuleView.setOnClickListener(null);
        tvGoogleRuleView = null;
        btnRightView.setOnClickListener(null);
        btnRightView = null;
    }
}
