package com.brarano.app.logic.videogame;

import android.text.TextUtils;

import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.analytics.AnalyticsTracker;

import java.util.HashMap;
import java.util.Map;

/**
 * Purchase and sign-up events of the video-game screens, sent through AnalyticsTracker. Purchase
 * events carry the buyer ("user_id"), the scene that led to the purchase ("scene"), the product
 * ("product") and its amount ("amount").
 */
public class VideoGameAnalytics {

    private static volatile VideoGameAnalytics instance;

    private VideoGameAnalytics() {
    }

    public static VideoGameAnalytics getInstance() {
        if (instance == null) {
            synchronized (VideoGameAnalytics.class) {
                if (instance == null) {
                    instance = new VideoGameAnalytics();
                }
            }
        }
        return instance;
    }

    /**
     * The scene name tracked for a game type: a numeric type code becomes "game_<code>", a name
     * is kept, and a missing one becomes "unknown".
     */
    public static String gameTypeName(String gameType) {
        if (TextUtils.isEmpty(gameType)) {
            return "unknown";
        }
        if (TextUtils.isDigitsOnly(gameType)) {
            return "game_" + gameType;
        }
        return gameType;
    }

    public void trackBuyCard(String userId, String scene, String product, String amount) {
        track("buy_card", userId, scene, product, amount);
    }

    public void trackBuyCardSuccess(String userId, String scene, String product, String amount) {
        track("buy_card_success", userId, scene, product, amount);
    }

    public void trackBuyCardFailed(String userId, String scene, String product, String amount) {
        track("buy_card_failed", userId, scene, product, amount);
    }

    public void trackBuyVip(String userId, String scene, String product, String amount) {
        track("buy_vip", userId, scene, product, amount);
    }

    public void trackBuyVipSuccess(String userId, String scene, String product, String amount) {
        track("buy_vip_success", userId, scene, product, amount);
    }

    public void trackBuyVipFailed(String userId, String scene, String product, String amount) {
        track("buy_vip_failed", userId, scene, product, amount);
    }

    /**
     * A sign-up was started with the given account or auth id.
     */
    public void trackClickSignup(String account) {
        Map<String, String> params = new HashMap<>();
        params.put("account", account);
        AnalyticsTracker.getInstance().logEvent(MeowApp.getAppContext(), "click_signup", params);
    }

    public void trackSignupSuccess(String userId, String authType) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("auth_type", authType);
        AnalyticsTracker.getInstance().logEvent(MeowApp.getAppContext(), "signup_success", params);
    }

    private void track(String event, String userId, String scene, String product, String amount) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("scene", scene);
        params.put("product", product);
        params.put("amount", amount);
        AnalyticsTracker.getInstance().logEvent(MeowApp.getAppContext(), event, params);
    }
}
