/*
 * Binds ChatPrivateVideoActivity's view fields to views found in the given source and wires three
 * click handlers. The withdraw label goes to onClickApplyOrWithdraw, the save label to onClickSave
 * and the back button to onClickBack. The constructor fails if any required id is missing or has
 * the wrong type. unbind clears the fields and listeners and may be called only once; afterwards
 * the activity's view fields are null.
 */
package com.brarano.app.ui.videogame;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.halolo.me.R;
import com.brarano.app.ui.video.view.VGBaseGsyVideoView;

public class ChatPrivateVideoActivity_ViewBinding implements Unbinder {
  private ChatPrivateVideoActivity target;

  /**
   * The three clickable views are kept so unbind can remove exactly the listeners set here.
   */
  private View viewWithDraw;

  private View viewSave;

  private View viewBack;

  public ChatPrivateVideoActivity_ViewBinding(final ChatPrivateVideoActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'tvTitle'", TextView.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", VGBaseGsyVideoView.class);
    target.tvDiamondDesc = Utils.findRequiredViewAsType(source, R.id.tvDiamondDesc, "field 'tvDiamondDesc'", TextView.class);
    target.tvDimond = Utils.findRequiredViewAsType(source, R.id.tvDimond, "field 'tvDimond'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvWithDraw, "field 'tvWithDraw' and method 'onClickApplyOrWithdraw'");
    target.tvWithDraw = Utils.castView(view, R.id.tvWithDraw, "field 'tvWithDraw'", TextView.class);
    viewWithDraw = view;
    // The debouncing listener drops repeat taps that arrive before its posted reset runs, so a
    // double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickApplyOrWithdraw();
      }
    });
    target.rlSave = Utils.findRequiredViewAsType(source, R.id.rlSave, "field 'rlSave'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tvSave, "field 'tvSave' and method 'onClickSave'");
    target.tvSave = Utils.castView(view, R.id.tvSave, "field 'tvSave'", TextView.class);
    viewSave = view;
    // Debouncing matters most here, because onClickSave sends a new save request every time it
    // runs with valid URLs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSave();
      }
    });
    target.tvApplyDesc = Utils.findRequiredViewAsType(source, R.id.tvApplyDesc, "field 'tvApplyDesc'", TextView.class);
    // The back button is looked up only to attach its click handler. No activity field holds it,
    // so unbind clears only its listener.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClickBack'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    ChatPrivateVideoActivity target = this.target;
    // A second call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.videoView = null;
    target.tvDiamondDesc = null;
    target.tvDimond = null;
    target.tvWithDraw = null;
    target.rlSave = null;
    target.tvSave = null;
    target.tvApplyDesc = null;

    // Removing the listeners drops the views' references to the activity, so the views no longer
    // keep it reachable after unbinding.
    viewWithDraw.setOnClickListener(null);
    viewWithDraw = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
