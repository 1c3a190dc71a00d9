/*
 * Builds its content through ScreenLayout: a page with an empty title, the approval text and a
 * confirm button. The confirm button only finishes the activity. registerEventBus returns false,
 * so this screen subscribes to no events.
 */
package com.brarano.app.ui.videogame;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.halolo.me.R;
import com.brarano.app.ui.PageNavigator;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.base.ScreenLayout;

/**
 * Shown when the host application is approved (page id "auth_approved"): the success text and a
 * button that closes the screen.
 */
public class ApplyMasterSuccessActivity extends BaseActivity {

    @Override
    protected boolean registerEventBus() {
        return false;
    }

    @Override
    protected View createContentView() {
        LinearLayout page = ScreenLayout.page(this, "");
        ScreenLayout.addText(page, getString(R.string.apply_master_success));
        ScreenLayout.addButton(page, getString(R.string.confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing is the only thing confirm does.
                finish();
            }
        });
        return page;
    }
}
