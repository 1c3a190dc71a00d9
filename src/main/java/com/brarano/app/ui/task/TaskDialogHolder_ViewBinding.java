/*
 * ButterKnife binding for TaskDialogHolder: the constructor looks up each row view by id and
 * assigns it to the holder's fields, and unbind clears them again.
 */
package com.brarano.app.ui.task;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.halolo.me.R;

public class TaskDialogHolder_ViewBinding implements Unbinder {
    private TaskDialogHolder target;

    public TaskDialogHolder_ViewBinding(TaskDialogHolder target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException if the id is missing from the layout or the
        // view has another type; the quoted field name goes into that message.
        target.ivImg = Utils.findRequiredViewAsType(source, R.id.ivImg, "field 'ivImg'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvGiftName = Utils.findRequiredViewAsType(source, R.id.tvGiftName, "field 'tvGiftName'", TextView.class);
        target.tvDiamond = Utils.findRequiredViewAsType(source, R.id.tvDiamond, "field 'tvDiamond'", TextView.class);
        target.tvDiamondBonus = Utils.findRequiredViewAsType(source, R.id.tvDiamondBonus, "field 'tvDiamondBonus'", TextView.class);
        target.ivBonus = Utils.findRequiredViewAsType(source, R.id.ivBonus, "field 'ivBonus'", ImageView.class);
        target.tvDone = Utils.findRequiredViewAsType(source, R.id.tvDone, "field 'tvDone'", TextView.class);
    }

    @Override
    public void unbind() {
        TaskDialogHolder target = this.target;
        // A second unbind is rejected: target is nulled on the first call, so a later call fails
        // here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivImg = null;
        target.tvTitle = null;
        target.tvGiftName = null;
        target.tvDiamond = null;
        target.tvDiamondBonus = null;
        target.ivBonus = null;
        target.tvDone = null;
    }
}
