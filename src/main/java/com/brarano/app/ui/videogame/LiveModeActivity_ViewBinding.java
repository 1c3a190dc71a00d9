/*
 * Looks up the views of the live-mode screen inside source and stores them in the fields of a
 * LiveModeActivity. It then hooks five of them (ivExit, ivContinue, ivClose, rlButtons, tvMsg) to
 * the activity's single onViewClicked handler. The constructor does all binding at once, and
 * unbind reverses it by nulling every field and detaching each listener. The five clickable views
 * are also kept here, because unbind runs after the target's fields are cleared and tvMsg has no
 * field on the target at all. The object supports one unbind; a second call throws.
 */
package com.brarano.app.ui.videogame;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.halolo.me.R;
import com.brarano.app.ui.widget.GiftAnimLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class LiveModeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private LiveModeActivity target;

  /**
   * The raw click-bound views, one per click target, held so unbind can remove their listeners.
   */
  private View viewIvExit;

  private View viewIvContinue;

  private View viewIvClose;

  private View viewRlButtons;

  private View viewTvMsg;

  /**
   * Each Utils lookup throws when the id is absent from source or the view has a different class,
   * so a layout missing any of these views cannot be bound partially.
   */
  public LiveModeActivity_ViewBinding(final LiveModeActivity target, View source) {
    this.target = target;

    View view;
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.ivBg, "field 'ivBg'", ImageView.class);
    target.pbMatchTimeBar = Utils.findRequiredViewAsType(source, R.id.pbMatchTimeBar, "field 'pbMatchTimeBar'", ProgressBar.class);
    target.flVideo = Utils.findRequiredViewAsType(source, R.id.flVideo, "field 'flVideo'", FrameLayout.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.ivHeader, "field 'ivHeader'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvPeopleNum = Utils.findRequiredViewAsType(source, R.id.tvPeopleNum, "field 'tvPeopleNum'", TextView.class);
    target.rvUser = Utils.findRequiredViewAsType(source, R.id.rvUser, "field 'rvUser'", RecyclerView.class);
    target.flMatchUser = Utils.findRequiredViewAsType(source, R.id.flMatchUser, "field 'flMatchUser'", FrameLayout.class);
    target.ivMatchUserAvatar = Utils.findRequiredViewAsType(source, R.id.ivMatchUserAvatar, "field 'ivMatchUserAvatar'", ImageView.class);
    target.tvMatchUser = Utils.findRequiredViewAsType(source, R.id.tvMatchUser, "field 'tvMatchUser'", TextView.class);
    target.tvMatchUserName = Utils.findRequiredViewAsType(source, R.id.tvMatchUserName, "field 'tvMatchUserName'", TextView.class);
    target.tvMatchUserRichLv = Utils.findRequiredViewAsType(source, R.id.tvMatchUserRichLv, "field 'tvMatchUserRichLv'", TextView.class);
    target.tvMatchUserDiamondLv = Utils.findRequiredViewAsType(source, R.id.tvMatchUserDiamondLv, "field 'tvMatchUserDiamondLv'", TextView.class);
    target.ivMatchUserFlag = Utils.findRequiredViewAsType(source, R.id.ivMatchUserFlag, "field 'ivMatchUserFlag'", ImageView.class);
    target.llMatchUserLayout = Utils.findRequiredViewAsType(source, R.id.llMatchUserLayout, "field 'llMatchUserLayout'", LinearLayout.class);
    target.rvMsg = Utils.findRequiredViewAsType(source, R.id.rvMsg, "field 'rvMsg'", RecyclerView.class);
    target.giftLayout = Utils.findRequiredViewAsType(source, R.id.giftLayout, "field 'giftLayout'", GiftAnimLayout.class);
    // The description string names both the field and the method, so a failed lookup reports both.
    // The view is fetched once as a plain View, cast for the field, and kept untyped for the
    // listener.
    view = Utils.findRequiredView(source, R.id.ivExit, "field 'ivExit' and method 'onViewClicked'");
    target.ivExit = Utils.castView(view, R.id.ivExit, "field 'ivExit'", ImageView.class);
    viewIvExit = view;
    // DebouncingOnClickListener keeps one enabled flag shared by all its instances. After a click
    // on any of these views, further clicks are dropped until the main thread re-enables it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every bound view calls the same onViewClicked, which has to tell them apart by the id of
        // v.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivContinue, "field 'ivContinue' and method 'onViewClicked'");
    target.ivContinue = Utils.castView(view, R.id.ivContinue, "field 'ivContinue'", ImageView.class);
    viewIvContinue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivClose, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.ivClose, "field 'ivClose'", ImageView.class);
    viewIvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlButtons, "field 'rlButtons' and method 'onViewClicked'");
    target.rlButtons = Utils.castView(view, R.id.rlButtons, "field 'rlButtons'", RelativeLayout.class);
    viewRlButtons = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound for its click only; no tvMsg field is set on the target.
    view = Utils.findRequiredView(source, R.id.tvMsg, "method 'onViewClicked'");
    viewTvMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Throws IllegalStateException if the bindings were already cleared. Target is cleared before
   * the fields are touched, so a repeated call fails at once.
   */
  @Override
  public void unbind() {
    LiveModeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBg = null;
    target.pbMatchTimeBar = null;
    target.flVideo = null;
    target.ivHeader = null;
    target.tvName = null;
    target.tvPeopleNum = null;
    target.rvUser = null;
    target.flMatchUser = null;
    target.ivMatchUserAvatar = null;
    target.tvMatchUser = null;
    target.tvMatchUserName = null;
    target.tvMatchUserRichLv = null;
    target.tvMatchUserDiamondLv = null;
    target.ivMatchUserFlag = null;
    target.llMatchUserLayout = null;
    target.rvMsg = null;
    target.giftLayout = null;
    target.ivExit = null;
    target.ivContinue = null;
    target.ivClose = null;
    target.rlButtons = null;

    // Listeners are removed through the views saved here, since the target's fields were nulled
    // above and tvMsg was never stored on it.
    viewIvExit.setOnClickListener(null);
    viewIvExit = null;
    viewIvContinue.setOnClickListener(null);
    viewIvContinue = null;
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
    viewRlButtons.setOnClickListener(null);
    viewRlButtons = null;
    viewTvMsg.setOnClickListener(null);
    viewTvMsg = null;
  }
}
