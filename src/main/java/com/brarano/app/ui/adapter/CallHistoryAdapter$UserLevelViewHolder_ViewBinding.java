/*
 * Looks up the eleven views of a call history row by resource id and stores them in a
 * CallHistoryAdapter.UserLevelViewHolder; unbind nulls them again. The lookups use ButterKnife's
 * required-view check, so a missing id or a view of another type in the item layout fails when the
 * holder is built, with the field name in the message. The holder's field names must match the
 * names assigned here, including the underscore-style ones such as tv_level and iv_vip.
 */
package com.brarano.app.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.halolo.me.R;
import com.brarano.app.ui.widget.CCCircleImageView;

public class CallHistoryAdapter$UserLevelViewHolder_ViewBinding implements Unbinder {
    private CallHistoryAdapter.UserLevelViewHolder target;

    /**
     * Runs once per holder; ivHeader is cast to CCCircleImageView, iv_vip, iv_status_icon and
     * ivOnlineStatus to ImageView, and the rest to TextView.
     */
    public CallHistoryAdapter$UserLevelViewHolder_ViewBinding(CallHistoryAdapter.UserLevelViewHolder target, View source) {
        this.target = target;

        target.tv_level = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tv_level'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.tvFrom = Utils.findRequiredViewAsType(source, R.id.tvFrom, "field 'tvFrom'", TextView.class);
        target.iv_vip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'iv_vip'", ImageView.class);
        target.tv_call_id = Utils.findRequiredViewAsType(source, R.id.tv_call_id, "field 'tv_call_id'", TextView.class);
        target.ivHeader = Utils.findRequiredViewAsType(source, R.id.ivHeader, "field 'ivHeader'", CCCircleImageView.class);
        target.iv_status_icon = Utils.findRequiredViewAsType(source, R.id.iv_status_icon, "field 'iv_status_icon'", ImageView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
        target.ivOnlineStatus = Utils.findRequiredViewAsType(source, R.id.ivOnlineStatus, "field 'ivOnlineStatus'", ImageView.class);
        target.tv_accept = Utils.findRequiredViewAsType(source, R.id.tv_accept, "field 'tv_accept'", TextView.class);
        target.tv_gift = Utils.findRequiredViewAsType(source, R.id.tv_gift, "field 'tv_gift'", TextView.class);
    }

    @Override
    public void unbind() {
        CallHistoryAdapter.UserLevelViewHolder target = this.target;
        // Unbinding twice fails here, since the first call left target null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared first, so a later call sees null and stops at the check above.
        this.target = null;

        target.tv_level = null;
        target.tvName = null;
        target.tvFrom = null;
        target.iv_vip = null;
        target.tv_call_id = null;
        target.ivHeader = null;
        target.iv_status_icon = null;
        target.tvDesc = null;
        target.ivOnlineStatus = null;
        target.tv_accept = null;
        target.tv_gift = null;
    }
}
