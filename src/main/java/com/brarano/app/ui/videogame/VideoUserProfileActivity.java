/*
 * Shows the own profile's values as clickable rows, each opening the edit page for its type, and
 * offers an avatar upload. onResume fills the rows from LogicVideoGameMgr's profile, so coming
 * back from an edit page shows the new values without any event. The avatar button opens the image
 * picker, and onActivityResult passes the first picked file to LogicFileUpload.
 */
package com.brarano.app.ui.videogame;

import android.content.Intent;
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
import com.brarano.app.logic.LogicFileUpload;
import com.brarano.app.utils.picker.ImagePicker;

import droidninja.filepicker.FilePickerConst;

import java.util.ArrayList;

/**
 * Own profile (page id "profile_edit"): nickname, age, phone, signature and password, each opening
 * its edit page, and the avatar, picked and uploaded here; refreshed on every resume.
 */
public class VideoUserProfileActivity extends BaseActivity {

    private TextView tvNickname;
    private TextView tvAge;
    private TextView tvSignature;

    @Override
    protected boolean registerEventBus() {
        return false;
    }

    /**
     * The profile is read when the row is clicked, not when it is built. The flag passed on is
     * true only when a profile exists and its gender is 0.
     */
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
        // The phone and password rows get fixed labels and are not kept in fields, because
        // onResume has no value to show in them.
        addEntry(page, "mobile_num").setText("Phone");
        tvSignature = addEntry(page, "signature");
        addEntry(page, "password").setText("Password");
        ScreenLayout.addButton(page, "Avatar", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImagePicker.pick(VideoUserProfileActivity.this, false, false, false);
            }
        });
        return page;
    }

    /** The picked picture is uploaded as the avatar; LogicFileUpload then sends it (cmd 20). */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ImagePicker.REQUEST_CODE_PICK && resultCode == RESULT_OK && data != null) {
            // Only the first selected path is uploaded; any further picks are ignored.
            ArrayList<String> selected = data.getStringArrayListExtra(FilePickerConst.KEY_SELECTED_MEDIA);
            if (selected != null && !selected.isEmpty()) {
                LogicFileUpload.getInstance().upload((byte) 1, selected.get(0), true);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With no profile yet, the rows keep their earlier text, which is empty on first show.
        UserProfile profile = LogicVideoGameMgr.getSingleton().getMyProfile();
        if (profile != null) {
            tvNickname.setText(profile.getNickName());
            // Age is an int and is turned into text first, because setText(int) would take it as a
            // resource id.
            tvAge.setText(String.valueOf(profile.getAge()));
            tvSignature.setText(profile.getSignature());
        }
    }
}
