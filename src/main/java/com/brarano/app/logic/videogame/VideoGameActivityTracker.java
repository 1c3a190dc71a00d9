package com.brarano.app.logic.videogame;

import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.videogame.model.RechargeFlags;
import com.brarano.app.ui.PageNavigator;
import com.brarano.app.ui.base.BaseActivity;

import java.lang.ref.WeakReference;

/**
 * Tracks the resumed screen, for the answer of a virtual call (command 193): a user who has
 * recharged neither cards nor VIP is taken to the recharge page from that screen.
 */
public class VideoGameActivityTracker {

    private static final VideoGameActivityTracker instance = new VideoGameActivityTracker();

    private WeakReference<BaseActivity> activity = new WeakReference<>(null);

    public static VideoGameActivityTracker getInstance() {
        return instance;
    }

    private VideoGameActivityTracker() {
    }

    public void setActivity(BaseActivity a) {
        activity = new WeakReference<>(a);
    }

    public void handleVirtualCall(RechargeFlags flags) {
        BaseActivity a = activity.get();
        if (a == null || a.isFinishing() || flags == null) {
            return;
        }
        if (!flags.isCardRecharged() && !flags.isVipRecharged()) {
            PageNavigator.openRecharge(MeowApp.getInstance().getUid(), "virtual_call");
        }
    }
}
