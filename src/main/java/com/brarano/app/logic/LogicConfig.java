package com.brarano.app.logic;

import com.brarano.app.core.MeowApp;

/**
 * Settings the server sends at sign-in: the agent entry is hidden for a store-review build
 * (appstore flag "1").
 */
public class LogicConfig {

    private LogicConfig() {
    }

    public static boolean isAgentHidden() {
        return "1".equals(MeowApp.getInstance().getAppstore());
    }
}
