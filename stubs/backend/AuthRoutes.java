// Stand-in for the app's backend: device registration, codes, sign-in, registration, passwords,
// sync and sign-out (part of backend.Backend).
package backend;

import static backend.Backend.ok;
import static backend.Backend.refuse;

import com.brarano.app.config.ApiUrls;

import java.util.ArrayList;
import java.util.Collections;

import okhttp3.mockwebserver.MockResponse;

/**
 * Registers the account routes on a Backend. Each handler reads the request's fields or headers,
 * looks up or changes users, codes and sessions in the shared State, and answers either with ok or
 * with refuse and a code and message. register attaches the State to the Backend before adding any
 * route, and the signedIn routes take their user from call.user. Each route's path is the ApiUrls
 * address with BASE_URL and any query cut off by path. Sign-in and registration both end by
 * opening a session whose token goes back as "authorization". The phone and e-mail password resets
 * close the user's session.
 */
final class AuthRoutes {

    private AuthRoutes() {
    }

    static void register(Backend b) {
        final State s = b.state;
        s.attach(b);

        b.open("GET", path(ApiUrls.DEVICE_REGISTER), call ->
                ok("deviceId", s.registerDevice(call.header("device_id")), "s", "0", "userStatus", 0));

        // is this phone registered? (cmd 8; the country code comes as "code")
        b.open("POST", path(ApiUrls.PHONE_VERIFY_URL), call -> {
            State.User u = s.userByPhone(call.field("code"), call.field("phoneNumber"));
            return ok("uId", u == null ? "" : u.uid);
        });

        // send an SMS code (cmd 7); reason "1" resets a password, so the phone must have an account
        b.open("POST", path(ApiUrls.SEND_CODE_URL), call -> {
            String cc = call.field("code");
            String phone = call.field("phoneNumber");
            if (phone == null || phone.isEmpty()) {
                return refuse(1, "Enter your phone number");
            }
            if ("1".equals(call.field("reason")) && s.userByPhone(cc, phone) == null) {
                return refuse(4, "This phone number has no account");
            }
            s.sendCode(State.phoneKey(cc, phone));
            return ok();
        });

        // check an SMS code (cmd 9): "0" sign-in or sign-up, "1" new password, "2" bind the phone
        b.open("POST", path(ApiUrls.PHONE_CODE_URL), call -> {
            String cc = call.field("countryCode");
            String phone = call.field("phoneNumber");
            String key = State.phoneKey(cc, phone);
            if (!s.checkCode(key, call.field("verifyCode"))) {
                return refuse(2, "Wrong verification code");
            }
            String reason = call.field("reason");
            State.User u = s.userByPhone(cc, phone);
            if ("1".equals(reason)) {
                if (u == null) {
                    return refuse(4, "This phone number has no account");
                }
                s.takeVerified(key);
                u.password = call.field("password");
                s.closeSession(u);
                return ok();
            }
            if ("2".equals(reason)) {
                State.User me = s.userByToken(call.header("access_token"));
                if (me == null) {
                    return new MockResponse().setResponseCode(401);
                }
                s.takeVerified(key);
                me.countryCode = cc;
                me.phone = phone;
                s.unconfirmedPhones.remove(me.uid);
                return ok();
            }
            if (u == null) {
                return ok("data", Collections.singletonMap("uId", ""));
            }
            return ok("data", Collections.singletonMap("uId", u.uid), "authorization", s.openSession(u));
        });

        b.open("POST", path(ApiUrls.SIGN_IN_URL), call -> signIn(s, call));

        // registration (cmd 4): the sign type is the last part of the path
        b.open("POST", path(ApiUrls.authBaseUrl) + "/*", call -> {
            String type = call.tail(path(ApiUrls.authBaseUrl) + "/");
            State.User u;
            if ("1".equals(type)) {
                String key = State.phoneKey(call.field("code"), call.field("phoneNumber"));
                if (s.userByPhone(call.field("code"), call.field("phoneNumber")) != null) {
                    return refuse(5, "This phone number already has an account");
                }
                if (!s.takeVerified(key)) {
                    return refuse(2, "Verify your phone number first");
                }
                u = s.newUser();
                u.countryCode = call.field("code");
                u.phone = call.field("phoneNumber");
                u.accountName = call.field("accountName");
                u.password = call.field("password");
            } else if ("7".equals(type) || "5".equals(type) || "8".equals(type)) {
                String name = call.field("email") != null ? call.field("email") : call.field("accountName");
                if (name == null || name.isEmpty()) {
                    return refuse(1, "Enter your e-mail address");
                }
                State.User known = s.userByAccount(name);
                if (known != null && !known.pending) {
                    return refuse(5, "This account already exists");
                }
                u = known != null ? known : s.newUser();
                if (name.contains("@")) {
                    u.email = name;
                } else {
                    u.accountName = name;
                }
                // the e-mail registration (type 7) sends the chosen password as its "pincode"
                u.password = call.field("7".equals(type) ? "pincode" : "password");
                u.authId = call.field("authId");
            } else {
                String authId = call.field("authId");
                if (authId == null || call.field("accessToken") == null) {
                    return refuse(1, "Sign in again");
                }
                u = s.userByAuthId(authId);
                if (u == null) {
                    u = s.newUser();
                    u.authId = authId;
                }
            }
            u.nickName = call.field("nickName");
            u.avatar = call.field("headImg");
            u.gender = parseInt(call.field("gender"), 0);
            u.birthday = call.field("birthday");
            u.pending = false;
            return ok("data", u.profile(), "authorization", s.openSession(u));
        });

        // change the password (cmd 5)
        Backend.Route changePassword = call -> {
            State.User u = call.user;
            if (u.password != null && !u.password.equals(call.field("oldPassword"))) {
                // ret 1: the refusal whose message the app shows (LogicAuth, cmd 5)
                return refuse(1, "The old password is wrong");
            }
            u.password = call.field("newPassword");
            return ok();
        };
        // method code 2, which the app's RequestManager sends as DELETE
        b.signedIn("DELETE", path(ApiUrls.UPDATE_PASSWORD), changePassword);

        // e-mail: send a PIN (cmd 142), check it (cmd 141), new password with it (cmd 143)
        b.open("POST", path(ApiUrls.ACCOUNT_CODE_URL), call -> {
            String email = call.field("accountName");
            if (email == null || !email.contains("@")) {
                return refuse(1, "Enter your e-mail address");
            }
            boolean exists = s.userByAccount(email) != null;
            if ("1".equals(call.field("reason")) && !exists) {
                return refuse(4, "This e-mail address has no account");
            }
            if ("0".equals(call.field("reason")) && exists) {
                return refuse(5, "This e-mail address already has an account");
            }
            s.sendCode(email.toLowerCase());
            return ok();
        });
        b.open("POST", path(ApiUrls.EMAIL_PIN_URL), call -> {
            String email = call.field("email");
            if (email == null || !s.checkCode(email.toLowerCase(), call.field("pinCode"))) {
                return refuse(2, "Wrong verification code");
            }
            return ok();
        });
        b.open("POST", path(ApiUrls.ACCOUNT_PASSWORD_URL), call -> {
            String email = call.field("accountName");
            State.User u = s.userByAccount(email);
            if (u == null) {
                return refuse(4, "This e-mail address has no account");
            }
            if (!s.checkCode(email.toLowerCase(), call.field("pinCode"))) {
                return refuse(2, "Wrong verification code");
            }
            s.takeVerified(email.toLowerCase());
            u.password = call.field("password");
            s.closeSession(u);
            return ok();
        });

        // is this user name taken? (cmd 11)
        b.open("GET", path(ApiUrls.USER_INFO), call -> {
            State.User u = s.userByAccount(call.query.get("username"));
            return u == null ? ok() : refuse(5, "This user name is taken");
        });

        // sync (cmd 27)
        b.signedIn("POST", path(ApiUrls.HEARTBEAT_URL), call -> {
            s.heartbeats.computeIfAbsent(call.user.uid, k -> new ArrayList<>()).add(System.currentTimeMillis());
            s.syncPositions.put(call.user.uid, call.field("position"));
            s.keepPush(call.user, call.field("pushId"), call.field("pushType"));
            return ok("interval", s.syncInterval, "matchSwitch", "1");
        });

        // sign-out (cmd 31)
        b.signedIn("POST", path(ApiUrls.SIGN_OUT_URL), call -> {
            s.closeSession(call.user);
            return ok();
        });
    }

