package com.brarano.app.ui.videogame;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.halolo.me.R;
import com.brarano.app.logic.LogicAuth;
import com.brarano.app.logic.videogame.LogicVideoGameMgr;
import com.brarano.app.logic.videogame.model.UserProfile;
import com.brarano.app.ui.PageNavigator;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.base.ScreenLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Other settings (page id "other_setting"): language, block list, about, privacy policy and sign
 * out (which ends the session on the server, command 31, then opens the login page; opening it
 * resets the session here).
 */
public class VideoOtherSettingActivity extends BaseActivity {

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected View createContentView() {
        LinearLayout page = ScreenLayout.page(this, "");
        ScreenLayout.addButton(page, "Language", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageNavigator.openLanguage();
            }
        });
        ScreenLayout.addButton(page, getString(R.string.block), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageNavigator.openBlockList();
            }
        });
        ScreenLayout.addButton(page, "About", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageNavigator.openAbout();
            }
        });
        ScreenLayout.addButton(page, "Privacy", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageNavigator.openPrivacyPolicy();
            }
        });
        ScreenLayout.addButton(page, "Log out", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogicAuth.getInstance().requestConfig();
            }
        });
        return page;
    }

    /** The sign-out's reply: the login page opens whether or not the server answered. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAuthEvent(LogicAuth.AuthMgrEvent event) {
        if (event != null && event.getCommandId() == 31) {
            PageNavigator.finishAllActivities();
            PageNavigator.openLoginPage();
        }
    }
}
