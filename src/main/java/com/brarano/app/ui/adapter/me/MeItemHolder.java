/*
 * Holds a profile-page list row: title, icon, value and arrow, plus one untyped view, ivEm.
 */
package com.brarano.app.ui.adapter.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class MeItemHolder extends MeBaseHolder<Object> {
    TextView tvTitle;
    ImageView ivIcon;
    TextView tvValue;
    ImageView ivArrow;
    View ivEm;
}
