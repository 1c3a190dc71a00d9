/*
 * Looks up the six views PersonalTagActivity uses and stores them in its fields. A debounced click
 * listener on btnClose and on btnOK both call onViewClicked, which tells them apart by view id.
 * unbind clears those fields and both listeners, and it may run only once.
 */
package com.brarano.app.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.halolo.me.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class PersonalTagActivity_ViewBinding implements Unbinder {
    private PersonalTagActivity target;

    /**
     * Kept so that unbind can remove the listeners from exactly the views they were set on.
     */
    private View btnCloseView;
    private View btnOkView;

    public PersonalTagActivity_ViewBinding(final PersonalTagActivity target, View source) {
        this.target = target;

        target.ivBgHeader = Utils.findRequiredViewAsType(source, R.id.ivBgHeader, "field 'ivBgHeader'", ImageView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btnClose, "field 'btnClose' and method 'onViewClicked'");
        // castView checks that the view found under this id is an ImageView, and fails with the
        // field description if it is not.
        target.btnClose = Utils.castView(view, R.id.btnClose, "field 'btnClose'", ImageView.class);
        btnCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvHostName = Utils.findRequiredViewAsType(source, R.id.tvHostName, "field 'tvHostName'", TextView.class);
        target.choosedTagLayout = Utils.findRequiredViewAsType(source, R.id.choosedTagLayout, "field 'choosedTagLayout'", TagFlowLayout.class);
        view = Utils.findRequiredView(source, R.id.btnOK, "field 'btnOK' and method 'onViewClicked'");
        // Same check as for btnClose, but the type required here is Button.
        target.btnOK = Utils.castView(view, R.id.btnOK, "field 'btnOK'", Button.class);
        btnOkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tagList = Utils.findRequiredViewAsType(source, R.id.tagList, "field 'tagList'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // The local copy is used to clear the fields after this.target is nulled; a second call
        // throws.
        PersonalTagActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBgHeader = null;
        target.btnClose = null;
        target.tvHostName = null;
        target.choosedTagLayout = null;
        target.btnOK = null;
        target.tagList = null;

        // The listeners are removed so the views no longer call back into the released activity.
        btnCloseView.setOnClickListener(null);
        btnCloseView = null;
        btnOkView.setOnClickListener(null);
        btnOkView = null;
    }
}
