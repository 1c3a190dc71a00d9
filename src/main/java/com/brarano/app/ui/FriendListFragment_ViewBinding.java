/*
 * Connects a FriendListFragment to its inflated layout. The constructor looks up five required
 * views by id and stores them in the fragment's fields. It also attaches debounced click listeners
 * that forward taps on the search layout and the OK button to the fragment. unbind undoes this
 * exactly once: it clears the fields and detaches both listeners.
 */
package com.brarano.app.ui;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.halolo.me.R;
import com.brarano.app.ui.widget.QuickIndexBar;

public class FriendListFragment_ViewBinding implements Unbinder {
  private FriendListFragment target;

  /**
   * The click-source views are held here as well as in the fragment fields, so unbind can remove
   * their listeners after it has nulled those fields.
   */
  private View searchLayoutClick;

  private View btnOKClick;

  public FriendListFragment_ViewBinding(final FriendListFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from source; the quoted text names the field
    // and method that needed it. The view is kept as a plain View for the listener before it is
    // cast.
    view = Utils.findRequiredView(source, R.id.search_layout, "field 'searchLayout' and method 'onViewClicked'");
    target.searchLayout = Utils.castView(view, R.id.search_layout, "field 'searchLayout'", RelativeLayout.class);
    searchLayoutClick = view;
    // A DebouncingOnClickListener ignores a repeat tap that arrives straight after one it has just
    // handled, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btnOK, "field 'btnOK' and method 'btnOKOnClick'");
    target.btnOK = Utils.castView(view, R.id.btnOK, "field 'btnOK'", Button.class);
    btnOKClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnOKOnClick();
      }
    });
    target.quickIndexBar = Utils.findRequiredViewAsType(source, R.id.quickIndexBar, "field 'quickIndexBar'", QuickIndexBar.class);
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'rlEmpty'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    FriendListFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchLayout = null;
    target.recyclerView = null;
    target.btnOK = null;
    target.quickIndexBar = null;
    target.rlEmpty = null;

    searchLayoutClick.setOnClickListener(null);
    searchLayoutClick = null;
    btnOKClick.setOnClickListener(null);
    btnOKClick = null;
  }
}
