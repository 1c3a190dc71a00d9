/*
 * Builds a page of three text lines from LogicVGUserInfoMgr's current user, read once when the
 * content view is made.
 */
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
import com.brarano.app.logic.videogame.LogicVGUserInfoMgr;
import com.brarano.app.logic.videogame.model.UserProfile;
import com.brarano.app.ui.PageNavigator;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.base.ScreenLayout;

/**
 * Level information (page id "video_profile_level"): the own level, rich level and diamond level.
 */
public class VideoUserProfileLevelActivity extends BaseActivity {

    private LinearLayout page;

    @Override
    protected boolean registerEventBus() {
        return false;
    }

    @Override
    protected View createContentView() {
        page = ScreenLayout.page(this, "");
        UserProfile profile = LogicVGUserInfoMgr.getSingleton().getCurrentUserInfo();
        // Without a current profile the page stays empty; no event or resume hook reads the
        // profile again later.
        if (profile != null) {
            ScreenLayout.addText(page, "Lv. " + profile.getLevel());
            ScreenLayout.addText(page, profile.getRichLevel());
            // The format string takes two arguments: the diamond level and the diamond count as
            // text.
            ScreenLayout.addText(page, getString(R.string.level_diamond_desc, profile.getDiamondLevel(),
                    String.valueOf(profile.getDiamond())));
        }
        return page;
    }
}
