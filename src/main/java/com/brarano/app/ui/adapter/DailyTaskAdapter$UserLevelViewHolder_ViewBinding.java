/*
 * Looks up the five views of a daily task row by resource id and stores them in a
 * DailyTaskAdapter.UserLevelViewHolder, and unbind clears them. Each lookup goes through
 * ButterKnife's required-view check, so a missing id or a wrong view type in the layout fails when
 * the holder is built.
 */
package com.brarano.app.ui.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.halolo.me.R;

public class DailyTaskAdapter$UserLevelViewHolder_ViewBinding implements Unbinder {
    private DailyTaskAdapter.UserLevelViewHolder target;

    /**
     * btn is cast to Button; tvNum, tvDesc, tvValue and tvTitle are cast to TextView.
     */
    public DailyTaskAdapter$UserLevelViewHolder_ViewBinding(DailyTaskAdapter.UserLevelViewHolder target, View source) {
        this.target = target;

        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'tvNum'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
        target.tvValue = Utils.findRequiredViewAsType(source, R.id.tvValue, "field 'tvValue'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.btn = Utils.findRequiredViewAsType(source, R.id.btn, "field 'btn'", Button.class);
    }

    @Override
    public void unbind() {
        DailyTaskAdapter.UserLevelViewHolder target = this.target;
        // A second unbind call fails here, since target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvNum = null;
        target.tvDesc = null;
        target.tvValue = null;
        target.tvTitle = null;
        target.btn = null;
    }
}
