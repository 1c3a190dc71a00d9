/*
 * Builds a column of two check boxes and a set of buttons, and hands each click to a logic
 * singleton or PageNavigator. The location box starts from the cached GeoSettings. requestUserInfo
 * then asks the server again, and when the command-40 event arrives over EventBus, showGeoSettings
 * re-reads the cache and sets the box again. Signing out takes two steps: the button only sends
 * the request, and onAuthEvent navigates when the matching event arrives. That is why this screen
 * registers with EventBus.
 */
package com.brarano.app.ui.videogame;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.halolo.me.R;
import com.brarano.app.logic.LogicAuth;
import com.brarano.app.logic.LogicUserOperate;
import com.brarano.app.logic.request.GeoSettings;
import com.brarano.app.logic.videogame.LogicVideoGameMgr;
import com.brarano.app.logic.videogame.model.UserProfile;
import com.brarano.app.ui.PageNavigator;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.base.ScreenLayout;
import com.brarano.app.util.AppPrefs;
import com.brarano.app.utils.ToastUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;

/**
 * Other settings (page id "other_setting"): the push switch (command 178), show my location
 * (command 12, read back by command 40), language, block list, about, privacy policy, clear cache
 * and sign out (which ends the session on the server, command 31, then opens the login page;
 * opening it resets the session here).
 */
public class VideoOtherSettingActivity extends BaseActivity {

    /**
     * Kept as a field because the event handler sets it again after the server answers.
     */
    private CheckBox showGeo;

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected View createContentView() {
        LinearLayout page = ScreenLayout.page(this, "");
        final CheckBox push = new CheckBox(this);
        push.setText(R.string.notifications);
        // Only a stored push type of 1 shows the box checked; 0 or any other value shows it
        // unchecked.
        push.setChecked(AppPrefs.getPushType() == 1);
        push.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box has already toggled when onClick runs, so isChecked gives the new value
                // the user chose.
                LogicUserOperate.getInstance().updatePushSetting(push.isChecked() ? 1 : 0);
            }
        });
        page.addView(push);
        showGeo = new CheckBox(this);
        showGeo.setText(R.string.show_my_location);
        showGeo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GeoSettings settings = new GeoSettings();
                // The setting is sent as the string "1" or "0", not as a boolean.
                settings.setShowGeo(showGeo.isChecked() ? "1" : "0");
                LogicUserOperate.getInstance().updateShowGeo(settings);
            }
        });
        page.addView(showGeo);
        // Shows the cached value at once; the request on the next line refreshes it when command
        // 40 answers.
        showGeoSettings();
        LogicUserOperate.getInstance().requestUserInfo();
        ScreenLayout.addButton(page, getString(R.string.language), new View.OnClickListener() {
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
        ScreenLayout.addButton(page, getString(R.string.about), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageNavigator.openAbout();
            }
        });
        ScreenLayout.addButton(page, getString(R.string.privacy), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageNavigator.openPrivacyPolicy();
            }
        });
        ScreenLayout.addButton(page, getString(R.string.clear_cache), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both cache roots are emptied but not removed, because deleteContents deletes
                // only what lies inside them. getExternalCacheDir can return null when external
                // storage is unavailable, and deleteContents then does nothing.
                deleteContents(getCacheDir());
                deleteContents(getExternalCacheDir());
                ToastUtils.show(getString(R.string.cache_cleared));
            }
        });
        ScreenLayout.addButton(page, getString(R.string.log_out), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This click does not navigate; onAuthEvent opens the login page when the reply
                // event arrives.
                LogicAuth.getInstance().requestConfig();
            }
        });
        return page;
    }

    private void showGeoSettings() {
        GeoSettings settings = LogicUserOperate.getInstance().getUserInfo();
        // The box shows ticked when no GeoSettings is cached or when the value is anything but
        // "0", null included; only "0" unticks it.
        showGeo.setChecked(settings == null || !"0".equals(settings.getShowGeo()));
    }

    /**
     * Works depth-first: each child is emptied before it is deleted, because File.delete does not
     * remove a non-empty directory. listFiles returns null for a plain file, so the recursion
     * stops there. The results of delete are not checked.
     */
    private static void deleteContents(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File f : files) {
                deleteContents(f);
                f.delete();
            }
        }
    }

    /** The geo settings read back (command 40). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserOperateEvent(LogicUserOperate.UserOperateMgrEvent event) {
        if (event != null && event.getCommandId() == 40) {
            showGeoSettings();
        }
    }

    /** The sign-out's reply: the login page opens whether or not the server answered. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAuthEvent(LogicAuth.AuthMgrEvent event) {
        if (event != null && event.getCommandId() == 31) {
            // Every open screen is closed before the login page opens, so Back cannot lead into
            // the old session's pages.
            PageNavigator.finishAllActivities();
            PageNavigator.openLoginPage();
        }
    }
}
