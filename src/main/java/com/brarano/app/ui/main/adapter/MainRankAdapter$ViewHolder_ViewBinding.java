/*
 * Binds the nine views of a linear rank row to a MainRankAdapter.ViewHolder by looking up each id
 * in the row's view. These are the rank badge, avatar, level, name, rich level, diamond count,
 * online status, country flag and VIP badge. unbind nulls each field and then the holder
 * reference, so unbinding twice throws.
 */
package com.brarano.app.ui.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.halolo.me.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MainRankAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MainRankAdapter.ViewHolder target;

  public MainRankAdapter$ViewHolder_ViewBinding(MainRankAdapter.ViewHolder target, View source) {
    this.target = target;

    target.rankView = Utils.findRequiredViewAsType(source, R.id.rank_view, "field 'rankView'", TextView.class);
    // The avatar is looked up as a CircleImageView rather than a plain ImageView, because the
    // adapter sets border width and color on it for ranked rows.
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", CircleImageView.class);
    target.tvUserLevel = Utils.findRequiredViewAsType(source, R.id.tv_user_level, "field 'tvUserLevel'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.richLevel = Utils.findRequiredViewAsType(source, R.id.rich_level, "field 'richLevel'", TextView.class);
    target.diamondLevel = Utils.findRequiredViewAsType(source, R.id.diamond_level, "field 'diamondLevel'", TextView.class);
    target.tvOnline = Utils.findRequiredViewAsType(source, R.id.tv_online, "field 'tvOnline'", TextView.class);
    target.ivCountryFlag = Utils.findRequiredViewAsType(source, R.id.iv_country_flag, "field 'ivCountryFlag'", ImageView.class);
    target.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);
  }

  @Override
  public void unbind() {
    MainRankAdapter.ViewHolder target = this.target;
    // target is null only after an earlier unbind, so this check turns a repeated call into an
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rankView = null;
    target.ivHeader = null;
    target.tvUserLevel = null;
    target.tvUserName = null;
    target.richLevel = null;
    target.diamondLevel = null;
    target.tvOnline = null;
    target.ivCountryFlag = null;
    target.ivVip = null;

    this.target = null;
  }
}
