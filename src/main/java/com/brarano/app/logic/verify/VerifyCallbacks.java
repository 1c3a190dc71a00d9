package com.brarano.app.logic.verify;

import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.videogame.LogicVGUserInfoMgr;

/**
 * After a signed-in user verified a phone number: the own profile (which now holds the number) is
 * fetched again.
 */
public class VerifyCallbacks {

    private VerifyCallbacks() {
    }

    public static void onPhoneVerified() {
        LogicVGUserInfoMgr.getSingleton().fetchUserInfo(MeowApp.getInstance().getUid());
    }
}