    /** Sign-in (cmd 3): an automatic one by the refresh token, else by the sign type's credentials. */
    private static MockResponse signIn(State s, Backend.Call call) {
        String type = call.field("signType");
        State.User u = null;
        // the launcher's sign-in again (LogicAuth.autoLogin) is the one with manual "0"; a manual one
        // (manual "1", autoType "0" when "remember" is on) is checked against what was typed
        if ("0".equals(call.field("manual"))) {
            u = s.userByRefreshToken(call.field("refreshToken"));
        }
        if (u == null) {
            String password = call.field("password");
            if ("1".equals(type)) {
                String cc = call.field("code");
                String phone = call.field("phoneNumber");
                State.User byPhone = s.userByPhone(cc, phone);
                if (byPhone != null && s.takeVerified(State.phoneKey(cc, phone))) {
                    u = byPhone;
                }
            } else if ("2".equals(type)) {
                State.User byPhone = s.userByPhone(call.field("code"), call.field("phoneNumber"));
                if (byPhone != null && password != null && password.equals(byPhone.password)) {
                    u = byPhone;
                }
            } else if ("5".equals(type) || "7".equals(type)) {
                String name = call.field("accountName");
                State.User byName = s.userByAccount(name);
                if (byName != null && password != null
                        && (password.equals(byName.password) || s.checkCode(name.toLowerCase(), password))) {
                    u = byName;
                }
            } else if ("3".equals(type) || "6".equals(type) || "8".equals(type)) {
                String id = "8".equals(type) ? call.field("accountName") : call.field("authId");
                State.User byId = "8".equals(type) ? s.userByAccount(id) : s.userByAuthId(id);
                if (byId == null && call.field("accessToken") != null && id != null) {
                    // a new account of the sign-in service: kept as pending until the app registers it
                    byId = s.newUser();
                    byId.pending = true;
                    if (!"8".equals(type)) {
                        byId.authId = id;
                    } else if (id.contains("@")) {
                        byId.email = id;
                    } else {
                        byId.accountName = id;
                    }
                }
                if (byId != null && byId.pending && call.field("accessToken") != null) {
                    // uid "0" sends the app to its register page; the session serves the calls it
                    // makes after any sign-in meanwhile
                    return ok("data", Collections.singletonMap("uId", "0"), "authorization", s.openSession(byId));
                }
                if (byId != null && call.field("accessToken") != null) {
                    u = byId;
                }
            }
        }
        if (u == null) {
            return refuse(3, "Wrong account or password");
        }
        return ok("data", s.withTranslateKey(u, s.fullProfile(u)), "authorization", s.openSession(u), "appstore", "0", "matchSwitch", "1");
    }

    static int parseInt(String value, int otherwise) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return otherwise;
        }
    }

    /** The path of one of the app's addresses. */
    static String path(String url) {
        String p = url.substring(ApiUrls.BASE_URL.length());
        int q = p.indexOf('?');
        return q < 0 ? p : p.substring(0, q);
    }
}
