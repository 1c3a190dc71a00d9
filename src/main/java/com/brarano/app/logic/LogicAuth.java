/*
 * Runs the app's sign-in, registration, verification-code, config and session-sync requests
 * through one shared instance. Public methods fill request objects and hand them to RequestManager
 * with this object as the callback, and most of them are guarded by a pending flag that blocks a
 * second send until the matching reply arrives. Replies come in through onAsynThread, which passes
 * the listed command ids on to onMainThread. There each branch clears its flag, stores tokens, uid
 * and sign-in data in MeowApp and AppPrefs, and then posts an AuthMgrEvent carrying the result,
 * command id, text and payload on EventBus. A main-looper Handler drives a 60-second code
 * countdown that posts VerCodeTickEvent ticks, and the credentials saved after a successful
 * sign-in are what autoLogin later replays.
 */
package com.brarano.app.logic;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.halolo.me.R;
import com.brarano.app.base.BaseLogicMgr;
import com.brarano.app.core.MeowApp;
import com.brarano.app.log.Logger;
import com.brarano.app.logic.analytics.AnalyticsTracker;
import com.brarano.app.logic.chat.ForbiddenWordMgr;
import com.brarano.app.logic.chat.MessageLogic;
import com.brarano.app.logic.event.EventBase;
import com.brarano.app.logic.request.AccountReasonRequest;
import com.brarano.app.logic.request.BaseResponse;
import com.brarano.app.logic.request.CityInfoRequest;
import com.brarano.app.logic.request.CityInfoResponse;
import com.brarano.app.logic.request.CodeCheckRequest;
import com.brarano.app.logic.request.CodeCheckResponse;
import com.brarano.app.logic.request.ConfigRequest;
import com.brarano.app.logic.request.ConfigResponse;
import com.brarano.app.logic.request.DeviceRegisterRequest;
import com.brarano.app.logic.request.DeviceStatusResponse;
import com.brarano.app.logic.request.EmailPinRequest;
import com.brarano.app.logic.request.EmptyResponseA;
import com.brarano.app.logic.request.EmptyResponseB;
import com.brarano.app.logic.request.EmptyResponseC;
import com.brarano.app.logic.request.EmptyResponseD;
import com.brarano.app.logic.request.EmptyResponseE;
import com.brarano.app.logic.request.GeoLocationRequest;
import com.brarano.app.logic.request.LoginRequest;
import com.brarano.app.logic.request.NameCheckResponse;
import com.brarano.app.logic.request.PasswordLoginRequest;
import com.brarano.app.logic.request.PasswordResetRequest;
import com.brarano.app.logic.request.PasswordResetResponse;
import com.brarano.app.logic.request.PhoneCodeResponse;
import com.brarano.app.logic.request.PhoneVerifyRequest;
import com.brarano.app.logic.request.PinCodeRequest;
import com.brarano.app.logic.request.PositionInfo;
import com.brarano.app.logic.request.SignInRequest;
import com.brarano.app.logic.request.SignInResponse;
import com.brarano.app.logic.request.SyncRequest;
import com.brarano.app.logic.request.SyncResponse;
import com.brarano.app.logic.request.TokenInfo;
import com.brarano.app.logic.request.UpdatePasswordRequest;
import com.brarano.app.logic.request.UserData;
import com.brarano.app.logic.request.UserDataResponse2;
import com.brarano.app.logic.request.UserInfoRequest;
import com.brarano.app.logic.request.UserInfoResponse;
import com.brarano.app.logic.request.VerifyCodeRequest;
import com.brarano.app.logic.request.VerifyCodeResponse;
import com.brarano.app.logic.translate.LogicTranslateMgr;
import com.brarano.app.logic.verify.VerifyCallbacks;
import com.brarano.app.logic.videogame.ChatUserCache;
import com.brarano.app.logic.videogame.LogicVGTask;
import com.brarano.app.logic.videogame.LogicVGUserInfoMgr;
import com.brarano.app.logic.videogame.LogicVideoGameMgr;
import com.brarano.app.logic.videogame.VideoGameAnalytics;
import com.brarano.app.logic.videogame.VideoGamePrivateChatMgr;
import com.brarano.app.logic.videogame.VideoGameRoomBridge;
import com.brarano.app.logic.videogame.model.UserProfile;
import com.brarano.app.network.RequestManager;
import com.brarano.app.service.HeartbeatScheduler;
import com.brarano.app.service.ServiceManager;
import com.brarano.app.util.AppPrefs;
import com.brarano.app.util.StringUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LogicAuth extends BaseLogicMgr {
    /**
     * Event posted at the end of onMainThread, and also by registerDevice's shortcut and by the
     * command 9 branch for a reset. The base class carries the result and command id, info carries
     * the server text, payload a per-command value, and response is filled only by the command 9
     * branch.
     */
    public static class AuthMgrEvent extends EventBase {
        /**
         * Public and also written directly by onMainThread; getInfo, getErrorMessage and getDetail
         * all read this one field.
         */
        public String info;
        /**
         * Holds a different type per command: the sign-in or registration data for 3 and 4, the
         * response's uId for 8, the name-used value for 140 and the request reason string for 9;
         * other commands leave it null.
         */
        private Object payload;
        public BaseResponse response;

        public AuthMgrEvent() {
        }

        public void setInfo(String str) {
            this.info = str;
        }

        /**
         * Unchecked cast to whatever type the caller assigns the result to, so the caller must
         * know which type its command id puts here; a mismatch fails as a ClassCastException at
         * the caller's assignment, not inside this method.
         */
        public <T> T getTypedPayload() {
            return (T) this.payload;
        }

        public String getInfo() {
            return this.info;
        }

        /**
         * The reply's error text (its info), null when it brought none.
         */
        public String getErrorMessage() {
            return this.info;
        }

        public String getDetail() {
            return this.info;
        }

        public BaseResponse getResponse() {
            return this.response;
        }

        /**
         * Called only by the command 9 branch, and only when both its request and its response are
         * present.
         */
        public void setResponse(BaseResponse baseResponse) {
            this.response = baseResponse;
        }

        public Object getPayload() {
            return this.payload;
        }

        public void setPayload(Object obj) {
            this.payload = obj;
        }
    }

    /**
     * Countdown tick posted by the Handler built in startCountdown: once a second while the code
     * countdown runs, and once more when it is stopped.
     */
    public static class VerCodeTickEvent extends EventBase {
        private String label;
        /**
         * Remaining seconds, running from 60 down to 0; a stop message reports 0.
         */
        private int seconds;

        public VerCodeTickEvent() {
        }

        public int getSeconds() {
            return this.seconds;
        }

        public String getLabel() {
            return this.label;
        }

        public void setSeconds(int i) {
            this.seconds = i;
        }
    }

    /**
     * Built on the first startCountdown call on the main looper and kept for later countdowns, so
     * ticks and their EventBus posts run on the main thread.
     */
    private Handler handler;
    /**
     * Seconds left: reset to 60 by startCountdown, decremented after each tick reads it, and
     * forced to 0 by a stop message.
     */
    private int countdown;
    /**
     * Cleared by the Handler when the countdown runs out or is stopped.
     */
    private boolean countingDown;
    /**
     * Eagerly built single instance; the constructor is private, so other code reaches it through
     * getInstance.
     */
    private static LogicAuth instance = new LogicAuth();
    /**
     * Pending flags: a request method returns early while its flag is true and sets the flag
     * before sending, and the matching onMainThread branch clears it. If no reply arrives, the
     * flag stays set; release resets only the sign-in, third-party and sync flags.
     */
    private boolean changePasswordPending = false;
    private boolean signInPending = false;
    private boolean thirdPartyPending = false;
    private boolean deviceInfoPending = false;
    private boolean sendCodePending = false;
    private boolean phoneCheckPending = false;
    private boolean codeCheckPending = false;
    private boolean usernamePending = false;
    private boolean syncPending = false;
    private boolean configPending = false;
    private boolean resetPasswordPending = false;
    private boolean accountPending = false;
    private boolean pinPending = false;
    /**
     * Compared with the info of incoming upload events and cleared after a match, so one upload
     * updates the avatar at most once.
     */
    private String pendingUploadInfo = null;
    private boolean emailPending = false;
    /**
     * Reason values sent with code requests: REASON_RESET equals the literal "1" that
     * resetPassword sends, REASON_VERIFY is what verifyPhoneForReset sends, and DEFAULT_REASON is
     * used by checkCodeWithDefault. They are public and not final, so they are read at each call.
     */
    public static String DEFAULT_REASON = "0";
    public static String REASON_RESET = "1";
    public static String REASON_VERIFY = "2";

    public static LogicAuth getInstance() {
        return instance;
    }

    private LogicAuth() {
    }

    /**
     * An empty email or pin drops the call without touching emailPending. The command 141 branch
     * clears the flag and copies the response info when the result fails.
     */
    public void verifyEmail(String email, String pin, String reason) {
        if (emailPending || StringUtils.isEmpty(email) || StringUtils.isEmpty(pin)) {
            return;
        }
        emailPending = true;
        EmailPinRequest req = new EmailPinRequest();
        req.setEmail(email);
        req.setPinCode(pin);
        req.setReason(reason);
        RequestManager.getInstance().request(req, this);
    }

    /**
     * Account-and-password sign-in as sign type 7. The reply lands in the command 3 branch, which
     * saves the account name, password and type 7 so that autoLogin can repeat it.
     */
    public void loginWithAccountPassword(String account, String password, boolean isManual, boolean remember) {
        if (signInPending) {
            return;
        }

        signInPending = true;
        SignInRequest req = new SignInRequest();
        req.setSignType("7");
        req.setAccountName(account);
        req.setPassword(password);
        // manual is "1" for a user-started sign-in. autoType inverts the flag, so remember true
        // sends "0", while autoLogin's false sends "1".
        req.setManual(isManual ? "1" : "0");
        req.setAutoType(remember ? "0" : "1");
        // The stored refresh token rides along on every sign-in and registration request built
        // here.
        req.setRefreshToken(MeowApp.getInstance().getRefreshToken());
        RequestManager.getInstance().request(req, this);
    }

    /**
     * Asks whether a phone number is known. The command 8 branch clears phoneCheckPending and puts
     * the response's uId in the event payload.
     */
    public void checkPhoneRegistered(String countryCode, String phoneNumber) {
        if (phoneCheckPending) {
            return;
        }

        phoneCheckPending = true;
        PhoneVerifyRequest req = new PhoneVerifyRequest();
        req.setCountryCode(countryCode);
        req.setPhoneNumber(phoneNumber);
        RequestManager.getInstance().request(req, this);
    }

    /**
     * Registration with auth type 1: the md5 argument is sent in the password field exactly as
     * given. All five loginThirdParty methods share thirdPartyPending, so only one registration is
     * in flight at a time, and their replies meet in the command 4 branch.
     */
    public void loginThirdPartyType1(String countryCode, String phoneNumber, String accountName, String nickname, String md5,
                                     String headImgUrl, String gender, String birthday) {
        if (thirdPartyPending) {
            return;
        }

        thirdPartyPending = true;
        LoginRequest req = new LoginRequest();
        // The auth type goes both into an "auth_type" header and into the body field; the command
        // 4 branch reads the body field back and saves it as the sign type.
        req.getHeaders().put("auth_type", "1");
        req.setAuthType("1");
        req.setCountryCode(countryCode);
        req.setAccountName(accountName);
        req.setHeadImg(headImgUrl);
        req.setNickname(nickname);
        req.setPassword(md5);
        req.setPhoneNumber(phoneNumber);
        req.setGender(gender);
        req.setBirthday(birthday);
        req.setRefreshToken(MeowApp.getInstance().getRefreshToken());
        RequestManager.getInstance().request(req, this);
    }

    /**
     * Auth type 3: autoId is sent as the auth id together with the access token, and isQuick
     * becomes "1" or "0".
     */
    public void loginThirdPartyType3(String autoId, String token, String nickname, String headImgUrl,
                                     String gender, String birthday, boolean isQuick) {
        if (thirdPartyPending) {
            return;
        }

        thirdPartyPending = true;
        LoginRequest req = new LoginRequest();
        req.getHeaders().put("auth_type", "3");
        req.setAuthType("3");
        req.setHeadImg(headImgUrl);
        req.setNickname(nickname);
        req.setGender(gender);
        req.setBirthday(birthday);
        req.setAccessToken(token);
        req.setAuthId(autoId);
        req.setIsQuick(isQuick ? "1" : "0");
        req.setRefreshToken(MeowApp.getInstance().getRefreshToken());
        RequestManager.getInstance().request(req, this);

        // The sign-up click is tracked right after the request is queued, whether or not the
        // server accepts it; types 1 and 6 track nothing here.
        VideoGameAnalytics.getInstance().trackClickSignup(autoId);
    }

    /**
     * Auth type 6: authId and accessToken are sent as for type 3, and subId is sent as the union
     * id.
     */
    public void loginThirdPartyType6(String nickName, String headImgUrl, String gender, String birthday,
                                     String authId, String accessToken, String subId) {
        if (thirdPartyPending) {
            return;
        }

        thirdPartyPending = true;
        LoginRequest req = new LoginRequest();
        req.getHeaders().put("auth_type", "6");
        req.setAuthType("6");
        req.setHeadImg(headImgUrl);
        req.setNickname(nickName);
        req.setGender(gender);
        req.setBirthday(birthday);
        req.setRefreshToken(MeowApp.getInstance().getRefreshToken());
        req.setAccessToken(accessToken);
        req.setAuthId(authId);
        req.setUnionId(subId);
        RequestManager.getInstance().request(req, this);
    }

    /**
     * Auth type 7: sends the account name and password, the registration counterpart of sign type
     * 7.
     */
    public void loginThirdPartyType7(String account, String password, String nickName, String headImgUrl,
                                     String gender, String birthday) {
        if (thirdPartyPending) {
            return;
        }

        thirdPartyPending = true;
        LoginRequest req = new LoginRequest();
        req.getHeaders().put("auth_type", "7");
        req.setAuthType("7");
        req.setHeadImg(headImgUrl);
        req.setNickname(nickName);
        req.setGender(gender);
        req.setBirthday(birthday);
        req.setPassword(password);
        req.setAccountName(account);
        req.setRefreshToken(MeowApp.getInstance().getRefreshToken());
        RequestManager.getInstance().request(req, this);

        VideoGameAnalytics.getInstance().trackClickSignup(account);
    }

    /**
     * Auth type 8: unlike type 3, autoId goes into the account name rather than the auth id, which
     * matches how sign type 8 in loginWithAccountToken sends its account.
     */
    public void loginThirdPartyQuick(String autoId, String token, String nickname, String headImgUrl,
                                     String gender, String birthday, boolean isQuick) {
        if (thirdPartyPending) {
            return;
        }

        thirdPartyPending = true;
        LoginRequest req = new LoginRequest();
        req.getHeaders().put("auth_type", "8");
        req.setAuthType("8");
        req.setHeadImg(headImgUrl);
        req.setNickname(nickname);
        req.setGender(gender);
        req.setBirthday(birthday);
        req.setAccessToken(token);
        req.setAccountName(autoId);
        req.setIsQuick(isQuick ? "1" : "0");
        req.setRefreshToken(MeowApp.getInstance().getRefreshToken());
        RequestManager.getInstance().request(req, this);

        VideoGameAnalytics.getInstance().trackClickSignup(autoId);
    }

    /**
     * Sign type 5: the pin is sent in the password field, and on success the command 3 branch
     * saves it as the password that autoLogin replays.
     */
    public void loginWithAccount(String account, String pin, boolean isManual, boolean isAuto) {
        if (signInPending) {
            return;
        }

        signInPending = true;
        SignInRequest req = new SignInRequest();
        req.setSignType("5");
        req.setAccountName(account);
        req.setPassword(pin);
        req.setManual(isManual ? "1" : "0");
        req.setAutoType(isAuto ? "0" : "1");
        req.setRefreshToken(MeowApp.getInstance().getRefreshToken());
        RequestManager.getInstance().request(req, this);
    }

    /**
     * Sign type 8: sends the account name plus an access token and no password. On success,
     * AppPrefs keeps the request's access token for autoLogin, while MeowApp gets the server's
     * tokens.
     */
    public void loginWithAccountToken(String auto, String accessToken, boolean isManual, boolean isAuto) {
        if (signInPending) {
            return;
        }

        signInPending = true;
        SignInRequest req = new SignInRequest();
        req.setSignType("8");
        req.setAccountName(auto);
        req.setAccessToken(accessToken);
        req.setManual(isManual ? "1" : "0");
        req.setAutoType(isAuto ? "0" : "1");
        req.setRefreshToken(MeowApp.getInstance().getRefreshToken());
        RequestManager.getInstance().request(req, this);
    }

    /**
     * Sign type 3: sends the auth id plus the access token; on success both are saved for
     * autoLogin.
     */
    public void loginWithToken(String autoId, String token, boolean isManual, boolean isAuto) {
        if (signInPending) {
            return;
        }

        signInPending = true;
        SignInRequest req = new SignInRequest();
        req.setSignType("3");
        req.setAccessToken(token);
        req.setAuthId(autoId);
        req.setManual(isManual ? "1" : "0");
        req.setAutoType(isAuto ? "0" : "1");
        req.setRefreshToken(MeowApp.getInstance().getRefreshToken());
        RequestManager.getInstance().request(req, this);
    }

    /**
     * Clears only the sign-in, third-party and sync flags, so those requests can be sent again
     * even if their reply never came; the other pending flags are left as they are.
     */
    public void release() {
        signInPending = false;
        thirdPartyPending = false;
        syncPending = false;
    }

    /**
     * Sign type 2: sends the phone number and password. code is the country code, which the
     * command 3 branch saves through saveCountryCode.
     */
    public void loginWithPhonePassword(String code, String phoneNumber, String password, boolean isManual, boolean isAuto) {
        if (signInPending) {
            return;
        }

        signInPending = true;
        SignInRequest req = new SignInRequest();
        req.setCode(code);
        req.setManual(isManual ? "1" : "0");
        req.setAutoType(isAuto ? "0" : "1");
        req.setPhoneNumber(phoneNumber);
        req.setPassword(password);
        req.setRefreshToken(MeowApp.getInstance().getRefreshToken());
        req.setSignType("2");
        RequestManager.getInstance().request(req, this);
    }

    /**
     * The sign type is the caller's reason, so it must be a numeric string: on success the command
     * 3 branch parses it with Integer.valueOf to store it, and a non-number would throw there.
     * autoLogin passes "1".
     */
    public void loginWithPhoneCode(String code, String phoneNumber, boolean isManual, boolean isAuto, String reason) {
        if (signInPending) {
            return;
        }

        signInPending = true;
        SignInRequest req = new SignInRequest();
        req.setCode(code);
        req.setManual(isManual ? "1" : "0");
        req.setAutoType(isAuto ? "0" : "1");
        req.setPhoneNumber(phoneNumber);
        req.setRefreshToken(MeowApp.getInstance().getRefreshToken());
        req.setSignType(reason);
        RequestManager.getInstance().request(req, this);
    }

    /**
     * Returns true when a sign-in request is outstanding after the call. Example: a stored uid
     * "1234", a refresh token and sign type 7 send loginWithAccountPassword with the saved name
     * and password, manual "0" and autoType "1", and the method returns true. An unknown sign type
     * sends nothing and returns whatever signInPending already held.
     */
    public boolean autoLogin() {
        // An active websocket close blocks re-sign-in; a successful sign-in in the command 3
        // branch sets it back to false.
        if (RequestManager.isActiveWsClose()) {
            return false;
        }

        String rft = MeowApp.getInstance().getRefreshToken();
        String uid = MeowApp.getInstance().getUid();
        if (!StringUtils.isEmpty(rft) && !StringUtils.isEmpty(uid)) {
            // A uid of "0" counts as no account.
            if (!"0".equalsIgnoreCase(uid)) {
                int signType = AppPrefs.getSignType();
                // Type 1 is a separate if placed ahead of the chain; since no later branch matches
                // 1, only the phone-code sign-in is sent for it.
                if (signType == 1) {
                    loginWithPhoneCode(AppPrefs.getCountryCode(), AppPrefs.getPhoneNumber(), false,
                            false, "1");
                }

                if (signType == 2) {
                    loginWithPhonePassword(AppPrefs.getCountryCode(), AppPrefs.getPhoneNumber(), AppPrefs.getPassword(), false, false);
                } else if (signType == 6) {
                    loginWithAuthToken(AppPrefs.getAuthId(), AppPrefs.getAuthToken(), false, false);
                } else if (signType == 5) {
                    loginWithAccount(AppPrefs.getAccountName(), AppPrefs.getPassword(), false, false);
                } else if (signType == 7) {
                    loginWithAccountPassword(AppPrefs.getAccountName(), AppPrefs.getPassword(), false, false);
                } else if (signType == 8) {
                    loginWithAccountToken(AppPrefs.getAccountName(), AppPrefs.getAccessToken(), false, false);
                } else if (signType == 3) {
                    loginWithToken(AppPrefs.getAuthId(), AppPrefs.getAccessToken(), false, false);
                }

                // Also true when an earlier sign-in was already pending, because the guards then
                // return without sending.
                return signInPending;
            }

            return false;
        } else {
            return false;
        }
    }

    /**
     * Asks the server for a device id. The command 28 branch clears deviceInfoPending and stores
     * the returned device id and app-store value in MeowApp.
     */
    public void registerDevice() {
        // A stored device id that needs no refresh is reported as success without a request
        if (!MeowApp.getInstance().needDeviceRegister() && !StringUtils.isEmpty(AppPrefs.getSavedDeviceId())) {
            EventBase base = new AuthMgrEvent();
            base.setResult(0);
            base.setCommandId(28);
            EventBus.getDefault().post(base);
            return;
        }

        // The pending check comes after the stored-id shortcut, so the shortcut posts its event
        // even while a registration is in flight.
        if (deviceInfoPending) {
            return;
        }

        deviceInfoPending = true;
        DeviceRegisterRequest req = new DeviceRegisterRequest();
        RequestManager.getInstance().request(req, this);
    }

    /**
     * Sign type 6: sends an open id as the auth id plus its access token; on success both are
     * saved for autoLogin.
     */
    public void loginWithAuthToken(String auid, String atkn, boolean isManual, boolean isAuto) {
        if (signInPending) {
            return;
        }

        signInPending = true;
        SignInRequest req = new SignInRequest();
        req.setManual(isManual ? "1" : "0");
        req.setAutoType(isAuto ? "0" : "1");
        req.setRefreshToken(MeowApp.getInstance().getRefreshToken());
        req.setAuthId(auid);
        req.setAccessToken(atkn);
        req.setSignType("6");
        RequestManager.getInstance().request(req, this);
    }

    /**
     * The command 5 branch clears changePasswordPending and copies the response info only when the
     * result is exactly 1.
     */
    public void changePassword(String pass, String oldPass, String userName) {
        if (changePasswordPending) {
            return;
        }

        changePasswordPending = true;
        UpdatePasswordRequest req = new UpdatePasswordRequest();
        req.setNewPassword(pass);
        req.setOldPassword(oldPass);
        req.setUsername(userName);
        RequestManager.getInstance().request(req, this);
    }

    /**
     * Reports the device, the session tokens, the last known position and the push registration.
     * The command 27 branch clears syncPending and applies the returned match switch and heartbeat
     * interval.
     */
    public void syncSession() {
        if (syncPending) {
            return;
        }

        syncPending = true;
        String devId = MeowApp.getAccount().getDeviceId();
        String rft = MeowApp.getInstance().getRefreshToken();
        String uid = MeowApp.getInstance().getUid();
        String lat = AppPrefs.getLatitude();
        String lon = AppPrefs.getLongitude();
        PositionInfo pi = new PositionInfo();
        pi.setLatitude(lat);
        pi.setLongitude(lon);
        // Location text is added only when one is stored; latitude and longitude are sent as they
        // are.
        if (!StringUtils.isNullOrEmpty(AppPrefs.getLocation())) {
            pi.setLocation(AppPrefs.getLocation());
        }

        // The push token and channel are read from LogicPushManager at the time of the call.
        String pushId = LogicPushManager.getSingleton().getToken2();
        String pushType = LogicPushManager.getSingleton().getPushChannel();
        SyncRequest req = new SyncRequest();
        req.setDeviceId(devId);
        req.setRefreshToken(rft);
        req.setUid(uid);
        req.setPosition(pi);
        req.setPushId(pushId);
        req.setPushType(pushType);
        RequestManager.getInstance().request(req, this);
    }

    /**
     * Sends a phone number and code with reason REASON_VERIFY, and an empty phone number drops the
     * call. It shares sendCodePending with sendVerifyCode, and the command 9 branch clears the
     * flag.
     */
    public void verifyPhoneForReset(String phoneNumber, String countryCode, String verifyCode) {
        if (StringUtils.isNullOrEmpty(phoneNumber) || sendCodePending) {
            return;
        }

        sendCodePending = true;
        VerifyCodeRequest req = new VerifyCodeRequest();
        req.setCountryCode(countryCode);
        req.setPhoneNumber(phoneNumber);
        req.setVerifyCode(verifyCode);
        req.setReason(REASON_VERIFY);
        RequestManager.getInstance().request(req, this);
    }

    /**
     * Builds the same request as verifyPhoneForReset, but with reason "0" and no empty-number
     * check.
     */
    public void sendVerifyCode(String countryCode, String phoneNumber, String codeNumber) {
        if (sendCodePending) {
            return;
        }

        sendCodePending = true;
        VerifyCodeRequest req = new VerifyCodeRequest();
        req.setCountryCode(countryCode);
        req.setPhoneNumber(phoneNumber);
        req.setVerifyCode(codeNumber);
        req.setReason("0");
        RequestManager.getInstance().request(req, this);
    }

    /**
     * The command 7 branch clears codeCheckPending. On success it stores the returned uid and
     * tokens and starts the 60-second countdown; on failure it sets the response info, or "" when
     * the response is missing.
     */
    public void confirmPhoneCode(String code, String phoneNumber, String reason) {
        if (codeCheckPending) {
            return;
        }
        codeCheckPending = true;
        CodeCheckRequest req = new CodeCheckRequest();
        req.setCode(code);
        req.setPhoneNumber(phoneNumber);
        req.setReason(reason);
        RequestManager.getInstance().request(req, this);
    }

    /**
     * Reason "1" with a new password. It uses its own resetPasswordPending flag, so it can run
     * beside a sendCodePending request, and its success is also re-posted as command 5 from the
     * command 9 branch.
     */
    public void resetPassword(String country, String phone, String codeNumber, String newPassword) {
        if (resetPasswordPending) {
            return;
        }

        resetPasswordPending = true;
        VerifyCodeRequest req = new VerifyCodeRequest();
        req.setCountryCode(country);
        req.setPhoneNumber(phone);
        req.setVerifyCode(codeNumber);
        req.setPassword(newPassword);
        req.setReason("1");
        RequestManager.getInstance().request(req, this);
    }

    /**
     * User lookup by name. The command 11 branch clears usernamePending and sets info only on
     * failure.
     */
    public void fetchServerInfo(String userName) {
        if (usernamePending) {
            return;
        }

        usernamePending = true;
        UserInfoRequest request = new UserInfoRequest();
        request.setUsername(userName);
        RequestManager.getInstance().request(request, this);
    }

    /**
     * An empty account is dropped without setting the flag. The command 142 branch clears
     * accountPending and stops the countdown when the result fails or the response is missing.
     */
    public void checkAccountExists(String account, String reason) {
        if (accountPending || StringUtils.isEmpty(account)) {
            return;
        }

        accountPending = true;
        AccountReasonRequest req = new AccountReasonRequest();
        req.setAccountName(account);
        req.setReason(reason);
        RequestManager.getInstance().request(req, this);
    }

    /**
     * Sends a code by SMS to the phone (country code, number) for the given reason; the reply is
     * command 7.
     */
    public void sendPhoneCode(String countryCode, String phoneNumber, String reason) {
        // The country code lands in the request's code field, and codeCheckPending is shared with
        // checkCodeWithDefault, so each blocks the other until command 7 arrives.
        confirmPhoneCode(countryCode, phoneNumber, reason);
    }

    /**
     * Binds the phone to this account with the code sent to it; the reply is command 9.
     */
    public void updatePhone(String countryCode, String phoneNumber, String verifyCode) {
        // The argument order differs from the wrapper: verifyPhoneForReset takes the number first
        // and sends REASON_VERIFY.
        verifyPhoneForReset(phoneNumber, countryCode, verifyCode);
    }

    /**
     * Asks whether the user name is taken; the reply is command 11.
     */
    public void checkUsername(String userName) {
        // Goes through fetchServerInfo, so usernamePending guards it.
        fetchServerInfo(userName);
    }

    /**
     * Sends a code to the email (reason "1" for sign-in, "0" for sign-up).
     */
    public void sendVerifyCode(String email, String reason) {
        // Overload picked by argument count: the two-string form sends an AccountReasonRequest
        // through checkAccountExists, while the three-string form sends a VerifyCodeRequest.
        checkAccountExists(email, reason);
    }

    /**
     * Checks the code sent to the email before it is bound.
     */
    public void checkBindEmail(String email, String pin, String reason) {
        // Goes through verifyEmail, so an empty email or pin is dropped.
        verifyEmail(email, pin, reason);
    }

    /**
     * Email sign-in with the code sent to it (sign type 5).
     */
    public void loginWithEmail(String email, String pin, boolean isManual, boolean isAuto) {
        // The email goes into the account name and the pin into the password field, so autoLogin
        // later replays the sign-in as type 5.
        loginWithAccount(email, pin, isManual, isAuto);
    }

    /**
     * Google sign-in: the account email and its id token (sign type 8, as its register page signs in).
     */
    public void loginWithGoogle(String email, String token, boolean isManual, boolean isAuto) {
        // On success the id token is saved as the access token and replayed by autoLogin under
        // type 8.
        loginWithAccountToken(email, token, isManual, isAuto);
    }

    /**
     * Facebook sign-in: the access token and the Facebook user id (sign type 3).
     */
    public void loginWithFacebook(String token, String facebookId, boolean isManual, boolean isAuto) {
        // loginWithToken takes the id first, so the two arguments swap places here.
        loginWithToken(facebookId, token, isManual, isAuto);
    }

    /**
     * Sign-in after a registration, by the route the registration used.
     */
    public void loginByPhone(String countryCode, String phoneNumber, boolean isManual, boolean isAuto, String reason) {
        loginWithPhoneCode(countryCode, phoneNumber, isManual, isAuto, reason);
    }

    /**
     * These wrappers add nothing beyond the call. Every sign-in method shares signInPending, so
     * only one sign-in runs at a time.
     */
    public void loginByAccount(String account, String password, boolean isManual, boolean isAuto) {
        loginWithAccountPassword(account, password, isManual, isAuto);
    }

    public void loginByToken(String account, String accessToken, boolean isManual, boolean isAuto) {
        loginWithAccountToken(account, accessToken, isManual, isAuto);
    }

    public void loginByAuthId(String authId, String accessToken, boolean isManual, boolean isAuto) {
        loginWithToken(authId, accessToken, isManual, isAuto);
    }

    public void loginByOpenId(String openId, String accessToken, boolean isManual, boolean isAuto) {
        loginWithAuthToken(openId, accessToken, isManual, isAuto);
    }

    /**
     * Registration by route: phone (auth type 1), account (7), account token (8), auth id (3) and
     * open id (6).
     */
    public void registerByPhone(String countryCode, String phoneNumber, String accountName, String nickname, String password,
                                String headImgUrl, String gender, String birthday) {
        // Each registration wrapper forwards unchanged, so they all share thirdPartyPending. Their
        // replies meet in the command 4 branch, which saves the auth type as the sign type that
        // autoLogin uses.
        loginThirdPartyType1(countryCode, phoneNumber, accountName, nickname, password, headImgUrl, gender, birthday);
    }

    public void registerByAccount(String account, String password, String nickName, String headImgUrl,
                                  String gender, String birthday) {
        loginThirdPartyType7(account, password, nickName, headImgUrl, gender, birthday);
    }

    public void registerByToken(String account, String accessToken, String nickname, String headImgUrl,
                                String gender, String birthday, boolean isQuick) {
        loginThirdPartyQuick(account, accessToken, nickname, headImgUrl, gender, birthday, isQuick);
    }

    public void registerByAuthId(String authId, String accessToken, String nickname, String headImgUrl,
                                 String gender, String birthday, boolean isQuick) {
        loginThirdPartyType3(authId, accessToken, nickname, headImgUrl, gender, birthday, isQuick);
    }

    public void registerByOpenId(String nickName, String headImgUrl, String gender, String birthday,
                                 String openId, String accessToken, String subId) {
        // The open id is passed in loginThirdPartyType6's authId position.
        loginThirdPartyType6(nickName, headImgUrl, gender, birthday, openId, accessToken, subId);
    }

    /**
     * Same as confirmPhoneCode with DEFAULT_REASON, read at call time.
     */
    public void checkCodeWithDefault(String code, String phoneNumber) {
        confirmPhoneCode(code, phoneNumber, DEFAULT_REASON);
    }

    /**
     * On success the command 31 branch sets login state 0 and clears LogicSessionMgr, so calling
     * this while signed in ends the local session.
     */
    public void requestConfig() {
        if (configPending) {
            return;
        }

        configPending = true;
        ConfigRequest req = new ConfigRequest();
        RequestManager.getInstance().request(req, this);
    }

    /**
     * No pending flag: every call sends a request.
     */
    public void requestCityInfo(String city, String cityLatLong, String region, String userIp) {
        CityInfoRequest req = new CityInfoRequest();
        req.setCity(city);
        req.setCityLatLong(cityLatLong);
        req.setRegion(region);
        req.setUserIP(userIp);
        RequestManager.getInstance().request(req, this);
    }

    /**
     * Reason "1" is fixed; the pin goes in the password field and code in the pin field. The
     * command 143 branch clears pinPending and copies the info on failure.
     */
    public void submitPinCode(String account, String pin, String code) {
        if (pinPending) {
            return;
        }

        pinPending = true;
        PinCodeRequest req = new PinCodeRequest();
        req.setAccountName(account);
        req.setPassword(pin);
        req.setReason("1");
        req.setPinCode(code);
        RequestManager.getInstance().request(req, this);
    }

    /**
     * No pending flag, so repeated calls send repeated requests.
     */
    public void requestDeviceInfo() {
        GeoLocationRequest req = new GeoLocationRequest();
        RequestManager.getInstance().request(req, this);
    }

    /**
     * Maps the default locale's country to the first field of a matching CountryCodes entry,
     * entries being written as code,region. Example: an entry "44,GB" with locale country "GB"
     * returns "44". Each entry needs a comma, the first match wins, and no match returns "".
     */
    public String getCountryCode(Context c) {
        String cId = Locale.getDefault().getCountry();
        Logger.log("ssCountryID--->>>" + cId);
        String[] codes = c.getResources().getStringArray(R.array.CountryCodes);
        for (int i = 0; i < codes.length; i++) {
            String[] codeValues = codes[i].split(",");
            if (codeValues[1].equalsIgnoreCase(cId)) {
                return codeValues[0];
            }
        }

        return "";
    }

    /**
     * Resets to 60 and sends an immediate tick. Ticks post 60, 59, … 0 a second apart, and the
     * chain ends after posting 0 because countdown then drops to -1.
     */
    public void startCountdown() {
        if (handler == null) {
            // handleMessage treats what 1 as a tick and any other value as a stop.
            handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    VerCodeTickEvent e = new VerCodeTickEvent();
                    if (msg.what == 1) {
                        // Post-decrement: the event shows the value before the decrement, so the
                        // first tick reads 60.
                        e.setSeconds(LogicAuth.this.countdown--);
                    } else {
                        LogicAuth.this.countdown = 0;
                        e.setSeconds(LogicAuth.this.countdown);
                    }
                    EventBus.getDefault().post(e);
                    // Re-arms only for a tick while countdown is still 0 or more; a stop message,
                    // or the tick that reported 0, ends the chain.
                    if (msg.what == 1 && LogicAuth.this.countdown >= 0) {
                        if (handler != null) {
                            handler.sendEmptyMessageDelayed(1, 1000L);
                        }
                    } else {
                        LogicAuth.this.countingDown = false;
                    }

                }
            };
        }

        countdown = 60;
        handler.sendEmptyMessage(1);
    }

    /**
     * Queues a stop, which posts a 0 tick, then removes any pending tick so the chain ends. Does
     * nothing before the first startCountdown.
     */
    public void stopCountdown() {
        if (handler != null) {
            handler.sendEmptyMessage(0);
            handler.removeMessages(1);
        }
    }

    /**
     * Forwards the listed command ids to onMainThread and drops any other id, so a new command
     * must be added both here and in onMainThread.
     */
    @Override
    public void onAsynThread(Message msg) {
        if (msg.what == 6) {
            sendToMainThread(msg);
        } else if (msg.what == 5) {
            sendToMainThread(msg);
        } else if (msg.what == 41) {
            sendToMainThread(msg);
        } else if (msg.what == 3) {
            sendToMainThread(msg);
        } else if (msg.what == 4) {
            sendToMainThread(msg);
        } else if (msg.what == 28) {
            sendToMainThread(msg);
        } else if (msg.what == 9) {
            sendToMainThread(msg);
        } else if (msg.what == 7) {
            sendToMainThread(msg);
        } else if (msg.what == 10) {
            sendToMainThread(msg);
        } else if (msg.what == 11) {
            sendToMainThread(msg);
        } else if (msg.what == 27) {
            sendToMainThread(msg);
        } else if (msg.what == 31) {
            sendToMainThread(msg);
        } else if (msg.what == 8) {
            sendToMainThread(msg);
        } else if (msg.what == 41) {
            sendToMainThread(msg);
        } else if (msg.what == 140) {
            sendToMainThread(msg);
        } else if (msg.what == 142) {
            sendToMainThread(msg);
        } else if (msg.what == 143) {
            sendToMainThread(msg);
        } else if (msg.what == 141) {
            sendToMainThread(msg);
        } else if (msg.what == 198) {
            sendToMainThread(msg);
        }
    }

    /**
     * EventBus subscriber run on the main thread; events without info or url are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFileUploadEvent(LogicFileUpload.FileUploadEvent e) {
        if (e == null || StringUtils.isEmpty(e.getInfo()) || StringUtils.isEmpty(e.getUrl())) {
            return;
        }

        Logger.log("onFileUploadEvent getProgress:" + e.getProgress());
        // Only the upload whose info equals pendingUploadInfo updates the avatar with the event's
        // url.
        if (e.getInfo().equals(this.pendingUploadInfo)) {
            LogicVGUserInfoMgr.getSingleton().updateAvatar(e.getUrl());
            this.pendingUploadInfo = null;
        }
    }

    /**
     * Handles a forwarded reply: the branch for msg.what clears its flag and updates state, then
     * the shared tail sets the result and command id on e and posts it.
     */
    @Override
    public void onMainThread(Message msg) {
        SignInResponse signResp;
        Bundle data = msg != null ? msg.getData() : null;
        AuthMgrEvent e = new AuthMgrEvent();
        // Missing data counts as result 1; the branches below treat 0 as success.
        int result = data == null ? 1 : data.getInt("result");
        if (msg.what == 5) {
            // Info is copied only when the result is exactly 1.
            changePasswordPending = false;
            UpdatePasswordRequest req = (UpdatePasswordRequest) data.getSerializable("req");
            EmptyResponseC resp = (EmptyResponseC) data.getSerializable("resp");
            if (resp != null && result == 1) {
                e.info = resp.getInfo();
            }
        } else if (msg.what == 6) {
            // Command 6 adds nothing to the event beyond the result and command id.
            PasswordLoginRequest req = (PasswordLoginRequest) data.getSerializable("req");
            EmptyResponseA resp = (EmptyResponseA) data.getSerializable("resp");
        } else if (msg.what == 9) {
            // Both flags are cleared because sendVerifyCode, verifyPhoneForReset and resetPassword
            // all send VerifyCodeRequest, and this branch reads that type.
            sendCodePending = false;
            resetPasswordPending = false;
            VerifyCodeRequest req = (VerifyCodeRequest) data.getSerializable("req");
            VerifyCodeResponse resp = (VerifyCodeResponse) data.getSerializable("resp");
            if (data != null && req != null && resp != null) {
                e.setInfo(resp.getInfo());
                e.setResponse(resp);
            }

            // The uid and tokens are taken from the response whatever the result.
            if (resp != null && resp.getData() != null) {
                UserData userData = resp.getData();
                MeowApp.getInstance().setUid(userData.getuId());
            }

            if (resp != null && resp.getAuthorization() != null) {
                TokenInfo ti = resp.getAuthorization();
                MeowApp.getInstance().setAccessToken(ti.getAccessToken());
                MeowApp.getInstance().setRefreshToken(ti.getRefreshToken());
            }

            if (result == 0) {
                // On success the phone number and country code are stored on the profile when one
                // is loaded, and in AppPrefs.
                if (LogicAppState.isReady()) {
                    VerifyCallbacks.onPhoneVerified();
                }

                UserProfile profile = LogicVideoGameMgr.getSingleton().getUserProfile();
                if (req != null && !StringUtils.isEmpty(req.getPhoneNumber())) {
                    if (profile != null) {
                        profile.setPhoneNumber(req.getPhoneNumber());
                    }
                    AppPrefs.savePhoneNumber(req.getPhoneNumber());
                }

                if (req != null && req.getCountryCode() != null) {
                    if (profile != null) {
                        profile.setCountryCode(req.getCountryCode());
                    }
                    AppPrefs.saveCountryCode(req.getCountryCode());
                }

                // A request without a reason posts only the normal event and leaves the countdown
                // running.
                if (req != null && req.getReason() != null) {
                    // a reset-password verification is also reported as a change-password result
                    if (req.getReason().equalsIgnoreCase("1")) {
                        EventBase base = new AuthMgrEvent();
                        base.setResult(result);
                        base.setCommandId(5);
                        EventBus.getDefault().post(base);
                    } else {
                        stopCountdown();
                    }
                }
            }

            // The reason becomes the payload, so listeners can tell a reset ("1") from a verify
            // ("2") or a plain code request ("0").
            e.setPayload(req.getReason());
        } else if (msg.what == 8) {
            phoneCheckPending = false;
            if (data != null) {
                PhoneVerifyRequest req = (PhoneVerifyRequest) data.getSerializable("req");
                PhoneCodeResponse resp = (PhoneCodeResponse) data.getSerializable("resp");
                if (resp != null) {
                    // The payload is the response's uId; the request is read but its fields are
                    // not used.
                    e.setPayload(resp.getuId());
                }
            }
        } else if (msg.what == 11) {
            usernamePending = false;
            UserInfoResponse resp = data != null ? (UserInfoResponse) data.getSerializable("resp") : null;
            // Info only on failure, as in the 142, 143 and 141 branches.
            if (resp != null && result != 0) {
                e.setInfo(resp.getInfo());
            }
        } else if (msg.what == 140) {
            if (data != null) {
                NameCheckResponse resp = (NameCheckResponse) data.getSerializable("resp");
                // Payload only on success; it holds the response's name-used value.
                if (result == 0) {
                    e.setPayload(resp.isNameUsed());
                }
            }
        } else if (msg.what == 7) {
            codeCheckPending = false;
            CodeCheckRequest req = (CodeCheckRequest) data.getSerializable("req");
            CodeCheckResponse resp = (CodeCheckResponse) data.getSerializable("resp");
            if (data != null) {
                // Success stores the uid and tokens when the response carries them, then starts
                // the countdown; failure with a request sets info to the response info, or "" when
                // the response is missing.
                if (result == 0) {
                    if (resp != null && resp.getAuthorization() != null) {
                        TokenInfo ti = resp.getAuthorization();
                        MeowApp.getInstance().setUid(ti.getUid());
                        MeowApp.getInstance().setAccessToken(ti.getAccessToken());
                        MeowApp.getInstance().setRefreshToken(ti.getRefreshToken());
                    }

                    startCountdown();
                } else if (req != null) {
                    e.setInfo(resp != null ? resp.getInfo() : "");
                }
            }
        } else if (msg.what == 41) {
            // Clears the reset flag; nothing else from this reply reaches the event.
            resetPasswordPending = false;
            PasswordResetRequest req = (PasswordResetRequest) data.getSerializable("req");
            PasswordResetResponse resp = (PasswordResetResponse) data.getSerializable("resp");
        } else if (msg.what == 3) {
            // Sign-in reply: the flag is cleared first, so it is free again whether the event
            // reports success or failure.
            signInPending = false;
            SignInRequest req = (SignInRequest) data.getSerializable("req");
            signResp = (SignInResponse) data.getSerializable("resp");
            Logger.log("signin resp ret= " + result);
            if (data != null && req != null && signResp != null) {
                if (result == 0) {
                    MeowApp.getInstance().setAppstore(signResp.getAppstore());
                    MeowApp.getInstance().setLoginState(1);
                    MeowApp.getInstance().setMatchSwitch(signResp.getMatchSwitch());
                    TokenInfo ti = signResp.getAuthorization();
                    if (ti != null) {
                        MeowApp.getInstance().setAccessToken(ti.getAccessToken());
                        MeowApp.getInstance().setRefreshToken(ti.getRefreshToken());
                    }

                    if (signResp.getData() != null) {
                        MeowApp.setUserType(signResp.getData().getUserType());
                        // Status flag "1" disables and "0" enables; any other value leaves the
                        // current setting.
                        if ("1".equals(signResp.getData().getStatusFlag())) {
                            MeowApp.getInstance().setStatusEnabled(false);
                        } else if ("0".equals(signResp.getData().getStatusFlag())) {
                            MeowApp.getInstance().setStatusEnabled(true);
                        }

                        LogicTranslateMgr.getSingleton().setApiKey(signResp.getData().getTranslateApiKey());
                        LogicTranslateMgr.getSingleton().init();

                        MeowApp.getInstance().setUid(signResp.getData().getUid());
                        LogicVideoGameMgr.getSingleton().setUserInfo(signResp.getData());
                        // The analytics user id is set only for a non-blank uid other than "0".
                        if (!StringUtils.isBlank(signResp.getData().getUid()) && !"0".equals(signResp.getData().getUid())) {
                            AnalyticsTracker.getInstance().setUserId(signResp.getData().getUid());
                        }

                        // Only a positive coin rate replaces the stored one.
                        if (signResp.getData().getCoinRate() > 0.0F) {
                            AppPrefs.saveCoinRate(signResp.getData().getCoinRate());
                        }
                    }

                    // Post-sign-in start-up: stop the code countdown, send a heartbeat, open the
                    // websocket and load self info, identity, tasks, chats, payments and word
                    // lists. setActiveWsClose(false) is what lets autoLogin run again later.
                    stopCountdown();
                    ServiceManager.sendHeartbeat();
                    MessageLogic.connectWebsocket();
                    LogicVGUserInfoMgr.getSingleton().fetchFirstSelfInfo();
                    LogicFileUpload.getInstance().requestIdentity();
                    LogicVideoGameMgr.getSingleton().release();
                    RequestManager.setActiveWsClose(false);
                    LogicVGTask.getInstance().requestTaskInfo();
                    VideoGamePrivateChatMgr.getSingleton();
                    ChatUserCache.getInstance().refresh();
                    VideoGameRoomBridge.getSingleton();
                    LogicPaymentManager.getSingleton().resendPendingOrders();
                    LogicForbiddenUserMgr.getSingleton().reload();
                    ForbiddenWordMgr.getSingleton().refreshWords();
                    // Saves what autoLogin replays: phone, password, account name, country code
                    // (taken from code), sign type, auth id and the request's access token, each
                    // written only when present.
                    if (req != null) {
                        if (!StringUtils.isEmpty(req.getPhoneNumber())) {
                            AppPrefs.savePhoneNumber(req.getPhoneNumber());
                        }

                        int signType;
                        if (req.getPassword() != null && req.getPassword().length() > 0) {
                            AppPrefs.savePassword(req.getPassword());
                        }

                        if (req.getAccountName() != null && req.getAccountName().length() > 0) {
                            AppPrefs.saveAccountName(req.getAccountName());
                        }

                        if (req.getCode() != null) {
                            AppPrefs.saveCountryCode(req.getCode());
                        }

                        if (req.getSignType() != null) {
                            // Integer.valueOf needs a numeric sign type; loginWithPhoneCode passes
                            // its reason through to here.
                            signType = Integer.valueOf(req.getSignType());
                            AppPrefs.saveSignType(signType);
                            // Login flag 1 is set on the data for sign types 5, 7, 8 and 3 before
                            // it becomes the payload; types 2 and 6 leave it unset.
                            if ((signType == 5 || signType == 7 || signType == 8 || signType == 3) && signResp.getData() != null) {
                                signResp.getData().setLoginFlag(1);
                            }
                        }

                        if (req.getAuthId() != null) {
                            AppPrefs.saveAuthId(req.getAuthId());
                        }

                        if (req.getAccessToken() != null) {
                            AppPrefs.saveAccessToken(req.getAccessToken());
                        }
                    }

                    if (signResp != null && signResp.getData() != null) {
                        e.setPayload(signResp.getData());
                    }
                } else {
                    // Failure: only the response info goes into the event.
                    e.setInfo(signResp.getInfo());
                }
            }
        } else if (msg.what == 4) {
            // Registration reply for every loginThirdParty and register method; the flag is
            // cleared first.
            thirdPartyPending = false;
            if (data != null) {
                LoginRequest req = (LoginRequest) data.getSerializable("req");
                UserDataResponse2 resp = (UserDataResponse2) data.getSerializable("resp");
                if (result == 0) {
                    if (resp != null) {
                        if (resp.getData() != null) {
                            MeowApp.getInstance().setUid(resp.getData().getUid());
                            if (!StringUtils.isBlank(resp.getData().getUid()) && !"0".equals(resp.getData().getUid())) {
                                AnalyticsTracker.getInstance().setUserId(resp.getData().getUid());
                            }

                            // Sign-up success is tracked with the uid and the auth type the
                            // request sent.
                            VideoGameAnalytics.getInstance().trackSignupSuccess(resp.getData().getUid(), req.getAuthType());
                            if (resp.getData().getCoinRate() > 0.0F) {
                                AppPrefs.saveCoinRate(resp.getData().getCoinRate());
                            }

                            if ("1".equals(resp.getData().getStatusFlag())) {
                                MeowApp.getInstance().setStatusEnabled(false);
                            } else if ("0".equals(resp.getData().getStatusFlag())) {
                                MeowApp.getInstance().setStatusEnabled(true);
                            }
                        }

                        // Tokens are read from the response's authorization whenever a response is
                        // present, then fetchSelfInfo loads the profile.
                        TokenInfo ti = resp.getAuthorization();
                        MeowApp.getInstance().setAccessToken(ti.getAccessToken());
                        MeowApp.getInstance().setRefreshToken(ti.getRefreshToken());
                        LogicVGUserInfoMgr.getSingleton().fetchSelfInfo();
                    }

                    if (resp != null && resp.getData() != null) {
                        e.setPayload(resp.getData());
                    }

                    // The auth type becomes the stored sign type, so autoLogin maps auth type 1 to
                    // phone code, 3 to token, 6 to auth token, 7 to account password and 8 to
                    // account token.
                    if (req.getAuthType() != null) {
                        AppPrefs.saveSignType(Integer.valueOf(req.getAuthType()));
                    }

                    if (req.getAuthId() != null) {
                        AppPrefs.saveAuthId(req.getAuthId());
                    }

                    if (req.getAccessToken() != null) {
                        AppPrefs.saveAccessToken(req.getAccessToken());
                    }


                    stopCountdown();
                    // The countdown is stopped and the device marked as registered only on
                    // success.
                    AppPrefs.markRegistered();
                }
            }
        } else if (msg.what == 27) {
            // The flag is cleared before the try, so a failed parse still allows the next sync;
            // parse exceptions are swallowed and the event still posts.
            syncPending = false;

            try {
                SyncRequest req = (SyncRequest) data.getSerializable("req");
                SyncResponse resp = (SyncResponse) data.getSerializable("resp");
                if (result == 0 && resp != null) {
                    MeowApp.getInstance().setMatchSwitch(resp.getMatchSwitch());
                    // The interval arrives in seconds and is converted to milliseconds, so 30
                    // becomes 30000; zero keeps the current interval.
                    if (resp.getInterval() != 0L) {
                        HeartbeatScheduler.setHeartbeatInterval(resp.getInterval() * 1000L);
                    }
                }
            } catch (Exception e1) {
            }
        } else if (msg.what == 28) {
            deviceInfoPending = false;
            DeviceRegisterRequest req = (DeviceRegisterRequest) data.getSerializable("req");
            DeviceStatusResponse resp = (DeviceStatusResponse) data.getSerializable("resp");
            // On success the device id and app-store value go to MeowApp, and a non-blank id is
            // also logged as the Collect_Device analytics event.
            if (data != null && result == 0) {
                MeowApp.getInstance().setAppstore(resp.getAppstore());
                MeowApp.getInstance().setDeviceId(resp.getDeviceId());
                if (!StringUtils.isBlank(resp.getDeviceId())) {
                    Map<String, String> p = new HashMap();
                    p.put("device_Id", resp.getDeviceId());
                    AnalyticsTracker.getInstance().logEvent(MeowApp.getInstance(), "Collect_Device", p);
                }
            }
        } else if (msg.what == 31) {
            configPending = false;
            ConfigRequest req = (ConfigRequest) data.getSerializable("req");
            ConfigResponse resp = (ConfigResponse) data.getSerializable("resp");
            // Success signs the app out locally: login state 0 and session data cleared.
            if (data != null && req != null && resp != null && result == 0) {
                MeowApp.getInstance().setLoginState(0);
                LogicSessionMgr.clear();
            }
        } else if (msg.what == 142) {
            accountPending = false;
            EmptyResponseD resp = (EmptyResponseD) data.getSerializable("resp");
            // A failed reply sets info and stops the countdown, a missing response also stops it,
            // and a success leaves it running.
            if (resp != null) {
                if (result != 0) {
                    e.setInfo(resp.getInfo());
                    stopCountdown();
                }
            } else {
                stopCountdown();
            }
        } else if (msg.what == 143) {
            pinPending = false;
            EmptyResponseB resp = (EmptyResponseB) data.getSerializable("resp");
            if (resp != null && result != 0) {
                e.setInfo(resp.getInfo());
            }
        } else if (msg.what == 141) {
            emailPending = false;
            EmptyResponseE resp = (EmptyResponseE) data.getSerializable("resp");
            if (resp != null && result != 0) {
                e.setInfo(resp.getInfo());
            }
        } else if (msg.what == 198) {
            // No pending flag for this command. A response saves a non-empty country, then sends a
            // city info request built from the response's city, coordinates, region and IP.
            CityInfoResponse resp = (CityInfoResponse) data.getSerializable("resp");
            if (resp != null) {
                if (!StringUtils.isEmpty(resp.getCountry())) {
                    AppPrefs.saveCountry(resp.getCountry());
                }

                requestCityInfo(resp.getCity(), resp.getCityLatLong(),
                        resp.getRegion(), resp.getUserIP());
            }
        }

        // Shared tail: every branch above falls through to here, so e is posted with the result
        // and command id even when no other field was set.
        e.setResult(result);
        e.setCommandId(msg.what);
        EventBus.getDefault().post(e);
    }
}
