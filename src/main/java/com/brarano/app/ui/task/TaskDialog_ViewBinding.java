/*
 * ButterKnife binding for TaskDialog that assigns its list, header image and close button, and
 * routes close clicks to onViewClicked, which dismisses the dialog.
 */
package com.brarano.app.ui.task;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.halolo.me.R;
import com.brarano.app.ui.widget.rclayout.RCImageView;

public class TaskDialog_ViewBinding implements Unbinder {
    private TaskDialog target;

    private View closeView;

    public TaskDialog_ViewBinding(final TaskDialog target, View source) {
        this.target = target;

        target.rlTask = Utils.findRequiredViewAsType(source, R.id.rlTask, "field 'rlTask'", RecyclerView.class);
        target.ivTop = Utils.findRequiredViewAsType(source, R.id.ivTop, "field 'ivTop'", RCImageView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.ivClose, "field 'ivClose' and method 'onViewClicked'");
        target.ivClose = Utils.castView(view, R.id.ivClose, "field 'ivClose'", ImageView.class);
        // Kept so unbind can detach the click listener after the target's field has been cleared.
        closeView = view;
        // DebouncingOnClickListener drops a repeat click that arrives before the first has been
        // handled, so a quick double tap dismisses only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        TaskDialog target = this.target;
        // A second unbind throws here, since the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlTask = null;
        target.ivTop = null;
        target.ivClose = null;

        closeView.setOnClickListener(null);
        closeView = null;
    }
}
