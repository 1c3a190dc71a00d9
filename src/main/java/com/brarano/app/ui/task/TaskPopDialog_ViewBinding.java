/*
 * ButterKnife binding for TaskPopDialog that assigns the message view and sends clicks on both the
 * close and go buttons to onViewClicked with the clicked view.
 */
package com.brarano.app.ui.task;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.halolo.me.R;

public class TaskPopDialog_ViewBinding implements Unbinder {
    private TaskPopDialog target;

    /**
     * The button views are kept only so unbind can remove their listeners; the dialog has no
     * fields for them.
     */
    private View ivCloseView;

    private View tvGoView;

    public TaskPopDialog_ViewBinding(final TaskPopDialog target, View source) {
        this.target = target;

        target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tvMsg, "field 'tvMsg'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.ivClose, "method 'onViewClicked'");
        ivCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passing p0 lets onViewClicked tell the buttons apart by id.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvGo, "method 'onViewClicked'");
        tvGoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        TaskPopDialog target = this.target;
        // Rejects a second unbind; the first removes the click listeners so the views no longer
        // call into the released dialog.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvMsg = null;

        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
        tvGoView.setOnClickListener(null);
        tvGoView = null;
    }
}
