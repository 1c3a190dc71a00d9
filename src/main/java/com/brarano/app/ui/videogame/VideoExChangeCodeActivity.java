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
import com.brarano.app.logic.videogame.LogicVideoGameMgr;

/**
 * Invitation code (page id "video_ex_code"): the typed code is bound to the account.
 */
public class VideoExChangeCodeActivity extends BaseActivity {

    private EditText etCode;

    @Override
    protected boolean registerEventBus() {
        return false;
    }

    @Override
    protected View createContentView() {
        LinearLayout page = ScreenLayout.page(this, "");
        etCode = ScreenLayout.addInput(page, getString(R.string.enter_code_tips), InputType.TYPE_CLASS_TEXT);
        ScreenLayout.addButton(page, getString(R.string.confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = etCode.getText().toString().trim();
                if (!code.isEmpty()) {
                    LogicVideoGameMgr.getSingleton().bindInviteCode(code);
                    finish();
                }
            }
        });
        return page;
    }
}
