/*
 * Connects the profile screen's views to fields of a UserProfileActivity and wires five of them to
 * its onViewClicked(View) handler, using ButterKnife's runtime helpers. The constructor looks each
 * view up by id in source, casts it to the field's type and stores it on the target. The clickable
 * views are also kept in private fields here, so unbind can detach their listeners. unbind must
 * follow the constructor and may run only once: it nulls every target field and listener, and a
 * second call throws.
 */
package com.brarano.app.ui;

import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.halolo.me.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserProfileActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null here is how unbind detects a repeated call.
   */
  private UserProfileActivity target;

  /**
   * One such field exists for each view given a click listener, so unbind can remove that listener
   * later; views without listeners need no field here.
   */
  private View btnFollowView;

  private View btnBackView;

  private View btnRightView;

  private View tvGiftNumView;

  private View btnChatView;

  public UserProfileActivity_ViewBinding(UserProfileActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the quoted field when the id is
    // absent from source or the view has another type, so a mismatched layout fails at bind time
    // rather than later with a NullPointerException.
    target.bigUserHead = Utils.findRequiredViewAsType(source, R.id.big_user_head, "field 'bigUserHead'", ImageView.class);
    target.userHead = Utils.findRequiredViewAsType(source, R.id.user_head, "field 'userHead'", CircleImageView.class);
    // Scratch variable reused for each clickable view, because the same View is both cast into a
    // target field and given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.btn_follow, "field 'btnFollow' and method 'onViewClicked'");
    target.btnFollow = Utils.castView(view, R.id.btn_follow, "field 'btnFollow'", RelativeLayout.class);
    btnFollowView = view;
    // The debouncing listener drops further clicks until the main thread has run the re-enable it
    // posts after a click. All five clickable views forward to the same onViewClicked, and the
    // clicked view passed along is the only thing telling the handler which control was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tvFollow'", TextView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.tvSoco = Utils.findRequiredViewAsType(source, R.id.tv_soco, "field 'tvSoco'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.rbPrivateVideo = Utils.findRequiredViewAsType(source, R.id.rb_private_video, "field 'rbPrivateVideo'", RadioButton.class);
    target.rbVideo = Utils.findRequiredViewAsType(source, R.id.rb_video, "field 'rbVideo'", RadioButton.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    target.gridPrivateVideo = Utils.findRequiredViewAsType(source, R.id.grid_private_video, "field 'gridPrivateVideo'", GridLayout.class);
    target.gridVideo = Utils.findRequiredViewAsType(source, R.id.grid_video, "field 'gridVideo'", GridLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRight, "field 'btnRight' and method 'onViewClicked'");
    target.btnRight = Utils.castView(view, R.id.btnRight, "field 'btnRight'", ImageButton.class);
    btnRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivCountry = Utils.findRequiredViewAsType(source, R.id.iv_country, "field 'ivCountry'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_gift_num, "field 'tvGiftNum' and method 'onViewClicked'");
    target.tvGiftNum = Utils.castView(view, R.id.tv_gift_num, "field 'tvGiftNum'", TextView.class);
    tvGiftNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvChat = Utils.findRequiredViewAsType(source, R.id.tv_chat, "field 'tvChat'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_chat, "field 'btnChat' and method 'onViewClicked'");
    target.btnChat = Utils.castView(view, R.id.btn_chat, "field 'btnChat'", RelativeLayout.class);
    btnChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'tvEmpty'", TextView.class);
    // emptyView is bound as a plain View, so no cast or type check is applied.
    target.emptyView = Utils.findRequiredView(source, R.id.empty, "field 'emptyView'");
  }

  @Override
  public void unbind() {
    UserProfileActivity target = this.target;
    // Copying target to a local first lets the method null this.target at once and still clear the
    // activity's fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bigUserHead = null;
    target.userHead = null;
    target.btnFollow = null;
    target.tvFollow = null;
    target.tvNickname = null;
    target.tvId = null;
    target.tvAge = null;
    target.tvSoco = null;
    target.tvDesc = null;
    target.rbPrivateVideo = null;
    target.rbVideo = null;
    target.radioGroup = null;
    target.gridPrivateVideo = null;
    target.gridVideo = null;
    target.btnBack = null;
    target.btnRight = null;
    target.ivCountry = null;
    target.tvGiftNum = null;
    target.tvChat = null;
    target.btnChat = null;
    target.tvEmpty = null;
    target.emptyView = null;

    // The listeners close over the constructor's target parameter, not this.target, so removing
    // them is what stops these views from holding on to the activity.
    btnFollowView.setOnClickListener(null);
    btnFollowView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnRightView.setOnClickListener(null);
    btnRightView = null;
    tvGiftNumView.setOnClickListener(null);
    tvGiftNumView = null;
    btnChatView.setOnClickListener(null);
    btnChatView = null;
  }
}
