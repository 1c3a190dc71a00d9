// Stand-in for the app's backend: its state, kept in memory (part of backend.Backend).
package backend;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** Devices, users, sent codes, sessions, heartbeats and uploaded files. */
public class State {

    private final SecureRandom random = new SecureRandom();
    private int nextUid = 100001;
    private int nextDevice = 1;

    public final Map<String, String> devices = new LinkedHashMap<>();
    public final Map<String, User> users = new LinkedHashMap<>();
    /** The last code sent to each target ("+cc phone" or an e-mail address). */
    private final Map<String, String> codes = new HashMap<>();
    /** Phones whose code was checked and that may register or sign in with it. */
    private final Map<String, Boolean> verified = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, String> replaced = new HashMap<>();
    public final Map<String, List<Long>> heartbeats = new HashMap<>();
    public final Map<String, byte[]> files = new HashMap<>();
    /** What users did to each other, oldest first. */
    public final List<Visit> visits = new ArrayList<>();
    public final List<Gift> gifts = new ArrayList<>();
    public final List<CallRecord> calls = new ArrayList<>();
    /** Seconds between the app's sync calls, as the sync reply tells it. */
    public long syncInterval = 300;
    private Backend backend;

    /** One account. */
    public static class User {
        public String uid;
        public String countryCode;
        public String phone;
        public String password;
        public String email;
        public String accountName;
        public String authId;
        public String nickName;
        public String avatar;
        public int gender;
        public String birthday;
        public String signature;
        /** Signed in through Google or Facebook, not registered yet (AuthRoutes). */
        public boolean pending;
        /** A host (anchorType "1"), whose host application was approved (auditStatus 1). */
        public boolean host;
        /** Passed the real-person check (humanAuth 1). */
        public boolean verified;
        public boolean online;
        public String country;
        String accessToken;
        String refreshToken;

        /** The profile as the app reads it (UserProfile's JSON names). */
        public Map<String, Object> profile() {
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("uId", uid);
            p.put("nickName", nickName);
            p.put("headImg", avatar);
            p.put("gender", gender);
            p.put("birthday", birthday);
            p.put("signature", signature);
            p.put("countryCode", countryCode);
            p.put("phoneNumber", phone);
            p.put("phoneNum", phone);
            p.put("phoneStatus", phone == null ? 0 : 1);
            p.put("email", email);
            p.put("statusFlag", "0");
            p.put("userType", 0);
            p.put("anchorType", host ? "1" : "0");
            p.put("auditStatus", host ? 1 : 3);
            p.put("humanAuth", verified ? 1 : 0);
            p.put("onlineStatus", online ? 1 : 0);
            p.put("countryName", country);
            return p;
        }
    }

    /** A user who opened another's profile. */
    public static class Visit {
        public final String viewer;
        public final String viewed;
        public final long time;

        Visit(String viewer, String viewed, long time) {
            this.viewer = viewer;
            this.viewed = viewed;
            this.time = time;
        }
    }

    /** A gift sent, worth the diamonds the sender paid. */
    public static class Gift {
        public final String from;
        public final String to;
        public final int diamonds;
        public final long time;

        Gift(String from, String to, int diamonds, long time) {
            this.from = from;
            this.to = to;
            this.diamonds = diamonds;
            this.time = time;
        }
    }

    /** A call made, with what the caller paid. */
    public static class CallRecord {
        public final String caller;
        public final String callee;
        public final int seconds;
        public final int diamonds;
        public final long time;

        CallRecord(String caller, String callee, int seconds, int diamonds, long time) {
            this.caller = caller;
            this.callee = callee;
            this.seconds = seconds;
            this.diamonds = diamonds;
            this.time = time;
        }
    }

    public void visit(User viewer, User viewed) {
        visits.add(new Visit(viewer.uid, viewed.uid, System.currentTimeMillis()));
    }

    public void gift(User from, User to, int diamonds) {
        gifts.add(new Gift(from.uid, to.uid, diamonds, System.currentTimeMillis()));
    }

    public void call(User caller, User callee, int seconds, int diamonds) {
        calls.add(new CallRecord(caller.uid, callee.uid, seconds, diamonds, System.currentTimeMillis()));
    }

