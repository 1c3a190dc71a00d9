package com.brarano.app.logic.videogame;

import com.brarano.app.ui.PageNavigator;
import com.brarano.app.util.StringUtils;

/**
 * Reporting a user from the video-call screen: opens the report page for that user (from the
 * call, mode 4).
 */
public class ReportMgr {

    private static final ReportMgr singleton = new ReportMgr();

    public static ReportMgr getSingleton() {
        return singleton;
    }

    private ReportMgr() {
    }

    public void report(String uid) {
        if (!StringUtils.isBlank(uid)) {
            PageNavigator.openReport(uid, LogicVideoGameMgr.MODE_4, null, null);
        }
    }
}
