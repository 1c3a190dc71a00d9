/*
 * Binds the received-review dialog's views into VideoGameReceviedJudgeDialog.Builder and routes
 * taps on the close button to the builder's onClose. The constructor runs from ButterKnife.bind in
 * the builder's constructor, which fills each field before bindJudge uses it. unbind clears the
 * fields and the click listener and may run only once.
 */
package com.brarano.app.ui.dialog;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.halolo.me.R;
import com.zhy.view.flowlayout.TagFlowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class VideoGameReceviedJudgeDialog$Builder_ViewBinding implements Unbinder {
  private VideoGameReceviedJudgeDialog.Builder target;

  /**
   * Kept so that unbind can detach the click listener; the close button is both a bound field and
   * a click target.
   */
  private View closeView;

  public VideoGameReceviedJudgeDialog$Builder_ViewBinding(
      final VideoGameReceviedJudgeDialog.Builder target, View source) {
    this.target = target;

    target.ivReceiveJudge = Utils.findRequiredViewAsType(source, R.id.ivReceiveJudge, "field 'ivReceiveJudge'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ibCloseReceiveJudge, "field 'ibCloseReceiveJudge' and method 'onClose'");
    target.ibCloseReceiveJudge = Utils.castView(view, R.id.ibCloseReceiveJudge, "field 'ibCloseReceiveJudge'", ImageButton.class);
    closeView = view;
    // The debouncing listener suppresses taps that arrive in quick succession, so a quick double
    // tap calls onClose once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClose();
      }
    });
    target.tvTitleReceiveJudge = Utils.findRequiredViewAsType(source, R.id.tvTitleReceiveJudge, "field 'tvTitleReceiveJudge'", TextView.class);
    target.hostRecvTagLayout = Utils.findRequiredViewAsType(source, R.id.hostRecvTagLayout, "field 'hostRecvTagLayout'", TagFlowLayout.class);
    target.userHead = Utils.findRequiredViewAsType(source, R.id.user_head, "field 'userHead'", CircleImageView.class);
    target.userNick = Utils.findRequiredViewAsType(source, R.id.user_nick, "field 'userNick'", TextView.class);
    target.ratingbarReceiveJudge = Utils.findRequiredViewAsType(source, R.id.ratingbarReceiveJudge, "field 'ratingbarReceiveJudge'", RatingBar.class);
    target.tvCommnet = Utils.findRequiredViewAsType(source, R.id.tv_commnet, "field 'tvCommnet'", TextView.class);
    target.recvJudgeTime = Utils.findRequiredViewAsType(source, R.id.recv_judge_time, "field 'recvJudgeTime'", TextView.class);
  }

  @Override
  public void unbind() {
    VideoGameReceviedJudgeDialog.Builder target = this.target;
    // A second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivReceiveJudge = null;
    target.ibCloseReceiveJudge = null;
    target.tvTitleReceiveJudge = null;
    target.hostRecvTagLayout = null;
    target.userHead = null;
    target.userNick = null;
    target.ratingbarReceiveJudge = null;
    target.tvCommnet = null;
    target.recvJudgeTime = null;

    // Removing the listener stops a late tap from calling onClose on a builder whose view fields
    // have been cleared.
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
