/*
 * Looks up the six views of a contact row by resource id and stores them in a
 * ContactAdapter.ViewHolder; unbind clears them. Each lookup uses ButterKnife's required-view
 * check, so the friend item layout must hold every id with the expected view type, or building the
 * holder fails.
 */
package com.brarano.app.ui.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.halolo.me.R;

public class ContactAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ContactAdapter.ViewHolder target;

    /**
     * headerImage and btn_send are cast to ImageView, status to ImageButton, and the username,
     * contact name and btn_oprate views to TextView.
     */
    public ContactAdapter$ViewHolder_ViewBinding(ContactAdapter.ViewHolder target, View source) {
        this.target = target;

        target.headerImage = Utils.findRequiredViewAsType(source, R.id.header_image, "field 'headerImage'", ImageView.class);
        target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
        target.tvContactname = Utils.findRequiredViewAsType(source, R.id.tv_contactname, "field 'tvContactname'", TextView.class);
        target.btn_oprate = Utils.findRequiredViewAsType(source, R.id.btn_oprate, "field 'btn_oprate'", TextView.class);
        target.btn_send = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'btn_send'", ImageView.class);
        target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", ImageButton.class);
    }

    @Override
    public void unbind() {
        ContactAdapter.ViewHolder target = this.target;
        // A second unbind call fails here because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the reference before clearing fields means each binding can be unbound only
        // once.
        this.target = null;

        target.headerImage = null;
        target.tvUsername = null;
        target.tvContactname = null;
        target.btn_oprate = null;
        target.btn_send = null;
        target.status = null;
    }
}
