/*
 * Connects a ChatActivity to the views under a layout root and undoes that connection later. The
 * constructor looks up each view by id, casts it, stores it in the activity's fields and wires
 * eleven of them to the activity's onViewClicked(View) through Butter Knife's debouncing listener.
 * unbind() later clears those fields and detaches every listener. It must run after the
 * constructor and only once.
 */
package com.brarano.app.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.halolo.me.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.brarano.app.ui.widget.KeyboardLayout;

public class ChatActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views. It is set to null in unbind, and that null is what marks the
   * binding as already cleared.
   */
  private ChatActivity target;

  /**
   * Each clickable view is kept here as well as in the activity, so unbind can remove its listener
   * after the activity's fields are cleared.
   */
  private View viewBtnBack;

  private View viewIvHeader;

  private View viewSendmsg;

  private View viewBtnCall;

  private View viewBtnTakePhoto;

  private View viewBtnVideo;

  private View viewBtnVip;

  private View viewGiftLayout;

  private View viewBtnRight;

  /**
   * btn_exp and ll_userinfo have no field in the activity. These two fields are the only reference
   * the binding keeps to them.
   */
  private View viewBtnExp;

  private View viewLlUserinfo;

  /**
   * Utils.findRequiredView throws if the id is missing under source, and castView throws if the
   * view is not of the given class. A layout that lacks any of these ids or types therefore fails
   * here, before the screen is usable. The quoted description strings only name the field or
   * method in that error message.
   */
  public ChatActivity_ViewBinding(final ChatActivity target, View source) {
    this.target = target;

    View view;
    // Clickable views take three steps: a lookup, then a typed cast into the activity's field,
    // then a copy into a private field for unbind.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    viewBtnBack = view;
    // The clicked view is passed through, so onViewClicked must tell the buttons apart by their
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_header, "field 'iv_header' and method 'onViewClicked'");
    target.iv_header = Utils.castView(view, R.id.iv_header, "field 'iv_header'", RoundedImageView.class);
    viewIvHeader = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a click handler are found and cast in one call and stored only in the
    // activity.
    target.iv_online_status = Utils.findRequiredViewAsType(source, R.id.iv_online_status, "field 'iv_online_status'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.tvUserLevel = Utils.findRequiredViewAsType(source, R.id.tv_user_level, "field 'tvUserLevel'", TextView.class);
    target.richLevel = Utils.findRequiredViewAsType(source, R.id.rich_level, "field 'richLevel'", TextView.class);
    target.diamondLevel = Utils.findRequiredViewAsType(source, R.id.diamond_level, "field 'diamondLevel'", TextView.class);
    target.ivCountryFlag = Utils.findRequiredViewAsType(source, R.id.iv_country_flag, "field 'ivCountryFlag'", ImageView.class);
    target.tv_call = Utils.findRequiredViewAsType(source, R.id.tv_call, "field 'tv_call'", TextView.class);
    target.tv_accept = Utils.findRequiredViewAsType(source, R.id.tv_accept, "field 'tv_accept'", TextView.class);
    target.tv_gift = Utils.findRequiredViewAsType(source, R.id.tv_gift, "field 'tv_gift'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.sendmsg, "field 'sendmsg' and method 'onViewClicked'");
    target.sendmsg = Utils.castView(view, R.id.sendmsg, "field 'sendmsg'", ImageView.class);
    viewSendmsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.inputmsg = Utils.findRequiredViewAsType(source, R.id.inputmsg, "field 'inputmsg'", EditText.class);
    // recordView is stored as a plain View with no cast, so any view type under recode_view is
    // accepted.
    target.recordView = Utils.findRequiredView(source, R.id.recode_view, "field 'recordView'");
    target.dialogImg = Utils.findRequiredViewAsType(source, R.id.dialog_img, "field 'dialogImg'", ImageView.class);
    target.dialogImgCancel = Utils.findRequiredViewAsType(source, R.id.dialog_img_cancel, "field 'dialogImgCancel'", ImageView.class);
    target.dialogCloseImg = Utils.findRequiredViewAsType(source, R.id.dialog_close_img, "field 'dialogCloseImg'", ImageView.class);
    target.dialogRecText = Utils.findRequiredViewAsType(source, R.id.dialog_rec_text, "field 'dialogRecText'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", BGARefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_call, "field 'btnCall' and method 'onViewClicked'");
    target.btnCall = Utils.castView(view, R.id.btn_call, "field 'btnCall'", ImageView.class);
    viewBtnCall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_takePhoto, "field 'btnTakePhoto' and method 'onViewClicked'");
    target.btnTakePhoto = Utils.castView(view, R.id.btn_takePhoto, "field 'btnTakePhoto'", ImageView.class);
    viewBtnTakePhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_video, "field 'btnVideo' and method 'onViewClicked'");
    target.btnVideo = Utils.castView(view, R.id.btn_video, "field 'btnVideo'", ImageView.class);
    viewBtnVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_vip, "field 'btnVip' and method 'onViewClicked'");
    target.btnVip = Utils.castView(view, R.id.btn_vip, "field 'btnVip'", ImageView.class);
    viewBtnVip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.giftContent = Utils.findRequiredViewAsType(source, R.id.gift_content, "field 'giftContent'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.gift_layout, "field 'giftLayout' and method 'onViewClicked'");
    target.giftLayout = Utils.castView(view, R.id.gift_layout, "field 'giftLayout'", RelativeLayout.class);
    viewGiftLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRight, "field 'btnRight' and method 'onViewClicked'");
    target.btnRight = Utils.castView(view, R.id.btnRight, "field 'btnRight'", ImageButton.class);
    viewBtnRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.chatmenubar = Utils.findRequiredViewAsType(source, R.id.chatmenubar, "field 'chatmenubar'", KeyboardLayout.class);
    target.top_tip_bar = Utils.findRequiredViewAsType(source, R.id.top_tip_bar, "field 'top_tip_bar'", RelativeLayout.class);
    target.btn_top_bar = Utils.findRequiredViewAsType(source, R.id.btn_top_bar, "field 'btn_top_bar'", TextView.class);
    target.tv_top_bar = Utils.findRequiredViewAsType(source, R.id.tv_top_bar, "field 'tv_top_bar'", TextView.class);
    // Registered for clicks only: the view is found but never cast or stored in the activity.
    view = Utils.findRequiredView(source, R.id.btn_exp, "method 'onViewClicked'");
    viewBtnExp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_userinfo, "method 'onViewClicked'");
    viewLlUserinfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Clears the activity's references first, then the listeners. A second call finds target already
   * null and throws IllegalStateException.
   */
  @Override
  public void unbind() {
    ChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before any other work, so a later unbind call hits the guard above.
    this.target = null;

    // Only the activity's copies are cleared here. The views themselves are left in the hierarchy.
    target.btnBack = null;
    target.iv_header = null;
    target.iv_online_status = null;
    target.titleText = null;
    target.tvUserLevel = null;
    target.richLevel = null;
    target.diamondLevel = null;
    target.ivCountryFlag = null;
    target.tv_call = null;
    target.tv_accept = null;
    target.tv_gift = null;
    target.recyclerView = null;
    target.sendmsg = null;
    target.inputmsg = null;
    target.recordView = null;
    target.dialogImg = null;
    target.dialogImgCancel = null;
    target.dialogCloseImg = null;
    target.dialogRecText = null;
    target.refreshLayout = null;
    target.btnCall = null;
    target.btnTakePhoto = null;
    target.btnVideo = null;
    target.btnVip = null;
    target.giftContent = null;
    target.giftLayout = null;
    target.btnRight = null;
    target.chatmenubar = null;
    target.top_tip_bar = null;
    target.btn_top_bar = null;
    target.tv_top_bar = null;

    // Each stored view loses its click listener, so a late click can no longer reach the activity
    // through this binding.
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewIvHeader.setOnClickListener(null);
    viewIvHeader = null;
    viewSendmsg.setOnClickListener(null);
    viewSendmsg = null;
    viewBtnCall.setOnClickListener(null);
    viewBtnCall = null;
    viewBtnTakePhoto.setOnClickListener(null);
    viewBtnTakePhoto = null;
    viewBtnVideo.setOnClickListener(null);
    viewBtnVideo = null;
    viewBtnVip.setOnClickListener(null);
    viewBtnVip = null;
    viewGiftLayout.setOnClickListener(null);
    viewGiftLayout = null;
    viewBtnRight.setOnClickListener(null);
    viewBtnRight = null;
    viewBtnExp.setOnClickListener(null);
    viewBtnExp = null;
    viewLlUserinfo.setOnClickListener(null);
    viewLlUserinfo = null;
  }
}
