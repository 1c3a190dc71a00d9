/*
 * Wires MainMyFragment to its inflated layout in ButterKnife's pattern. The constructor looks up
 * each required view, stores it in the fragment's field and gives the six tiles debounced
 * listeners that call onPartClick with the tapped view. It keeps its own references to the
 * clickable views, because unbind clears the fragment's fields before removing the listeners.
 * unbind works once, and a second call throws IllegalStateException.
 */
package com.brarano.app.ui.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.halolo.me.R;
import com.brarano.app.ui.widget.banner.BannerView;

import de.hdodenhof.circleimageview.CircleImageView;

public class MainMyFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind also uses it to tell whether the bindings were
   * already cleared.
   */
  private MainMyFragment target;

  /**
   * Private copies of the tile views, kept so unbind can still reach them to remove listeners
   * after the fragment's fields are nulled.
   */
  private View partFollwerView;
  private View partVisitorsView;
  private View partCalllogView;
  private View partGiftView;
  private View partPaidUserView;
  private View partTopfansView;

  public MainMyFragment_ViewBinding(final MainMyFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from the layout, and the quoted text names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.part_follwer, "field 'partFollwer' and method 'onPartClick'");
    target.partFollwer = view;
    partFollwerView = view;
    // ButterKnife's debouncing listener collapses rapid repeated taps across these listeners into
    // a single doClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPartClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.part_visitors, "field 'partVisitors' and method 'onPartClick'");
    target.partVisitors = view;
    partVisitorsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPartClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.part_calllog, "field 'partCalllog' and method 'onPartClick'");
    target.partCalllog = view;
    partCalllogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPartClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.part_gift, "field 'partGift' and method 'onPartClick'");
    target.partGift = view;
    partGiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPartClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.part_paid_user, "field 'partPaidUser' and method 'onPartClick'");
    target.partPaidUser = view;
    partPaidUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPartClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.part_topfans, "field 'partTopfans' and method 'onPartClick'");
    target.partTopfans = view;
    partTopfansView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPartClick(v);
      }
    });

    // Beyond the lookup, this also checks the view's class and fails if it is not a
    // CircleImageView.
    target.iv_top_1 = Utils.findRequiredViewAsType(source, R.id.iv_top_1, "field 'iv_top_1'", CircleImageView.class);
    target.iv_top_2 = Utils.findRequiredViewAsType(source, R.id.iv_top_2, "field 'iv_top_2'", CircleImageView.class);
    target.iv_top_3 = Utils.findRequiredViewAsType(source, R.id.iv_top_3, "field 'iv_top_3'", CircleImageView.class);
    target.bvBanner = Utils.findRequiredViewAsType(source, R.id.bvBanner, "field 'bvBanner'", BannerView.class);
  }

  @Override
  public void unbind() {
    MainMyFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first makes any second unbind hit the check above.
    this.target = null;

    target.partFollwer = null;
    target.partVisitors = null;
    target.partCalllog = null;
    target.partGift = null;
    target.partPaidUser = null;
    target.partTopfans = null;
    target.iv_top_1 = null;
    target.iv_top_2 = null;
    target.iv_top_3 = null;
    target.bvBanner = null;

    // Removing each listener drops the anonymous listener's reference to the fragment held by the
    // still-living view.
    partFollwerView.setOnClickListener(null);
    partFollwerView = null;
    partVisitorsView.setOnClickListener(null);
    partVisitorsView = null;
    partCalllogView.setOnClickListener(null);
    partCalllogView = null;
    partGiftView.setOnClickListener(null);
    partGiftView = null;
    partPaidUserView.setOnClickListener(null);
    partPaidUserView = null;
    partTopfansView.setOnClickListener(null);
    partTopfansView = null;
  }
}
