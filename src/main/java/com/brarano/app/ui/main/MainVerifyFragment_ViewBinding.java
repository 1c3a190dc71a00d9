/*
 * Wires MainVerifyFragment to its layout in ButterKnife's pattern. It fills six view fields and
 * gives bg_image and btn_verify debounced listeners that call onBgClick and onBtnVerifyClick.
 * Those two views are also kept privately so unbind can remove their listeners after clearing the
 * fragment's fields. unbind works once, and a repeat call throws IllegalStateException.
 */
package com.brarano.app.ui.main;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.halolo.me.R;

public class MainVerifyFragment_ViewBinding implements Unbinder {
  private MainVerifyFragment target;

  /**
   * Kept so unbind can still reach the two clickable views after the fragment's fields are nulled.
   */
  private View bgImageView;
  private View btnVerifyView;

  public MainVerifyFragment_ViewBinding(final MainVerifyFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.bg_image, "field 'bg_image' and method 'onBgClick'");
    // The untyped view is looked up first so the same object can receive the listener; castView
    // then fails if it is not an ImageView.
    target.bg_image = Utils.castView(view, R.id.bg_image, "field 'bg_image'", ImageView.class);
    bgImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBgClick();
      }
    });
    target.ll_verify = Utils.findRequiredViewAsType(source, R.id.ll_verify, "field 'll_verify'", LinearLayout.class);
    target.tv_verify_failed = Utils.findRequiredViewAsType(source, R.id.tv_verify_failed, "field 'tv_verify_failed'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_verify, "field 'btn_verify' and method 'onBtnVerifyClick'");
    // Same lookup-then-cast order as bg_image; the cast fails if the view is not a Button.
    target.btn_verify = Utils.castView(view, R.id.btn_verify, "field 'btn_verify'", Button.class);
    btnVerifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnVerifyClick();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", BGARefreshLayout.class);
  }

  @Override
  public void unbind() {
    MainVerifyFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling target first makes a repeat unbind throw instead of clearing the fields twice.
    this.target = null;

    target.bg_image = null;
    target.ll_verify = null;
    target.tv_verify_failed = null;
    target.btn_verify = null;
    target.recyclerView = null;
    target.refreshLayout = null;

    // Detaching the listeners drops their references to the fragment from views that may outlive
    // it.
    bgImageView.setOnClickListener(null);
    bgImageView = null;
    btnVerifyView.setOnClickListener(null);
    btnVerifyView = null;
  }
}
