/*
 * Connects a RecvGiftAdapter.ViewHolder to the views of one inflated row. The constructor finds
 * each required child of source by id and stores it, typed, in the holder's fields, and unbind
 * later nulls those fields. The holder's own constructor reaches this class through
 * ButterKnife.bind.
 */
package com.brarano.app.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.halolo.me.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class RecvGiftAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value afterwards marks the binding as cleared.
   */
  private RecvGiftAdapter.ViewHolder target;

  public RecvGiftAdapter$ViewHolder_ViewBinding(RecvGiftAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the given class;
    // the quoted text names the field in that error.
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", CircleImageView.class);
    target.tvUserLevel = Utils.findRequiredViewAsType(source, R.id.tv_user_level, "field 'tvUserLevel'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.richLevel = Utils.findRequiredViewAsType(source, R.id.rich_level, "field 'richLevel'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
    target.ivOnlineStatus = Utils.findRequiredViewAsType(source, R.id.ivOnlineStatus, "field 'ivOnlineStatus'", ImageView.class);
  }

  @Override
  public void unbind() {
    RecvGiftAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeader = null;
    target.tvUserLevel = null;
    target.tvUserName = null;
    target.richLevel = null;
    target.tvTime = null;
    target.tvText = null;
    target.ivOnlineStatus = null;
  }
}
