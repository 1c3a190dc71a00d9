/*
 * Holds a task row on the profile page: the rlTask container, title, value, tvDiamond label and
 * vLine view.
 */
package com.brarano.app.ui.adapter.me;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class MeTaskHolder extends MeBaseHolder<Object> {
    RelativeLayout rlTask;
    TextView tvTitle;
    TextView tvValue;
    TextView tvDiamond;
    View vLine;
}
