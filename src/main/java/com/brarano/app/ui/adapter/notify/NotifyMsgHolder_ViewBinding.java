/*
 * Connects NotifyMsgHolder's view fields to the views with matching ids inside the row. The
 * constructor looks up each id in source as the required type, so a layout missing one of these
 * ids fails at that point. unbind nulls every field and the target, and a second call throws
 * IllegalStateException.
 */
package com.brarano.app.ui.adapter.notify;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.halolo.me.R;
import com.makeramen.roundedimageview.RoundedImageView;

import de.hdodenhof.circleimageview.CircleImageView;

public class NotifyMsgHolder_ViewBinding implements Unbinder {
  private NotifyMsgHolder target;

  public NotifyMsgHolder_ViewBinding(NotifyMsgHolder target, View source) {
    this.target = target;

    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", CircleImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvDate2 = Utils.findRequiredViewAsType(source, R.id.tvDate2, "field 'tvDate2'", TextView.class);
    // The layout id here is iv_image, while the field is named ivImage.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", RoundedImageView.class);
    target.vLine = Utils.findRequiredView(source, R.id.vLine, "field 'vLine'");
  }

  @Override
  public void unbind() {
    NotifyMsgHolder target = this.target;
    // target is nulled before the fields are, so a repeated unbind is caught here instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.tvTitle = null;
    target.tvDesc = null;
    target.tvDate = null;
    target.tvDate2 = null;
    target.ivImage = null;
    target.vLine = null;
  }
}
