/*
 * Connects RealPersonVerifyFragment to its layout. The constructor looks up each required view by
 * id, stores it in the fragment's field and attaches click handlers, so that iv_upload calls
 * onVideoClicked and iv_avatar_upload calls onAvatarClicked. unbind reverses this by nulling the
 * fragment's view fields and removing the listeners, and it may run only once.
 */
package com.brarano.app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.halolo.me.R;
import com.makeramen.roundedimageview.RoundedImageView;

import de.hdodenhof.circleimageview.CircleImageView;

public class RealPersonVerifyFragment_ViewBinding implements Unbinder {
  private RealPersonVerifyFragment target;

  /**
   * Kept so unbind can remove the click listeners after the fragment's own fields are cleared.
   */
  private View viewUpload;

  private View viewAvatarUpload;

  public RealPersonVerifyFragment_ViewBinding(final RealPersonVerifyFragment target, View source) {
    this.target = target;

    View view;
    target.iv_step = Utils.findRequiredViewAsType(source, R.id.iv_step, "field 'iv_step'", ImageView.class);
    target.tv_type_txt = Utils.findRequiredViewAsType(source, R.id.tv_type_txt, "field 'tv_type_txt'", TextView.class);
    target.tv_type_tip_txt = Utils.findRequiredViewAsType(source, R.id.tv_type_tip_txt, "field 'tv_type_tip_txt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_upload, "field 'iv_upload' and method 'onVideoClicked'");
    target.iv_upload = Utils.castView(view, R.id.iv_upload, "field 'iv_upload'", RoundedImageView.class);
    viewUpload = view;
    // The debouncing listener ignores a click that arrives while the previous one is still being
    // posted, which keeps a quick double tap from starting two permission requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVideoClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_avatar_upload, "field 'iv_avatar_upload' and method 'onAvatarClicked'");
    target.iv_avatar_upload = Utils.castView(view, R.id.iv_avatar_upload, "field 'iv_avatar_upload'", CircleImageView.class);
    viewAvatarUpload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAvatarClicked();
      }
    });
  }

  @Override
  public void unbind() {
    RealPersonVerifyFragment target = this.target;
    // A second call throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_step = null;
    target.tv_type_txt = null;
    target.tv_type_tip_txt = null;
    target.iv_upload = null;
    target.iv_avatar_upload = null;

    viewUpload.setOnClickListener(null);
    viewUpload = null;
    viewAvatarUpload.setOnClickListener(null);
    viewAvatarUpload = null;
  }
}
