/*
 * Binds the profile header. Seven views are assigned to the holder's fields. Four clickable views
 * (the settings button and the following, gift and follow areas) each get a debouncing listener
 * that calls the holder's onClickVideo with the clicked view. Each clickable view is also kept in
 * a field of this binding, so that unbind can detach its listener before the reference is dropped.
 */
package com.brarano.app.ui.adapter.me;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.halolo.me.R;
import com.brarano.app.ui.widget.CCCircleImageView;

public class MeHeaderHolder_ViewBinding implements Unbinder {
  private MeHeaderHolder target;

  /**
   * The four view fields below exist only to remove listeners on unbind. None of these views is
   * stored on the holder.
   */
  private View settingButtonView;

  private View followingLayoutView;

  private View giftLayoutView;

  private View followLayoutView;

  public MeHeaderHolder_ViewBinding(final MeHeaderHolder target, View source) {
    this.target = target;

    View view;
    // Each typed lookup throws if its id is missing from the layout or the view is of another
    // class, naming the field in the error.
    target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layoutHeader, "field 'layoutHeader'", RelativeLayout.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.ivHeader, "field 'ivHeader'", CCCircleImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
    target.tvID = Utils.findRequiredViewAsType(source, R.id.tvID, "field 'tvID'", TextView.class);
    target.tvGiftValue = Utils.findRequiredViewAsType(source, R.id.tvGiftValue, "field 'tvGiftValue'", TextView.class);
    target.tvFollowValue = Utils.findRequiredViewAsType(source, R.id.tvFollowValue, "field 'tvFollowValue'", TextView.class);
    target.tvFollowingValue = Utils.findRequiredViewAsType(source, R.id.tvFollowingValue, "field 'tvFollowingValue'", TextView.class);
    // The quoted text names the method in the error thrown when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.ibSetting, "method 'onClickVideo'");
    settingButtonView = view;
    // The clicked view is passed through. Since all four areas call the same method, its id is
    // what tells the source apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickVideo(p0);
      }
    });
    // Uses the same routing as the settings button; the following area also calls onClickVideo.
    view = Utils.findRequiredView(source, R.id.followingLayout, "method 'onClickVideo'");
    followingLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickVideo(p0);
      }
    });
    // The gift area is routed to onClickVideo in the same way.
    view = Utils.findRequiredView(source, R.id.giftLayout, "method 'onClickVideo'");
    giftLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickVideo(p0);
      }
    });
    // The follow area is the fourth source of onClickVideo calls.
    view = Utils.findRequiredView(source, R.id.followLayout, "method 'onClickVideo'");
    followLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickVideo(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MeHeaderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target here makes a repeated unbind throw at the check above.
    this.target = null;

    target.layoutHeader = null;
    target.ivHeader = null;
    target.tvNickName = null;
    target.tvID = null;
    target.tvGiftValue = null;
    target.tvFollowValue = null;
    target.tvFollowingValue = null;

    // Each listener is cleared before its view reference is nulled, so a later tap on a view still
    // on screen no longer reaches the holder.
    settingButtonView.setOnClickListener(null);
    settingButtonView = null;
    followingLayoutView.setOnClickListener(null);
    followingLayoutView = null;
    giftLayoutView.setOnClickListener(null);
    giftLayoutView = null;
    followLayoutView.setOnClickListener(null);
    followLayoutView = null;
  }
}
