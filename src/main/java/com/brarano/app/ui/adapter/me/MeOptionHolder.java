/*
 * Holds an option row on the profile page: the icon, the title, the ivOption image and the vLine
 * view.
 */
package com.brarano.app.ui.adapter.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class MeOptionHolder extends MeBaseHolder<Object> {
    ImageView ivIcon;
    TextView tvTitle;
    ImageView ivOption;
    View vLine;
}
