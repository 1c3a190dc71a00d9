/*
 * Connects FindFragment's layout to its fields and click handlers. The constructor, which
 * ButterKnife.bind creates from FindFragment.onCreateView, finds each view by id, stores it in the
 * fragment's package-private fields and wires clicks to the matching click methods. unbind
 * reverses this, nulling the fields and removing the listeners.
 */
package com.brarano.app.ui.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.halolo.me.R;

public class FindFragment_ViewBinding implements Unbinder {
  private FindFragment target;

  /**
   * The saved views let unbind remove the click listeners. tab_hot, tab_new and ibMatch are kept
   * only here, with no field on the fragment.
   */
  private View viewIbSearch;

  private View viewIbMore;

  private View viewTabMatch;

  private View viewTabNew;

  private View viewTabHot;

  private View viewIbMatch;

  public FindFragment_ViewBinding(final FindFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView and findRequiredViewAsType throw when the id is absent from the layout,
    // naming the field or method in the message, so a layout that drops one of these ids fails at
    // bind time.
    target.rlBar = Utils.findRequiredViewAsType(source, R.id.rlBar, "field 'rlBar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ibSearch, "field 'ibSearch' and method 'onIbSearchClick'");
    target.ibSearch = Utils.castView(view, R.id.ibSearch, "field 'ibSearch'", ImageButton.class);
    viewIbSearch = view;
    // DebouncingOnClickListener ignores repeated clicks until a re-enable step posted to the main
    // thread has run, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIbSearchClick();
      }
    });
    target.tvHot = Utils.findRequiredViewAsType(source, R.id.tvHot, "field 'tvHot'", TextView.class);
    target.tvNew = Utils.findRequiredViewAsType(source, R.id.tvNew, "field 'tvNew'", TextView.class);
    target.tvMatch = Utils.findRequiredViewAsType(source, R.id.tvMatch, "field 'tvMatch'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ibMore, "field 'ibMore' and method 'onIbMoreClick'");
    target.ibMore = Utils.castView(view, R.id.ibMore, "field 'ibMore'", ImageButton.class);
    viewIbMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIbMoreClick();
      }
    });
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.flContainer, "field 'flContainer'", FrameLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.new_bottom = Utils.findRequiredView(source, R.id.new_bottom, "field 'new_bottom'");
    target.hot_bottom = Utils.findRequiredView(source, R.id.hot_bottom, "field 'hot_bottom'");
    target.match_bottom = Utils.findRequiredView(source, R.id.match_bottom, "field 'match_bottom'");
    // tab_match fills the tabMatch field, whose visibility FindFragment toggles, and also carries
    // the Match click handler.
    view = Utils.findRequiredView(source, R.id.tab_match, "field 'tabMatch' and method 'onClickMatch'");
    target.tabMatch = view;
    viewTabMatch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMatch();
      }
    });
    // The Hot and New tab containers are looked up only to attach their clicks.
    view = Utils.findRequiredView(source, R.id.tab_hot, "method 'onClickHot'");
    viewTabHot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHot();
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_new, "method 'onClickNew'");
    viewTabNew = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNew();
      }
    });
    view = Utils.findRequiredView(source, R.id.ibMatch, "method 'onIbMatchClick'");
    viewIbMatch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIbMatchClick();
      }
    });
  }

  @Override
  public void unbind() {
    FindFragment target = this.target;
    // Because target is cleared on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBar = null;
    target.ibSearch = null;
    target.tvHot = null;
    target.tvNew = null;
    target.tvMatch = null;
    target.ibMore = null;
    target.flContainer = null;
    target.viewpager = null;
    target.new_bottom = null;
    target.hot_bottom = null;
    target.match_bottom = null;
    target.tabMatch = null;

    // Listeners are removed through the saved views, since the fragment fields were just nulled
    // and three of the views never had a field.
    viewIbSearch.setOnClickListener(null);
    viewIbSearch = null;
    viewIbMore.setOnClickListener(null);
    viewIbMore = null;
    viewTabMatch.setOnClickListener(null);
    viewTabMatch = null;
    viewTabHot.setOnClickListener(null);
    viewTabHot = null;
    viewTabNew.setOnClickListener(null);
    viewTabNew = null;
    viewIbMatch.setOnClickListener(null);
    viewIbMatch = null;
  }
}
