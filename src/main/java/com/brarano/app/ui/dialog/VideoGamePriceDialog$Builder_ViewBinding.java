/*
 * Binds the ten views of the call-price dialog layout into the fields of
 * VideoGamePriceDialog.Builder, and clears them again on unbind. The constructor runs when the
 * builder calls ButterKnife.bind with its inflated content view, so every field is set before any
 * bind or listener method of the builder touches it. unbind is the matching teardown and may run
 * only once.
 */
package com.brarano.app.ui.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.halolo.me.R;

public class VideoGamePriceDialog$Builder_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the builder; null marks the bindings as already cleared.
   */
  private VideoGamePriceDialog.Builder target;

  public VideoGamePriceDialog$Builder_ViewBinding(VideoGamePriceDialog.Builder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the layout or the view has another type; the
    // quoted text names the field in that error message.
    target.buttonOK = Utils.findRequiredViewAsType(source, R.id.buttonOK, "field 'buttonOK'", RelativeLayout.class);
    target.radio_group = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radio_group'", RadioGroup.class);
    target.radio_yes = Utils.findRequiredViewAsType(source, R.id.radio_yes, "field 'radio_yes'", RadioButton.class);
    target.radio_no = Utils.findRequiredViewAsType(source, R.id.radio_no, "field 'radio_no'", RadioButton.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.llCallKinds = Utils.findRequiredViewAsType(source, R.id.ll_call_kinds, "field 'llCallKinds'", LinearLayout.class);
    target.llCall1 = Utils.findRequiredViewAsType(source, R.id.ll_call_1, "field 'llCall1'", LinearLayout.class);
    target.llCall2 = Utils.findRequiredViewAsType(source, R.id.ll_call_2, "field 'llCall2'", LinearLayout.class);
    target.llCall3 = Utils.findRequiredViewAsType(source, R.id.ll_call_3, "field 'llCall3'", LinearLayout.class);
    target.llCall4 = Utils.findRequiredViewAsType(source, R.id.ll_call_4, "field 'llCall4'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    VideoGamePriceDialog.Builder target = this.target;
    // A second unbind finds target already null and throws, so the teardown cannot silently run
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonOK = null;
    target.radio_group = null;
    target.radio_yes = null;
    target.radio_no = null;
    target.tvTitle = null;
    target.llCallKinds = null;
    target.llCall1 = null;
    target.llCall2 = null;
    target.llCall3 = null;
    target.llCall4 = null;
  }
}
