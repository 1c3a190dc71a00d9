/*
 * Binds RealPersonVerifyActivity's back button, title and content frame from source, and routes
 * back button taps to onBackClick. unbind clears the three fields, detaches the listener and
 * throws if called twice.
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

public class RealPersonVerifyActivity_ViewBinding implements Unbinder {
  private RealPersonVerifyActivity target;

  /**
   * Kept so unbind can remove the listener after the activity's btn_back field has been nulled.
   */
  private View btnBackView;

  public RealPersonVerifyActivity_ViewBinding(final RealPersonVerifyActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException when btn_back is missing from source, naming both the field and
    // the method in the message.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btn_back' and method 'onBackClick'");
    target.btn_back = Utils.castView(view, R.id.btn_back, "field 'btn_back'", ImageButton.class);
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBackClick();
      }
    });
    target.title_text = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'title_text'", TextView.class);
    target.frame_content = Utils.findRequiredViewAsType(source, R.id.frame_content, "field 'frame_content'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    RealPersonVerifyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_back = null;
    target.title_text = null;
    target.frame_content = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
