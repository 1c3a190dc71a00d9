/*
 * Looks up the six views of a daily history row by resource id and stores them in a
 * DailyHistroyAdpater.DailyHistroyHolder; unbind clears them. The lookups use ButterKnife's
 * required-view check, so the item layout must hold every id with the matching view type or holder
 * creation fails.
 */
package com.brarano.app.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.halolo.me.R;
import com.brarano.app.ui.widget.CCCircleImageView;

public class DailyHistroyAdpater$DailyHistroyHolder_ViewBinding implements Unbinder {
    private DailyHistroyAdpater.DailyHistroyHolder target;

    /**
     * ivHeader is cast to CCCircleImageView; name, date, diamond, type and card are all TextView.
     */
    public DailyHistroyAdpater$DailyHistroyHolder_ViewBinding(DailyHistroyAdpater.DailyHistroyHolder target,
            View source) {
        this.target = target;

        target.ivHeader = Utils.findRequiredViewAsType(source, R.id.ivHeader, "field 'ivHeader'", CCCircleImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
        target.tvDiamond = Utils.findRequiredViewAsType(source, R.id.tvDiamond, "field 'tvDiamond'", TextView.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
        target.tvCard = Utils.findRequiredViewAsType(source, R.id.tvCard, "field 'tvCard'", TextView.class);
    }

    @Override
    public void unbind() {
        DailyHistroyAdpater.DailyHistroyHolder target = this.target;
        // A second unbind call fails here because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference first makes any later unbind call stop at the check above.
        this.target = null;

        target.ivHeader = null;
        target.tvName = null;
        target.tvDate = null;
        target.tvDiamond = null;
        target.tvType = null;
        target.tvCard = null;
    }
}
