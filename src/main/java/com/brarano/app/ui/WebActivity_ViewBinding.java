/*
 * Binds WebActivity's views by id with ButterKnife's helpers and wires two click handlers; unbind
 * undoes all of it. The constructor looks up each required view in source, casts it to the field's
 * type and stores it on the target. The back and web-back buttons get debounced listeners that
 * call onBack and buttonWebBackOnClick. unbind may be called only once: it nulls the target fields
 * and detaches both listeners.
 */
package com.brarano.app.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.halolo.me.R;

public class WebActivity_ViewBinding implements Unbinder {
  private WebActivity target;

  private View btnBackView;

  private View btnWebBackView;

  public WebActivity_ViewBinding(final WebActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has another type; the quoted text names the field in
    // that error.
    target.myWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'myWebView'", WebView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleLayout'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.right_text_button, "field 'tvRight'", TextView.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btnRight, "field 'btnRight'", ImageButton.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onBack'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    // The raw view is kept so unbind can remove its listener even after the target field is
    // cleared.
    btnBackView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a burst of taps runs onBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_webback, "field 'btnWebBack' and method 'buttonWebBackOnClick'");
    target.btnWebBack = Utils.castView(view, R.id.btn_webback, "field 'btnWebBack'", ImageButton.class);
    btnWebBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buttonWebBackOnClick();
      }
    });
    target.vStatusBar = Utils.findRequiredView(source, R.id.vStatusBar, "field 'vStatusBar'");
  }

  @Override
  public void unbind() {
    WebActivity target = this.target;
    // A second call finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myWebView = null;
    target.titleLayout = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.btnRight = null;
    target.btnBack = null;
    target.btnWebBack = null;
    target.vStatusBar = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnWebBackView.setOnClickListener(null);
    btnWebBackView = null;
  }
}
