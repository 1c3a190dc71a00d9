/*
 * Binds FastModeActivity's layout views onto its package-private fields and wires its clicks,
 * following the ButterKnife binding pattern. The constructor looks each id up with
 * findRequiredView, which throws if the layout lacks that id. Clicks on rlButtons, ivTask,
 * ivClose, ivFullScreen and ivExit all go to onViewClicked through debouncing listeners. unbind
 * reverses this: it clears the target's fields and detaches every listener, and it may run only
 * once.
 */
package com.brarano.app.ui.videogame;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.halolo.me.R;

public class FastModeActivity_ViewBinding implements Unbinder {
  /**
   * target is set by the constructor and nulled by unbind, which uses that null to detect a second
   * call.
   */
  private FastModeActivity target;

  /**
   * These views are kept only so unbind can detach their listeners. ivClose, ivFullScreen and
   * ivExit have no field on the activity, only these references.
   */
  private View rlButtonsView;
  private View ivTaskView;
  private View ivCloseView;
  private View ivFullScreenView;
  private View ivExitView;

  public FastModeActivity_ViewBinding(FastModeActivity target, View source) {
    this.target = target;

    View view;
    target.flVideo = Utils.findRequiredViewAsType(source, R.id.flVideo, "field 'flVideo'", FrameLayout.class);
    // rlButtons is both a field and a click source, so the raw view is fetched once, cast for the
    // field, and kept for unbind.
    view = Utils.findRequiredView(source, R.id.rlButtons, "field 'rlButtons' and method 'onViewClicked'");
    target.rlButtons = Utils.castView(view, R.id.rlButtons, "field 'rlButtons'", RelativeLayout.class);
    rlButtonsView = view;
    // ButterKnife's debouncing listener ignores further clicks until it re-enables itself on a
    // later main-thread message, so rapid repeat taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlNoface = Utils.findRequiredViewAsType(source, R.id.rlNoface, "field 'rlNoface'", RelativeLayout.class);
    target.tvStart = Utils.findRequiredViewAsType(source, R.id.tvStart, "field 'tvStart'", TextView.class);
    target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tvEnd, "field 'tvEnd'", TextView.class);
    target.pbTask = Utils.findRequiredViewAsType(source, R.id.pbTask, "field 'pbTask'", ProgressBar.class);
    target.tvTaskTip = Utils.findRequiredViewAsType(source, R.id.tvTaskTip, "field 'tvTaskTip'", TextView.class);
    target.tvTaskTitle = Utils.findRequiredViewAsType(source, R.id.tvTaskTitle, "field 'tvTaskTitle'", TextView.class);
    target.tvRewards = Utils.findRequiredViewAsType(source, R.id.tvRewards, "field 'tvRewards'", TextView.class);
    target.tv_wait = Utils.findRequiredViewAsType(source, R.id.tv_wait, "field 'tv_wait'", TextView.class);
    target.llTask = Utils.findRequiredViewAsType(source, R.id.llTask, "field 'llTask'", LinearLayout.class);
    target.rl_progress = Utils.findRequiredViewAsType(source, R.id.rl_progress, "field 'rl_progress'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ivTask, "field 'ivTask' and method 'onViewClicked'");
    target.ivTask = Utils.castView(view, R.id.ivTask, "field 'ivTask'", ImageView.class);
    ivTaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.days_list = Utils.findRequiredViewAsType(source, R.id.days_list, "field 'days_list'", LinearLayout.class);
    // The three ids here get no field, only a listener and a saved view.
    view = Utils.findRequiredView(source, R.id.ivClose, "method 'onViewClicked'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivFullScreen, "method 'onViewClicked'");
    ivFullScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivExit, "method 'onViewClicked'");
    ivExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    FastModeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flVideo = null;
    target.rlButtons = null;
    target.rlNoface = null;
    target.tvStart = null;
    target.tvEnd = null;
    target.pbTask = null;
    target.tvTaskTip = null;
    target.tvTaskTitle = null;
    target.tvRewards = null;
    target.tv_wait = null;
    target.llTask = null;
    target.rl_progress = null;
    target.ivTask = null;
    target.days_list = null;

    // Each anonymous listener captures the activity, so detaching them keeps these views from
    // holding it.
    rlButtonsView.setOnClickListener(null);
    rlButtonsView = null;
    ivTaskView.setOnClickListener(null);
    ivTaskView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    ivFullScreenView.setOnClickListener(null);
    ivFullScreenView = null;
    ivExitView.setOnClickListener(null);
    ivExitView = null;
  }
}
