/*
 * Binds the game-result dialog's text views and early-exit row into VideoGameResultDialog.Builder,
 * and routes taps on the cancel button to its onClickCancel. The cancel button gets no field; it
 * is held only in the view member so that unbind can remove its listener.
 */
package com.brarano.app.ui.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.halolo.me.R;

public class VideoGameResultDialog$Builder_ViewBinding implements Unbinder {
  private VideoGameResultDialog.Builder target;

  private View view;

  public VideoGameResultDialog$Builder_ViewBinding(final VideoGameResultDialog.Builder target,
      View source) {
    this.target = target;

    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvTimeAward = Utils.findRequiredViewAsType(source, R.id.tvTimeAward, "field 'tvTimeAward'", TextView.class);
    target.tvAward = Utils.findRequiredViewAsType(source, R.id.tvAward, "field 'tvAward'", TextView.class);
    target.tvEarlyOut = Utils.findRequiredViewAsType(source, R.id.tvEarlyOut, "field 'tvEarlyOut'", TextView.class);
    target.llEarlyOut = Utils.findRequiredViewAsType(source, R.id.llEarlyOut, "field 'llEarlyOut'", LinearLayout.class);
    // buttonOK is only stored here; its click handler is installed later by the builder's
    // setListener.
    target.buttonOK = Utils.findRequiredViewAsType(source, R.id.buttonOK, "field 'buttonOK'", TextView.class);
    // The debouncing listener suppresses taps that arrive in quick succession, so a quick double
    // tap cancels once.
    view = Utils.findRequiredView(source, R.id.buttonCancel, "method 'onClickCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickCancel();
      }
    });
  }

  @Override
  public void unbind() {
    VideoGameResultDialog.Builder target = this.target;
    // Unbinding twice throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
    target.tvTimeAward = null;
    target.tvAward = null;
    target.tvEarlyOut = null;
    target.llEarlyOut = null;
    target.buttonOK = null;

    view.setOnClickListener(null);
    view = null;
  }
}
