package com.brarano.app.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.brarano.app.logic.LogicForbiddenUserMgr;
import com.brarano.app.logic.LogicPushManager;
import com.brarano.app.service.ServiceManager;
import com.brarano.app.ui.CrashHandler;
import com.brarano.app.util.AppPrefs;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.FirebaseApp;

import java.lang.ref.WeakReference;
import com.brarano.app.util.StringUtils;

/**
 * The application, and the holder of the signed-in account: uid, access and refresh tokens, device
 * id, login and websocket state, and whether the app is in the foreground. The account values are
 * kept in AppPrefs so that a new start can sign in again.
 */
public class MeowApp extends Application {

    private static MeowApp instance;
    private static int wsLoginState;
    private static int userType;
    private static int startedActivities;
    private static WeakReference<Activity> currentActivity = new WeakReference<>(null);

    private final Account account = new Account();
    private boolean inVideoCall;
    private boolean statusEnabled;
    private String appstore;
    private Object matchSwitch;
    private boolean adShown;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        account.load();
        registerActivityLifecycleCallbacks(new ForegroundCounter());
        CrashHandler.getInstance().init(this);
        ads.Interstitial.load();
        ServiceManager.getInstance().init(this);
        // Fresco's drawee views (gift animations, the call screens) need the library started.
        com.facebook.drawee.backends.pipeline.Fresco.initialize(this);
        // Push tokens come from Firebase, which needs the project's Firebase settings to start.
        if (FirebaseApp.initializeApp(this) != null) {
            LogicPushManager.getSingleton().registerFcmToken();
        }
    }

    public static MeowApp getInstance() {
        return instance;
    }

    public static Account getAccount() {
        return instance.account;
    }

    public static MeowApp getUserManager() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    public static Context getContext() {
        return getAppContext();
    }

    // account

    public String getUid() {
        return account.getUid();
    }

    public String getMyUid() {
        return account.getUid();
    }

    public String getCurrentUserId() {
        return account.getUid();
    }

    public void setUid(String uid) {
        account.uid = uid;
        AppPrefs.saveUid(uid);
    }

    /** The token of this session, as the websocket address and the S3 token call carry it. */
    public String getToken() {
        return account.getAccessToken();
    }

    public String getSession() {
        return account.getSessionId();
    }

    public void setAccessToken(String accessToken) {
        account.accessToken = accessToken;
        AppPrefs.saveSessionToken(accessToken);
    }

    public String getRefreshToken() {
        return orEmpty(account.refreshToken);
    }

    public void setRefreshToken(String refreshToken) {
        account.refreshToken = refreshToken;
        AppPrefs.saveRefreshToken(refreshToken);
    }

    public void setDeviceId(String deviceId) {
        account.deviceId = deviceId;
        AppPrefs.saveDeviceId(deviceId);
    }

    /** A device registers again until it holds an id and an account was registered on it. */
    public boolean needDeviceRegister() {
        return StringUtils.isEmpty(account.deviceId) || !AppPrefs.isRegistered();
    }

    /** No user account has the id "0" or none: such ids belong to the system. */
    public static boolean isSystemUid(String uid) {
        return StringUtils.isEmpty(uid) || "0".equals(uid);
    }

    public static boolean isReservedUid(String uid) {
        return isSystemUid(uid);
    }

    public static boolean isBlocked(String uid) {
        return LogicForbiddenUserMgr.getSingleton().isForbidden(uid);
    }

    public static boolean isSelf(String uid) {
        return instance != null && !StringUtils.isEmpty(uid) && uid.equals(instance.account.uid);
    }

    public boolean isCurrentUser(String uid) {
        return isSelf(uid);
    }

    /** True for the account saved on this device, the one signed in. */
    public boolean isSavedUser(String uid) {
        return isSelf(uid);
    }

    // state

    public void setLoginState(int loginState) {
        account.setLoginState(loginState);
    }

    public boolean isLogin() {
        return account.loginState == 1;
    }

    public static boolean isLoggedIn() {
        return instance != null && instance.isLogin();
    }

    public static void setWsLoginState(int state) {
        wsLoginState = state;
    }

    public static boolean isWebsocketLoginSuccess() {
        return wsLoginState == 1;
    }

    public static boolean isWebsocketConnected() {
        return wsLoginState == 1;
    }

    public static boolean isForeground() {
        return startedActivities > 0;
    }

    public String getAppId() {
        return getPackageName();
    }

    public boolean isGoogleLoginAvailable() {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS;
    }

    /** Sends the app to the background, as the home key would. */
    public static void moveToBack() {
        Activity activity = currentActivity.get();
        if (activity != null) {
            activity.moveTaskToBack(true);
        }
    }

    /** An ad is due when the ad network (its stand-in, stubs/ads) holds a loaded interstitial. */
    public boolean shouldShowAd() {
        return ads.Interstitial.isLoaded();
    }

    public void showAd() {
        ads.Interstitial.show(this);
        adShown = true;
    }

    /** True once after an ad was shown. */
    public boolean consumeAdState() {
        boolean shown = adShown;
        adShown = false;
        return shown;
    }

    public void setInVideoCall(boolean inVideoCall) {
        this.inVideoCall = inVideoCall;
    }

    public boolean isInVideoCall() {
        return inVideoCall;
    }

    public void setStatusEnabled(boolean statusEnabled) {
        this.statusEnabled = statusEnabled;
    }

    public String getAppstore() {
        return appstore;
    }

    public void setAppstore(String appstore) {
        this.appstore = appstore;
    }

    public void setMatchSwitch(Object matchSwitch) {
        this.matchSwitch = matchSwitch;
    }

    public Object getMatchSwitch() {
        return matchSwitch;
    }

    public static void setUserType(int type) {
        userType = type;
    }

    public static int getUserType() {
        return userType;
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    /**
     * The signed-in account: who it is, its tokens and the device it signed in from. A value that is
     * not there reads as "", as the request headers need a value.
     */
    public static class Account {
        private String uid;
        private String accessToken;
        private String refreshToken;
        private String deviceId;
        private int loginState;

        private void load() {
            uid = AppPrefs.getUid();
            accessToken = AppPrefs.getSessionToken();
            refreshToken = AppPrefs.getRefreshToken();
            deviceId = AppPrefs.getSavedDeviceId();
        }

        public String getUid() {
            return orEmpty(uid);
        }

        public String getUserId() {
            return orEmpty(uid);
        }

        public String getAccessToken() {
            return orEmpty(accessToken);
        }

        public String getSessionId() {
            return orEmpty(accessToken);
        }

        public String getDeviceId() {
            return orEmpty(deviceId);
        }

        public void setLoginState(int loginState) {
            this.loginState = loginState;
        }

        /** Users whose state the app does not follow: itself, and the ones it blocked. */
        public boolean isIgnoredUid(String uid) {
            return isSelf(uid) || isBlocked(uid);
        }
    }

    private static class ForegroundCounter implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityStarted(Activity activity) {
            startedActivities++;
        }

        @Override
        public void onActivityStopped(Activity activity) {
            startedActivities--;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            currentActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
