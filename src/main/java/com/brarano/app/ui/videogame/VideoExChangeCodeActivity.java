/*
 * Builds a one-column page in code: a label with the user's own invite code, an input field, and a
 * confirm button that sends the trimmed text to LogicVideoGameMgr.bindInviteCode. The label is
 * filled at build time and again on a successful command 120 event. A command 121 result either
 * closes the page or shows the event's info as a toast. Events reach the page because
 * registerEventBus returns true.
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
import com.brarano.app.logic.videogame.LogicVideoGameMgr;
import com.brarano.app.utils.ToastUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Invitation code (page id "video_ex_code"): the user's own code (cmd 120) and the typed code bound
 * to the account (cmd 121); the page closes when it was bound and shows the server's message when
 * it was refused.
 */
public class VideoExChangeCodeActivity extends BaseActivity {

    /**
     * Input for the code to bind; it is read only when confirm is tapped.
     */
    private EditText etCode;
    /**
     * Label for the user's own code; it is assigned in createContentView before showMyCode first
     * writes to it.
     */
    private TextView tvMyCode;

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected View createContentView() {
        LinearLayout page = ScreenLayout.page(this, "");
        tvMyCode = ScreenLayout.addText(page, "");
        // This must run after tvMyCode is assigned, because showMyCode writes to it. If no invite
        // info is loaded yet, the label stays empty until command 120 succeeds.
        showMyCode();
        etCode = ScreenLayout.addInput(page, getString(R.string.enter_code_tips), InputType.TYPE_CLASS_TEXT);
        ScreenLayout.addButton(page, getString(R.string.confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = etCode.getText().toString().trim();
                // Blank or whitespace-only input sends nothing and gives no feedback.
                if (!code.isEmpty()) {
                    // The outcome is not returned here; it arrives later as a command 121 event.
                    LogicVideoGameMgr.getSingleton().bindInviteCode(code);
                }
            }
        });
        return page;
    }

    private void showMyCode() {
        // Without invite info the label is left as it is.
        if (LogicVideoGameMgr.getSingleton().getInviteInfo() != null) {
            tvMyCode.setText(getString(R.string.invite) + " " + LogicVideoGameMgr.getSingleton().getMyInviteCode());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoGameMgrEvent(LogicVideoGameMgr.VideoGameMgrEvent event) {
        // A failed command 120 leaves the label unchanged, and other command ids match neither
        // branch.
        if (event.getCommandId() == 120 && event.getResult() == 0) {
            showMyCode();
        } else if (event.getCommandId() == 121) {
            if (event.getResult() == 0) {
                // A zero result on command 121 counts as bound and closes the page.
                finish();
            } else {
                // Any non-zero result keeps the page open and shows the event's info text.
                ToastUtils.show(event.getInfo());
            }
        }
    }
}
