package com.brarano.app.logic;

import com.brarano.app.core.MeowApp;
import com.brarano.app.util.StringUtils;

/**
 * Whether the app holds a signed-in user (uid and login state), so user-bound work may run.
 */
public class LogicAppState {

    private LogicAppState() {
    }

    public static boolean isReady() {
        return MeowApp.isLoggedIn() && !StringUtils.isEmpty(MeowApp.getInstance().getUid());
    }
}
