/*
 * Fills VideoCoverActivity's view fields from a root view by resource id and sends clicks on
 * btn_back and btn_upload to its onViewClicked. Each lookup goes through ButterKnife's
 * required-view helpers, which throw with the quoted field name in the message when an id is
 * absent or the view has the wrong type. unbind reverses all of it and may be called only once.
 */
package com.brarano.app.ui;

import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.halolo.me.R;

public class VideoCoverActivity_ViewBinding implements Unbinder {
  private VideoCoverActivity target;

  /**
   * Kept so unbind can detach the click listeners it set on these two views.
   */
  private View backClickView;
  private View uploadClickView;

  public VideoCoverActivity_ViewBinding(VideoCoverActivity target, View source) {
    this.target = target;

    target.notificationBar = Utils.findRequiredView(source, R.id.notification_bar, "field 'notificationBar'");
    View view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    backClickView = view;
    // ButterKnife's debouncing listener drops repeat clicks that arrive before the previous one
    // has been handled, so a double tap on back or upload triggers onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.rightTextButton = Utils.findRequiredViewAsType(source, R.id.right_text_button, "field 'rightTextButton'", TextView.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btnRight, "field 'btnRight'", ImageButton.class);
    target.titleLine = Utils.findRequiredView(source, R.id.titleLine, "field 'titleLine'");
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.approvedVideoGrid = Utils.findRequiredViewAsType(source, R.id.approvedVideoGrid, "field 'approvedVideoGrid'", GridLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", BGARefreshLayout.class);
    target.tvUpload = Utils.findRequiredViewAsType(source, R.id.tv_upload, "field 'tvUpload'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_upload, "field 'btnUpload' and method 'onViewClicked'");
    target.btnUpload = Utils.castView(view, R.id.btn_upload, "field 'btnUpload'", LinearLayout.class);
    uploadClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    VideoCoverActivity target = this.target;
    // A second unbind is an error. Clearing target first makes any later call fail here before
    // touching the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.notificationBar = null;
    target.btnBack = null;
    target.titleText = null;
    target.rightTextButton = null;
    target.btnRight = null;
    target.titleLine = null;
    target.tvTips = null;
    target.approvedVideoGrid = null;
    target.refreshLayout = null;
    target.tvUpload = null;
    target.btnUpload = null;

    // Detaching the listeners stops the anonymous classes from holding the activity after unbind.
    backClickView.setOnClickListener(null);
    backClickView = null;
    uploadClickView.setOnClickListener(null);
    uploadClickView = null;
  }
}
