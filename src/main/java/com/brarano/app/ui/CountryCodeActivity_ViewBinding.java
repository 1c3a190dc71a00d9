/*
 * Attaches a CountryCodeActivity to its layout. It stores the list, index bar, right text button,
 * back button and title view in the activity's fields, and sends back-button clicks through a
 * debouncing listener to onClick(View). unbind() clears those fields and the listener, and throws
 * if called again.
 */
package com.brarano.app.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.halolo.me.R;
import com.brarano.app.ui.widget.QuickIndexBar;

public class CountryCodeActivity_ViewBinding implements Unbinder {
  private CountryCodeActivity target;

  private View viewBtnBack;

  /**
   * If any of the five ids is missing or its view is of another type, the Utils calls throw and
   * binding stops.
   */
  public CountryCodeActivity_ViewBinding(CountryCodeActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.quickIndexBar = Utils.findRequiredViewAsType(source, R.id.quickIndexBar, "field 'quickIndexBar'", QuickIndexBar.class);
    target.rightTextButton = Utils.findRequiredViewAsType(source, R.id.right_text_button, "field 'rightTextButton'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed on, so the activity's onClick can test its id.
        target.onClick(v);
      }
    });
    // The field is filled from the view with id title, not from an id named after the field.
    target.common_title_child = Utils.findRequiredViewAsType(source, R.id.title, "field 'common_title_child'", RelativeLayout.class);
  }

  /**
   * Clears the activity's five fields, then detaches the back button's listener through the view
   * saved at bind time.
   */
  @Override
  public void unbind() {
    CountryCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.quickIndexBar = null;
    target.rightTextButton = null;
    target.btnBack = null;
    target.common_title_child = null;

    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
  }
}
