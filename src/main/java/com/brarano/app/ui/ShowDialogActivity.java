package com.brarano.app.ui;

import android.os.Bundle;

import com.brarano.app.logic.AttachHandler;
import com.brarano.app.logic.request.Attachment;
import com.brarano.app.ui.base.BaseActivity;

/**
 * Transparent host for the popup of a server attachment (AttachHandler opens it with the "attach"
 * extra for every popup type other than "1"). The popup's dialog is shown here, each button follows
 * its jumpui through PageNavigator.navigateTo, and the screen closes once the popup is done.
 */
public class ShowDialogActivity extends BaseActivity {

    @Override
    protected boolean registerEventBus() {
        return false;
    }

    @Override
    protected boolean isSetFullScreen() {
        return false;
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        Attachment attach = (Attachment) getIntent().getSerializableExtra("attach");
        if (attach == null) {
            finish();
            return;
        }
        AttachHandler.getInstance().showAttachPopupWithCallback(new AttachHandler.PopupCallback() {
            @Override
            public void onDone() {
                if (!isFinishing()) {
                    finish();
                }
            }
        }, this, attach);
    }
}
