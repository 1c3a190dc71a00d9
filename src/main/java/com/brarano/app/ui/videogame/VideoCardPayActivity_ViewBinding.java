/*
 * Binds VideoCardPayActivity's views and clicks in ButterKnife's generated form. The constructor
 * looks up each view by id in source, assigns it to the activity's package-visible fields, and
 * attaches debounced click listeners that call the activity's handlers. unbind reverses this by
 * clearing the activity fields and the listeners, and it may run only once.
 */
package com.brarano.app.ui.videogame;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.halolo.me.R;

public class VideoCardPayActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is what makes a second unbind throw.
   */
  private VideoCardPayActivity target;

  /**
   * The clickable views are kept so unbind can remove their listeners. buttonPay and history have
   * no activity field, so these fields are the binding's only references to them.
   */
  private View layoutPayDialogView;

  private View btnBackView;

  private View buttonPayView;

  private View historyView;

  /**
   * findRequiredView fails at once, using the given description, if an id is missing from source;
   * every id listed here must therefore exist in the layout.
   */
  public VideoCardPayActivity_ViewBinding(final VideoCardPayActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView1 = Utils.findRequiredViewAsType(source, R.id.recyclerView1, "field 'recyclerView1'", RecyclerView.class);
    // layoutPayDialog needs both a field and a click listener, so the lookup and the cast are
    // split and the plain View is kept for the listener.
    view = Utils.findRequiredView(source, R.id.layoutPayDialog, "field 'layoutPayDialog' and method 'layoutPayDialogOnClick'");
    target.layoutPayDialog = Utils.castView(view, R.id.layoutPayDialog, "field 'layoutPayDialog'", RelativeLayout.class);
    layoutPayDialogView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap calls the
    // handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.layoutPayDialogOnClick();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvCardNum = Utils.findRequiredViewAsType(source, R.id.tvCardNum, "field 'tvCardNum'", TextView.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tvValue, "field 'tvValue'", TextView.class);
    // The title and right-side controls come from shared header ids (title_text,
    // right_text_button) whose names differ from the field names.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.right_text_button, "field 'tvRight'", TextView.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btnRight, "field 'btnRight'", ImageButton.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onBack'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonPay, "method 'buttonPayOnClick'");
    buttonPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonPayOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.history, "method 'btnHistoryOnClick'");
    historyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnHistoryOnClick();
      }
    });
  }

  @Override
  public void unbind() {
    VideoCardPayActivity target = this.target;
    // A second call throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView1 = null;
    target.layoutPayDialog = null;
    target.recyclerView = null;
    target.tvCardNum = null;
    target.tvValue = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.btnRight = null;
    target.btnBack = null;

    // The listeners are removed so the views no longer call into the activity after unbind.
    layoutPayDialogView.setOnClickListener(null);
    layoutPayDialogView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    buttonPayView.setOnClickListener(null);
    buttonPayView = null;
    historyView.setOnClickListener(null);
    historyView = null;
  }
}
