/*
 * Binds the avatar, nickname and message views of a live-mode chat row to the holder's fields, and
 * releases them on unbind.
 */
package com.brarano.app.ui.adapter.live;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.halolo.me.R;
import com.brarano.app.ui.widget.CCCircleImageView;

public class LiveModeMsgHolder_ViewBinding implements Unbinder {
  private LiveModeMsgHolder target;

  public LiveModeMsgHolder_ViewBinding(LiveModeMsgHolder target, View source) {
    this.target = target;

    // The avatar must be a CCCircleImageView in the layout. A missing id or a view of another
    // class makes the lookup throw, naming the field.
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.ivHeader, "field 'ivHeader'", CCCircleImageView.class);
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tvNick, "field 'tvNick'", TextView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tvMsg, "field 'tvMsg'", TextView.class);
  }

  @Override
  public void unbind() {
    LiveModeMsgHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first makes a second unbind fail at the check above.
    this.target = null;

    target.ivHeader = null;
    target.tvNick = null;
    target.tvMsg = null;
  }
}
