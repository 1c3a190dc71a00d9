package com.brarano.app.logic.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.brarano.app.log.Logger;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's event tracking. No analytics service is reachable here, so each event (name, its
 * parameters and the user it belongs to) is written to the log; page views are events named
 * "page_launch", "page_present" and "page_push" with the page in "page".
 */
public class AnalyticsTracker {

    private static volatile AnalyticsTracker instance;

    private String userId;

    private AnalyticsTracker() {
    }

    public static AnalyticsTracker getInstance() {
        if (instance == null) {
            synchronized (AnalyticsTracker.class) {
                if (instance == null) {
                    instance = new AnalyticsTracker();
                }
            }
        }
        return instance;
    }

    /**
     * Later events are attributed to userId.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void logEvent(Context context, String event, Map<String, String> params) {
        if (TextUtils.isEmpty(event)) {
            return;
        }
        Map<String, String> values = params != null ? params : Collections.<String, String>emptyMap();
        Logger.info("analytics event=" + event + " user=" + (userId != null ? userId : "") + " params=" + values);
    }

    public void onEvent(Context context, String event) {
        logEvent(context, event, null);
    }

    public void trackEvent(Context context, String event) {
        logEvent(context, event, null);
    }

    public void trackEvent(Context context, String event, Map<String, String> params) {
        logEvent(context, event, params);
    }

    public void trackLaunch(Context context, String pageTitle) {
        logEvent(context, "page_launch", page(pageTitle));
    }

    public void trackPresent(Context context, String pageTitle) {
        logEvent(context, "page_present", page(pageTitle));
    }

    public void trackPush(Context context, String pageId) {
        logEvent(context, "page_push", page(pageId));
    }

    private static Map<String, String> page(String page) {
        Map<String, String> params = new HashMap<>();
        params.put("page", page);
        return params;
    }
}
