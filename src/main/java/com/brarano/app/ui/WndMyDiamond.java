/*
 * Activity that only shows the ui_my_diamond layout and opts out of EventBus registration.
 */
package com.brarano.app.ui;

import android.os.Bundle;

import com.halolo.me.R;
import com.brarano.app.ui.base.BaseActivity;

public class WndMyDiamond extends BaseActivity {
    @Override
    protected boolean registerEventBus() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_my_diamond);
    }
}
