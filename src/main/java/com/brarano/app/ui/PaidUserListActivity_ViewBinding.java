/*
 * Connects PaidUserListActivity's view fields to the inflated layout and clears them. The
 * constructor finds each required view by id, casts it and stores it in the activity's
 * package-private field. It gives the back button a debounced listener calling onViewClicked.
 * unbind nulls the fields and detaches that listener, once.
 */
package com.brarano.app.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.halolo.me.R;

public class PaidUserListActivity_ViewBinding implements Unbinder {
  private PaidUserListActivity target;

  /**
   * Held apart from target.btnBack so unbind can remove the listener after that field is nulled.
   */
  private View viewBtnBack;

  public PaidUserListActivity_ViewBinding(final PaidUserListActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the error raised when the id is missing or the view
    // has the wrong type.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    // The remaining views have no handlers and are only looked up and cast.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.rightTextButton = Utils.findRequiredViewAsType(source, R.id.right_text_button, "field 'rightTextButton'", TextView.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btnRight, "field 'btnRight'", ImageButton.class);
    target.titleLine = Utils.findRequiredView(source, R.id.titleLine, "field 'titleLine'");
    target.frameContainer = Utils.findRequiredViewAsType(source, R.id.frame_container, "field 'frameContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    PaidUserListActivity target = this.target;
    // A second unbind fails here since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.titleText = null;
    target.rightTextButton = null;
    target.btnRight = null;
    target.titleLine = null;
    target.frameContainer = null;

    // Removing the listener keeps a late click from calling onViewClicked on an activity with null
    // fields.
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
  }
}
