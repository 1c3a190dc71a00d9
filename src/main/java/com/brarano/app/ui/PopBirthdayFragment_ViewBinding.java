/*
 * Looks up the eight views that PopBirthdayFragment uses and assigns them to its fields, with no
 * click listeners. unbind nulls those fields and may run only once.
 */
package com.brarano.app.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.halolo.me.R;
import com.brarano.app.ui.widget.wheelview.WheelView;

public class PopBirthdayFragment_ViewBinding implements Unbinder {

    private PopBirthdayFragment target;

    public PopBirthdayFragment_ViewBinding(PopBirthdayFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with the field description if the id is missing or the view
        // is not of the given class.
        target.month = Utils.findRequiredViewAsType(source, R.id.month, "field 'month'", WheelView.class);
        target.day = Utils.findRequiredViewAsType(source, R.id.day, "field 'day'", WheelView.class);
        target.year = Utils.findRequiredViewAsType(source, R.id.year, "field 'year'", WheelView.class);
        target.tvBirthdayName = Utils.findRequiredViewAsType(source, R.id.tvBirthdayName, "field 'tvBirthdayName'", TextView.class);
        // The resource ids use snake_case here (et_birthday, rl_birthday, tv_error_info,
        // loding_view), while the field names do not.
        target.etBirthday = Utils.findRequiredViewAsType(source, R.id.et_birthday, "field 'etBirthday'", EditText.class);
        target.rlBirthday = Utils.findRequiredViewAsType(source, R.id.rl_birthday, "field 'rlBirthday'", RelativeLayout.class);
        target.tvErrorInfo = Utils.findRequiredViewAsType(source, R.id.tv_error_info, "field 'tvErrorInfo'", TextView.class);
        target.lodingView = Utils.findRequiredViewAsType(source, R.id.loding_view, "field 'lodingView'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        PopBirthdayFragment target = this.target;
        // A second unbind throws, because this.target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the views; after this, any fragment code that reads them
        // will find null.
        target.month = null;
        target.day = null;
        target.year = null;
        target.tvBirthdayName = null;
        target.etBirthday = null;
        target.rlBirthday = null;
        target.tvErrorInfo = null;
        target.lodingView = null;
    }
}
