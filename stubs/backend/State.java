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
        // an account has the birthday its registration gave (the app asks for it when it is missing)
        u.birthday = "19950101";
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

    // ---- Profile and Me page (issue 11: B1-B4, B10): follows, levels, the call switch, videos ----

    /** Whom each user follows (uid -> uids). */
    public final Map<String, java.util.Set<String>> following = new HashMap<>();
    /** Each user's level, as the level page shows it. */
    public final Map<String, Integer> levels = new HashMap<>();
    /** Users who take video calls ("video call online", the price switch). */
    public final java.util.Set<String> callsOn = new java.util.HashSet<>();
    public final List<Video> videos = new ArrayList<>();
    /** A page each user is sent to by the next profile reply (an attach popup with a jump). */
    public final Map<String, String> pendingJumps = new HashMap<>();
    /** Phones never confirmed with a code: the profile hides them (phoneStatus 0) until bound. */
    public final java.util.Set<String> unconfirmedPhones = new java.util.HashSet<>();
    private int nextVideo = 1;

    /** A video of a user's album: type "1" private, "2" public; approved, or still in review. */
    public static class Video {
        public final String id;
        public final String uid;
        public final String type;
        public final boolean approved;

        Video(String id, String uid, String type, boolean approved) {
            this.id = id;
            this.uid = uid;
            this.type = type;
            this.approved = approved;
        }
    }

    public void follow(User a, User b) {
        following.computeIfAbsent(a.uid, k -> new java.util.HashSet<>()).add(b.uid);
    }

    public int followingCount(String uid) {
        java.util.Set<String> f = following.get(uid);
        return f == null ? 0 : f.size();
    }

    public int fansCount(String uid) {
        int n = 0;
        for (java.util.Set<String> f : following.values()) {
            n += f.contains(uid) ? 1 : 0;
        }
        return n;
    }

    public int giftsReceived(String uid) {
        int n = 0;
        for (Gift g : gifts) {
            n += g.to.equals(uid) ? 1 : 0;
        }
        return n;
    }

    /** Diamonds earned from gifts and calls received since the given time. */
    public int diamondsEarned(String uid, long since) {
        int n = 0;
        for (Gift g : gifts) {
            n += g.to.equals(uid) && g.time >= since ? g.diamonds : 0;
        }
        for (CallRecord c : calls) {
            n += c.callee.equals(uid) && c.time >= since ? c.diamonds : 0;
        }
        return n;
    }

    public static long startOfToday() {
        return java.time.LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    public Video addVideo(User u, String type, boolean approved) {
        Video v = new Video(String.valueOf(nextVideo++), u.uid, type, approved);
        videos.add(v);
        return v;
    }

    public List<Video> videosOf(String uid, String type, boolean approved) {
        List<Video> list = new ArrayList<>();
        for (Video v : videos) {
            if (v.uid.equals(uid) && v.type.equals(type) && v.approved == approved) {
                list.add(v);
            }
        }
        return list;
    }

    /** The profile with the counts, balance, level and switch that State holds for the user. */
    public Map<String, Object> fullProfile(User u) {
        Map<String, Object> p = u.profile();
        p.put("followCount", followingCount(u.uid));
        p.put("fansCount", fansCount(u.uid));
        p.put("giftCount", String.valueOf(giftsReceived(u.uid)));
        p.put("diamond", diamondsEarned(u.uid, 0));
        p.put("level", levels.containsKey(u.uid) ? levels.get(u.uid) : 0);
        p.put("priceSwitch", callsOn.contains(u.uid) ? "1" : "0");
        p.put("videoCount", videosOf(u.uid, "2", true).size());
        p.put("privateVideoCount", videosOf(u.uid, "1", true).size());
        if (unconfirmedPhones.contains(u.uid)) {
            p.put("phoneStatus", 0);
        }
        return p;
    }
}
