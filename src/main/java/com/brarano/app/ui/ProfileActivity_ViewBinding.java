/*
 * Connects ProfileActivity to its inflated layout. The constructor looks up each view by id in
 * source, casts it and stores it in the matching activity field, and attaches a click listener
 * that calls onViewClicked to six of them. unbind reverses this by clearing the activity's fields
 * and detaching those listeners, and it may run only once per binding. The six listener views are
 * also kept in fields here, because unbind must still reach them after the activity's references
 * are nulled.
 */
package com.brarano.app.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.halolo.me.R;

public class ProfileActivity_ViewBinding implements Unbinder {
  /**
   * This field is cleared by unbind, and a null value marks the binding as already released.
   */
  private ProfileActivity target;

  /**
   * These views are kept apart from the activity's fields so that unbind can detach their
   * listeners after those fields have been set to null.
   */
  private View tvIdView;
  private View iconVipView;
  private View userGiftLayoutView;
  private View commentLayoutView;
  private View btnBackView;
  private View btnRightView;

  /**
   * findRequiredView and findRequiredViewAsType throw IllegalStateException if the id is missing
   * from source, and the description string names the field in that message. castView fails the
   * same way when the view has a different type.
   */
  public ProfileActivity_ViewBinding(ProfileActivity target, View source) {
    this.target = target;

    target.bgHeader = Utils.findRequiredViewAsType(source, R.id.bg_header, "field 'bgHeader'", ImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    // The local variable is reused for each view that also gets a listener, so each of those views
    // is saved to its own field right after lookup.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_id, "field 'tvId' and method 'onViewClicked'");
    target.tvId = Utils.castView(view, R.id.tv_id, "field 'tvId'", TextView.class);
    tvIdView = view;
    // DebouncingOnClickListener ignores a click that follows another too quickly. It passes the
    // clicked view through, so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_vip, "field 'iconVip' and method 'onViewClicked'");
    target.iconVip = Utils.castView(view, R.id.icon_vip, "field 'iconVip'", ImageView.class);
    iconVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.ratingbarReceiveJudge = Utils.findRequiredViewAsType(source, R.id.ratingbarReceiveJudge, "field 'ratingbarReceiveJudge'", RatingBar.class);
    target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tvCommentCount'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_gift_layout, "field 'userGiftLayout' and method 'onViewClicked'");
    target.userGiftLayout = Utils.castView(view, R.id.user_gift_layout, "field 'userGiftLayout'", RelativeLayout.class);
    userGiftLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_layout, "field 'commentLayout' and method 'onViewClicked'");
    target.commentLayout = Utils.castView(view, R.id.comment_layout, "field 'commentLayout'", RelativeLayout.class);
    commentLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnRight, "field 'btnRight' and method 'onViewClicked'");
    target.btnRight = Utils.castView(view, R.id.btnRight, "field 'btnRight'", ImageButton.class);
    btnRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // titleLine is stored as a plain View, so no type check or cast is made for it.
    target.titleLine = Utils.findRequiredView(source, R.id.titleLine, "field 'titleLine'");
    target.giftLayout = Utils.findRequiredViewAsType(source, R.id.gift_layout, "field 'giftLayout'", LinearLayout.class);
    target.btnCall = Utils.findRequiredViewAsType(source, R.id.btn_call, "field 'btnCall'", Button.class);
  }

  @Override
  public void unbind() {
    ProfileActivity target = this.target;
    // Reading target and setting the field to null first makes a second unbind call throw instead
    // of working on an already released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field stops the activity from holding on to views of a layout that is being
    // torn down; code that touches these fields after unbind gets null.
    target.bgHeader = null;
    target.tvNickname = null;
    target.tvDesc = null;
    target.tvId = null;
    target.iconVip = null;
    target.tvPrice = null;
    target.ratingbarReceiveJudge = null;
    target.tvCommentCount = null;
    target.tvLocation = null;
    target.userGiftLayout = null;
    target.commentLayout = null;
    target.btnBack = null;
    target.titleText = null;
    target.btnRight = null;
    target.titleLine = null;
    target.giftLayout = null;
    target.btnCall = null;

    // Listeners are removed through the saved views rather than the activity fields, which are
    // already null at this point.
    tvIdView.setOnClickListener(null);
    tvIdView = null;
    iconVipView.setOnClickListener(null);
    iconVipView = null;
    userGiftLayoutView.setOnClickListener(null);
    userGiftLayoutView = null;
    commentLayoutView.setOnClickListener(null);
    commentLayoutView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnRightView.setOnClickListener(null);
    btnRightView = null;
  }
}
