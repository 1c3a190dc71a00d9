/*
 * Finds each of FastModeFragment's views by id in the inflated layout, assigns it to the matching
 * field and attaches the button's click handler. unbind undoes both steps. Each required lookup
 * fails with its description string when the id is missing or the view has another type. unbind
 * can run once: it nulls target so that a second call throws IllegalStateException, clears every
 * bound field and detaches the click listener.
 */
package com.brarano.app.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.halolo.me.R;
import com.brarano.app.ui.widget.rclayout.RCRelativeLayout;

public class FastModeFragment_ViewBinding implements Unbinder {
  private FastModeFragment target;

  /**
   * Holds the clicked view separately so unbind can remove its listener after btn_fastmode on the
   * target has been nulled.
   */
  private View clickView;

  public FastModeFragment_ViewBinding(final FastModeFragment target, View source) {
    this.target = target;

    target.layout_priority = Utils.findRequiredViewAsType(source, R.id.layout_priority, "field 'layout_priority'", RCRelativeLayout.class);
    target.layout_normal = Utils.findRequiredViewAsType(source, R.id.layout_normal, "field 'layout_normal'", RCRelativeLayout.class);
    target.tv_priority_title = Utils.findRequiredViewAsType(source, R.id.tv_priority_title, "field 'tv_priority_title'", TextView.class);
    target.tv_normal_title = Utils.findRequiredViewAsType(source, R.id.tv_normal_title, "field 'tv_normal_title'", TextView.class);
    target.tv_priority_desc = Utils.findRequiredViewAsType(source, R.id.tv_priority_desc, "field 'tv_priority_desc'", TextView.class);
    target.tv_normal_desc = Utils.findRequiredViewAsType(source, R.id.tv_normal_desc, "field 'tv_normal_desc'", TextView.class);
    target.iv_priority_select = Utils.findRequiredViewAsType(source, R.id.iv_priority_select, "field 'iv_priority_select'", ImageView.class);
    target.iv_normal_select = Utils.findRequiredViewAsType(source, R.id.iv_normal_select, "field 'iv_normal_select'", ImageView.class);
    target.tv_call_count = Utils.findRequiredViewAsType(source, R.id.tv_call_count, "field 'tv_call_count'", TextView.class);
    target.tv_answer_count = Utils.findRequiredViewAsType(source, R.id.tv_answer_count, "field 'tv_answer_count'", TextView.class);
    target.tv_rate_count = Utils.findRequiredViewAsType(source, R.id.tv_rate_count, "field 'tv_rate_count'", TextView.class);
    target.tv_renew_count = Utils.findRequiredViewAsType(source, R.id.tv_renew_count, "field 'tv_renew_count'", TextView.class);
    target.tv_gift_count = Utils.findRequiredViewAsType(source, R.id.tv_gift_count, "field 'tv_gift_count'", TextView.class);
    target.tv_diamond = Utils.findRequiredViewAsType(source, R.id.tv_diamond, "field 'tv_diamond'", TextView.class);
    target.iv_header = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'iv_header'", ImageView.class);
    View view;
    // The view is looked up as a plain View first, so the same instance is both cast into
    // btn_fastmode and given the listener. The description names the field and the method for
    // error messages.
    view = Utils.findRequiredView(source, R.id.btn_fastmode, "field 'btn_fastmode' and method 'onFastModeClick'");
    target.btn_fastmode = Utils.castView(view, R.id.btn_fastmode, "field 'btn_fastmode'", TextView.class);
    clickView = view;
    // ButterKnife's DebouncingOnClickListener drops a second click delivered before it re-enables
    // itself on the next main-thread frame, so a quick double tap calls onFastModeClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFastModeClick();
      }
    });
    target.tv_turnon_tips = Utils.findRequiredViewAsType(source, R.id.tv_turnon_tips, "field 'tv_turnon_tips'", LinearLayout.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
  }

  @Override
  public void unbind() {
    FastModeFragment target = this.target;
    // Reading target into a local and nulling the field before clearing makes unbind fail fast on
    // a repeated call instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_priority = null;
    target.layout_normal = null;
    target.tv_priority_title = null;
    target.tv_normal_title = null;
    target.tv_priority_desc = null;
    target.tv_normal_desc = null;
    target.iv_priority_select = null;
    target.iv_normal_select = null;
    target.tv_call_count = null;
    target.tv_answer_count = null;
    target.tv_rate_count = null;
    target.tv_renew_count = null;
    target.tv_gift_count = null;
    target.tv_diamond = null;
    target.iv_header = null;
    target.btn_fastmode = null;
    target.tv_turnon_tips = null;
    target.tv_time = null;

    // Detaches the click listener so the view no longer refers back to the fragment, then drops
    // the stored view.
    clickView.setOnClickListener(null);
    clickView = null;
  }
}
