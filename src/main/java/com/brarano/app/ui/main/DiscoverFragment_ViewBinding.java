/*
 * Binds DiscoverFragment's thirteen view fields from the inflated layout and hooks up three click
 * targets. The filter button goes to onBtnFilterClicked, while flFastMode and rlLivemode both go
 * to onViewClicked, which tells them apart by view id. Every lookup is required, so a missing view
 * or a wrong type stops binding with an exception that names the field. unbind clears the fields,
 * removes the three click listeners, and throws if it is called a second time.
 */
package com.brarano.app.ui.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.halolo.me.R;

public class DiscoverFragment_ViewBinding implements Unbinder {
  private DiscoverFragment target;

  /**
   * The three clickable views are held here, apart from the target's fields, so unbind can still
   * remove their listeners after those fields are nulled.
   */
  private View btnFilterView;

  private View flFastModeView;

  private View rlLivemodeView;

  public DiscoverFragment_ViewBinding(final DiscoverFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_filter, "field 'btnFilter' and method 'onBtnFilterClicked'");
    target.btnFilter = Utils.castView(view, R.id.btn_filter, "field 'btnFilter'", ImageView.class);
    btnFilterView = view;
    // Debounced, so taps that arrive before the previous click has been handled are dropped and
    // the filter dialog opens once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnFilterClicked();
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.radioHot = Utils.findRequiredViewAsType(source, R.id.radio_hot, "field 'radioHot'", RadioButton.class);
    target.radioNew = Utils.findRequiredViewAsType(source, R.id.radio_new, "field 'radioNew'", RadioButton.class);
    target.radioTop = Utils.findRequiredViewAsType(source, R.id.radio_top, "field 'radioTop'", RadioButton.class);
    target.radioMy = Utils.findRequiredViewAsType(source, R.id.radio_my, "field 'radioMy'", RadioButton.class);
    target.radioVerify = Utils.findRequiredViewAsType(source, R.id.radio_verify, "field 'radioVerify'", RadioButton.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    // flFastMode is looked up as a plain View first, so the same object can be cast into the
    // field, kept for unbind, and given a listener.
    view = Utils.findRequiredView(source, R.id.flFastMode, "field 'flFastMode' and method 'onViewClicked'");
    target.flFastMode = Utils.castView(view, R.id.flFastMode, "field 'flFastMode'", FrameLayout.class);
    flFastModeView = view;
    // Passes the clicked view through so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlLivemode, "field 'rlLivemode' and method 'onViewClicked'");
    target.rlLivemode = Utils.castView(view, R.id.rlLivemode, "field 'rlLivemode'", RelativeLayout.class);
    rlLivemodeView = view;
    // Same handler as flFastMode; onViewClicked tells the two apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivLive = Utils.findRequiredViewAsType(source, R.id.ivLive, "field 'ivLive'", ImageView.class);
    target.tvLive = Utils.findRequiredViewAsType(source, R.id.tvLive, "field 'tvLive'", TextView.class);
    // llModes is bound as a plain View with no type cast, since the fragment only changes its
    // visibility.
    target.llModes = Utils.findRequiredView(source, R.id.llModes, "field 'llModes'");
  }

  @Override
  public void unbind() {
    DiscoverFragment target = this.target;
    // Guards against a second unbind, because target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnFilter = null;
    target.viewPager = null;
    target.radioHot = null;
    target.radioNew = null;
    target.radioTop = null;
    target.radioMy = null;
    target.radioVerify = null;
    target.radioGroup = null;
    target.flFastMode = null;
    target.rlLivemode = null;
    target.ivLive = null;
    target.tvLive = null;
    target.llModes = null;

    // Listeners come off after the fields are cleared, through the views kept in this binding.
    btnFilterView.setOnClickListener(null);
    btnFilterView = null;
    flFastModeView.setOnClickListener(null);
    flFastModeView = null;
    rlLivemodeView.setOnClickListener(null);
    rlLivemodeView = null;
  }
}
