/*
 * Binds the grid tile's header image, description text and nickname views to a
 * MainRankAdapter.GridViewHolder by looking each one up by id in the tile's view, and clears them
 * again in unbind.
 */
package com.brarano.app.ui.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.halolo.me.R;

public class MainRankAdapter$GridViewHolder_ViewBinding implements Unbinder {
  private MainRankAdapter.GridViewHolder target;

  public MainRankAdapter$GridViewHolder_ViewBinding(MainRankAdapter.GridViewHolder target, View source) {
    this.target = target;

    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
  }

  @Override
  public void unbind() {
    MainRankAdapter.GridViewHolder target = this.target;
    // A second call to unbind fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivHeader = null;
    target.tvDesc = null;
    target.tvNickname = null;

    this.target = null;
  }
}
