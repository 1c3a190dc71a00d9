/*
 * Holds the views of the diamond row: the exchange label, title, icon, value, currency and daily
 * section. Clicks on its two click areas arrive at onClick.
 */
package com.brarano.app.ui.adapter.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class MeDiamondHolder extends MeBaseHolder<Object> {
    TextView tvExchange;
    TextView tvTitle;
    ImageView ivIcon;
    TextView tvValue;
    TextView tvCurrency;
    RelativeLayout rlDaily;

    public void onClick(View view) {
        throw null;
    }
}
