/*
 * Attaches the views of one user comment row to a UserCommentAdapter.UserCommentHolder: avatar,
 * name, date, comment text and a divider view. unbind nulls them all.
 */
package com.brarano.app.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.halolo.me.R;

public class UserCommentAdapter$UserCommentHolder_ViewBinding implements Unbinder {
  private UserCommentAdapter.UserCommentHolder target;

  public UserCommentAdapter$UserCommentHolder_ViewBinding(UserCommentAdapter.UserCommentHolder target,
      View source) {
    this.target = target;

    // A lookup throws if its id is missing or the view is not of the requested class; the quoted
    // text names the field.
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.ivHeader, "field 'ivHeader'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tvComment, "field 'tvComment'", TextView.class);
    // findRequiredView skips the type check, so vSplider is held as a plain View.
    target.vSplider = Utils.findRequiredView(source, R.id.vSplider, "field 'vSplider'");
  }

  @Override
  public void unbind() {
    UserCommentAdapter.UserCommentHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeader = null;
    target.tvName = null;
    target.tvDate = null;
    target.tvComment = null;
    target.vSplider = null;
  }
}