    /**
     * Twelve more users of both genders, hosts and not, some verified and online, with visits, gifts
     * and calls between them: the others of the jobs that list users.
     */
    public List<User> addCommunity() {
        String[] names = {"Lily", "Mia", "Zoe", "Emma", "Ava", "Nora", "Leo", "Max", "Sam", "Tom", "Ben", "Dan"};
        String[] countries = {"US", "BR", "IN", "ID", "PH", "MX"};
        List<User> added = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            User u = newUser();
            u.nickName = names[i];
            u.gender = i < 6 ? 0 : 1;
            u.host = i < 6 && i % 3 != 2;
            u.verified = i % 2 == 0;
            u.online = i % 4 != 3;
            u.country = countries[i % countries.length];
            u.birthday = (1990 + i) + "-01-01";
            added.add(u);
        }
        for (int i = 0; i < added.size(); i++) {
            User a = added.get(i);
            User b = added.get((i + 5) % added.size());
            visit(a, b);
            gift(a, b, 10 * (i + 1));
            call(a, b, 60 * (i + 1), 20 * (i + 1));
        }
        return added;
    }

    void attach(Backend backend) {
        this.backend = backend;
    }

    public String registerDevice(String deviceId) {
        if (deviceId != null && devices.containsKey(deviceId)) {
            return deviceId;
        }
        String id = "device-" + (nextDevice++);
        devices.put(id, id);
        return id;
    }

    public User newUser() {
        User u = new User();
        u.uid = String.valueOf(nextUid++);
        users.put(u.uid, u);
        return u;
    }

    public User userByPhone(String countryCode, String phone) {
        for (User u : users.values()) {
            if (phone != null && phone.equals(u.phone) && sameCountry(countryCode, u.countryCode)) {
                return u;
            }
        }
        return null;
    }

    private static boolean sameCountry(String a, String b) {
        return a == null || b == null || a.replace("+", "").equals(b.replace("+", ""));
    }

    public User userByAccount(String name) {
        for (User u : users.values()) {
            if (name != null && (name.equalsIgnoreCase(u.email) || name.equals(u.accountName))) {
                return u;
            }
        }
        return null;
    }

    public User userByAuthId(String authId) {
        for (User u : users.values()) {
            if (authId != null && authId.equals(u.authId)) {
                return u;
            }
        }
        return null;
    }

    public User userByRefreshToken(String token) {
        for (User u : users.values()) {
            if (token != null && token.equals(u.refreshToken)) {
                return u;
            }
        }
        return null;
    }

    // codes

    static String phoneKey(String countryCode, String phone) {
        return "+" + (countryCode == null ? "" : countryCode.replace("+", "")) + " " + phone;
    }

    /** Makes a new 4-digit code for the target and writes it to the log, where a person reads it. */
    public String sendCode(String target) {
        String code = String.valueOf(1000 + random.nextInt(9000));
        codes.put(target, code);
        backend.log("code for " + target + ": " + code);
        return code;
    }

    /** The last code sent to the target, as a person reads it from the log. */
    public synchronized String lastCode(String target) {
        return codes.get(target);
    }

    /** A code is good once. */
    public boolean checkCode(String target, String code) {
        String sent = codes.get(target);
        if (sent == null || !sent.equals(code)) {
            return false;
        }
        codes.remove(target);
        verified.put(target, true);
        return true;
    }

    public boolean takeVerified(String target) {
        return verified.remove(target) != null;
    }

    // sessions

    /** New tokens for the user; the ones it had before are replaced (a call with them gets 409). */
    public Map<String, Object> openSession(User u) {
        if (u.accessToken != null) {
            sessions.remove(u.accessToken);
            replaced.put(u.accessToken, u.uid);
            replacedFrom.put(u.accessToken, callDevice);
        }
        u.accessToken = UUID.randomUUID().toString();
        u.refreshToken = UUID.randomUUID().toString();
        sessions.put(u.accessToken, u.uid);
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("accessToken", u.accessToken);
        t.put("refreshToken", u.refreshToken);
        t.put("uid", u.uid);
        t.put("createTime", String.valueOf(System.currentTimeMillis()));
        t.put("expiresIn", 7 * 24 * 3600);
        return t;
    }

    /** Signs the user out everywhere: its tokens no longer work (401). */
    public void closeSession(User u) {
        sessions.remove(u.accessToken);
        u.accessToken = null;
        u.refreshToken = null;
    }

    public User userByToken(String token) {
        String uid = token == null ? null : sessions.get(token);
        return uid == null ? null : users.get(uid);
    }

    boolean isReplacedToken(String token) {
        return token != null && replaced.containsKey(token);
    }

    public synchronized List<Long> heartbeatsOf(String uid) {
        List<Long> list = heartbeats.get(uid);
        return list == null ? new ArrayList<Long>() : new ArrayList<>(list);
    }

    // --- Discover lists and ranks (RankRoutes) ---

    /** Diamonds a host must earn in a day to reach the banner's ranks 1, 2 and 3. */
    public int[] rankTargets = {0, 300, 1000};

    /** A gift sent at the given time (epoch milliseconds), e.g. yesterday's. */
    public void giftAt(User from, User to, int diamonds, long time) {
        gifts.add(new Gift(from.uid, to.uid, diamonds, time));
    }

    /** The device of the call being answered (set by Backend), and the device whose sign-in replaced each token. */
    String callDevice;
    private final Map<String, String> replacedFrom = new HashMap<>();

    /**
     * A token that a sign-in from the same device replaced (the app registers, then signs in again while
     * its main screen loads) still serves that device while its user has a session: it was not signed in
     * elsewhere.
     */
    User sameDeviceUser(String token, String device) {
        User u = device == null || token == null ? null : users.get(replaced.get(token));
        return u != null && u.accessToken != null && device.equals(replacedFrom.get(token)) ? u : null;
    }

    /** Midnight (this machine's time) of the day that many days ago, as the ranks count days. */
    public static long startOfDay(int daysAgo) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.set(java.util.Calendar.HOUR_OF_DAY, 0);
        c.set(java.util.Calendar.MINUTE, 0);
        c.set(java.util.Calendar.SECOND, 0);
        c.set(java.util.Calendar.MILLISECOND, 0);
        c.add(java.util.Calendar.DAY_OF_MONTH, -daysAgo);
        return c.getTimeInMillis();
    }
}
