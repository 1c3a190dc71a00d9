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
import com.brarano.app.logic.videogame.LogicVideoGameMgr;
import com.brarano.app.logic.videogame.model.UserProfile;
import com.brarano.app.ui.PageNavigator;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.base.ScreenLayout;

/**
 * Own profile (page id "profile_edit"): nickname, age and signature, each opening its edit page;
 * refreshed on every resume.
 */
public class VideoUserProfileActivity extends BaseActivity {

    private TextView tvNickname;
    private TextView tvAge;
    private TextView tvSignature;

    @Override
    protected boolean registerEventBus() {
        return false;
    }

    private TextView addEntry(LinearLayout page, final String type) {
        TextView tv = ScreenLayout.addText(page, "");
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserProfile profile = LogicVideoGameMgr.getSingleton().getMyProfile();
                boolean female = profile != null && profile.getGender() == 0;
                PageNavigator.openModifyVideoProfile(type, female, false);
            }
        });
        return tv;
    }

    @Override
    protected View createContentView() {
        LinearLayout page = ScreenLayout.page(this, "");
        tvNickname = addEntry(page, "nickname");
        tvAge = addEntry(page, "age");
        addEntry(page, "mobile_num").setText("Phone");
        tvSignature = ScreenLayout.addText(page, "");
        return page;
    }

    @Override
    protected void onResume() {
        super.onResume();
        UserProfile profile = LogicVideoGameMgr.getSingleton().getMyProfile();
        if (profile != null) {
            tvNickname.setText(profile.getNickName());
            tvAge.setText(String.valueOf(profile.getAge()));
            tvSignature.setText(profile.getSignature());
        }
    }
}
