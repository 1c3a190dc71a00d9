package com.chatparty.io.ui;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.halolo.me.R;
import com.brarano.app.logic.LogicAuth;
import com.brarano.app.ui.PageNavigator;
import com.brarano.app.ui.base.BaseActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Launcher screen. It registers the device (command 28), then signs in again with the stored
 * credentials (command 3); it opens the main screen when the sign-in succeeds and the login page
 * when there is nothing to sign in with or the sign-in fails. Notification taps also land here.
 */
public class SplashActivity extends BaseActivity {

    private boolean deviceRegistered = false;
    private boolean navigated = false;

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected View createContentView() {
        FrameLayout root = new FrameLayout(this);
        ImageView logo = new ImageView(this);
        logo.setImageResource(R.mipmap.ic_launcher);
        root.addView(logo, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return root;
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!deviceRegistered) {
            LogicAuth.getInstance().registerDevice();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAuthEvent(LogicAuth.AuthMgrEvent event) {
        if (event == null || navigated) {
            return;
        }
        if (event.getCommandId() == 28) {
            if (deviceRegistered) {
                return;
            }
            deviceRegistered = true;
            // autoLogin returns false when no stored credentials allow a sign-in.
            if (!LogicAuth.getInstance().autoLogin()) {
                openNext(false);
            }
        } else if (event.getCommandId() == 3 && deviceRegistered) {
            openNext(event.getResult() == 0);
        }
    }

    private void openNext(boolean signedIn) {
        navigated = true;
        if (signedIn) {
            PageNavigator.openMainMatches();
            // a chat notification's tap names the sender: the chat opens over the main screen
            if (getIntent().getStringExtra("uid") != null) {
                PageNavigator.openChat(getIntent().getStringExtra("uid"));
            }
            finish();
        } else {
            // The login pages finish the current activity themselves.
            PageNavigator.openLoginPage();
        }
    }
}
