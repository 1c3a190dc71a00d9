/*
 * Looks up the six views of a contact row by resource id and stores them in a
 * ContactAllAdapter.ContactViewHolder, and unbind nulls them again. Every lookup uses
 * ButterKnife's required-view check, so a layout missing one of these ids, or holding a different
 * view type there, fails when the holder is built.
 */
package com.brarano.app.ui.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.halolo.me.R;

public class ContactAllAdapter$ContactViewHolder_ViewBinding implements Unbinder {
    private ContactAllAdapter.ContactViewHolder target;

    /**
     * Assigns headerImage and btn_send as ImageView, status as ImageButton, and the two name views
     * and btn_oprate as TextView.
     */
    public ContactAllAdapter$ContactViewHolder_ViewBinding(ContactAllAdapter.ContactViewHolder target, View source) {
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
        ContactAllAdapter.ContactViewHolder target = this.target;
        // Calling unbind a second time fails here, since the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, so each binding unbinds only once.
        this.target = null;

        target.headerImage = null;
        target.tvUsername = null;
        target.tvContactname = null;
        target.btn_oprate = null;
        target.btn_send = null;
        target.status = null;
    }
}
