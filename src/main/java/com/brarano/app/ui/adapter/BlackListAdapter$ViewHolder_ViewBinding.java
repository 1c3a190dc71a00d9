/*
 * Looks up the three views of a blacklist row by resource id and stores them in the given
 * ViewHolder, and unbind later clears them. Each lookup goes through ButterKnife's required-view
 * check, so a row layout missing an id, or holding the wrong view type there, fails at bind time.
 */
package com.brarano.app.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.halolo.me.R;
import com.brarano.app.ui.widget.CCCircleImageView;

public class BlackListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private BlackListAdapter.ViewHolder target;

    /**
     * Fills ivHeader, tvName and btnRemove from the inflated row, using the btn_remove id for
     * btnRemove.
     */
    public BlackListAdapter$ViewHolder_ViewBinding(BlackListAdapter.ViewHolder target, View source) {
        this.target = target;

        target.ivHeader = Utils.findRequiredViewAsType(source, R.id.ivHeader, "field 'ivHeader'", CCCircleImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.btnRemove = Utils.findRequiredViewAsType(source, R.id.btn_remove, "field 'btnRemove'", TextView.class);
    }

    @Override
    public void unbind() {
        BlackListAdapter.ViewHolder target = this.target;
        // A second unbind call fails here, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The holder reference is dropped before its fields are cleared, so each binding can be
        // unbound once.
        this.target = null;

        target.ivHeader = null;
        target.tvName = null;
        target.btnRemove = null;
    }
}
