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

    // ---- server-driven navigation: popups the server holds for a user ----

    /**
     * Per uid, the "attach" objects (popup and/or jumpui, as the app's Attachment reads them) waiting
     * for the user, oldest first. Each goes out once, on the user's next JSON reply.
     */
    public final Map<String, java.util.LinkedList<Map<String, Object>>> pendingAttach = new HashMap<>();

    public synchronized void queueAttach(User to, Map<String, Object> attach) {
        pendingAttach.computeIfAbsent(to.uid, k -> new java.util.LinkedList<>()).add(attach);
    }

    public synchronized int pendingAttachOf(User u) {
        java.util.LinkedList<Map<String, Object>> q = pendingAttach.get(u.uid);
        return q == null ? 0 : q.size();
    }

    /** The reply with the user's oldest waiting attach in its "attach" field (a JSON reply with "ret" only). */
    okhttp3.mockwebserver.MockResponse withAttach(User u, okhttp3.mockwebserver.MockResponse reply) {
        java.util.LinkedList<Map<String, Object>> q = u == null ? null : pendingAttach.get(u.uid);
        okio.Buffer body = reply.getBody();
        if (q == null || q.isEmpty() || body == null) {
            return reply;
        }
        com.google.gson.JsonElement json;
        try {
            json = com.google.gson.JsonParser.parseString(body.readUtf8());
        } catch (RuntimeException e) {
            return reply;
        }
        if (!json.isJsonObject() || !json.getAsJsonObject().has("ret")) {
            return reply;
        }
        json.getAsJsonObject().add("attach", new com.google.gson.Gson().toJsonTree(q.removeFirst()));
        backend.log("attach for " + u.uid + ": " + json.getAsJsonObject().get("attach"));
        return reply.setBody(json.toString());
    }

    // Find area: the banners of each channel (cmd 166), the host grids (cmd 174), the
    // user search (cmd 168)

    /** A banner: its picture and the page a tap opens (jumpui). */
    public static class Banner {
        public final String bannerId;
        public final String imageUrl;
        public final String pageId;

        Banner(String bannerId, String imageUrl, String pageId) {
            this.bannerId = bannerId;
            this.imageUrl = imageUrl;
            this.pageId = pageId;
        }
    }

    /** The banners of each channel (0 = the Find and My banners), in the order they were added. */
    public final Map<Integer, List<Banner>> banners = new HashMap<>();

    public Banner addBanner(int channel, String pageId) {
        List<Banner> list = banners.computeIfAbsent(channel, c -> new ArrayList<>());
        String id = channel + "-" + (list.size() + 1);
        Banner b = new Banner(id, com.brarano.app.common.AppConstants.FILE_URL_PREFIX + "banner-" + id + ".png", pageId);
        list.add(b);
        return b;
    }

    /** Diamonds a user received, in gifts and in calls. */
    public int diamondsReceived(String uid) {
        int sum = 0;
        for (Gift g : gifts) {
            sum += uid.equals(g.to) ? g.diamonds : 0;
        }
        for (CallRecord c : calls) {
            sum += uid.equals(c.callee) ? c.diamonds : 0;
        }
        return sum;
    }

    /**
     * The hosts of one gender (0 or 1; any other value: both): "hot" ones by the diamonds they
     * received, most first, else the newest first.
     */
    public List<User> hosts(int gender, boolean hot) {
        List<User> list = new ArrayList<>();
        for (User u : users.values()) {
            if (u.host && (gender != 0 && gender != 1 || u.gender == gender)) {
                list.add(0, u);
            }
        }
        if (hot) {
            list.sort((a, b) -> diamondsReceived(b.uid) - diamondsReceived(a.uid));
        }
        return list;
    }

    /** The users whose ID is the keyword or whose nickname holds it (any case), in ID order. */
    public List<User> search(String keyword) {
        List<User> found = new ArrayList<>();
        String k = keyword.toLowerCase();
        for (User u : users.values()) {
            if (!u.pending && (keyword.equals(u.uid) || u.nickName != null && u.nickName.toLowerCase().contains(k))) {
                found.add(u);
            }
        }
        return found;
    }

    // Lists (ListRoutes): verified users, visitors and contribution ranks, computed from the above

    /** A gift sent at the given time (milliseconds), as one made earlier. */
    public void giftAt(User from, User to, int diamonds, long time) {
        gifts.add(new Gift(from.uid, to.uid, diamonds, time));
    }

    /** Users who opened the profile of uid, each once, newest visit first. */
    public List<User> visitorsOf(String uid) {
        List<User> found = new ArrayList<>();
        for (int i = visits.size() - 1; i >= 0; i--) {
            Visit v = visits.get(i);
            User viewer = users.get(v.viewer);
            if (v.viewed.equals(uid) && !found.contains(viewer)) {
                found.add(viewer);
            }
        }
        return found;
    }

    /**
     * Diamonds each user gave in gifts since the given time: to uid (spenders) or, with spent,
     * from uid to each receiver; most first.
     */
    public List<Map.Entry<User, Integer>> giftRanking(String uid, boolean spent, long since) {
        Map<User, Integer> sums = new LinkedHashMap<>();
        for (Gift g : gifts) {
            if (g.time >= since && uid.equals(spent ? g.from : g.to)) {
                sums.merge(users.get(spent ? g.to : g.from), g.diamonds, Integer::sum);
            }
        }
        List<Map.Entry<User, Integer>> ranking = new ArrayList<>(sums.entrySet());
        ranking.sort((a, b) -> b.getValue() - a.getValue());
        return ranking;
    }

    // the legacy host carousel (CarouselRoutes)

    /** Calls placed to hosts: {caller, host}, oldest first. */
    public final List<String[]> placedCalls = new ArrayList<>();
    /** The newest version of the app (version, packageUrl, isForce, changeLog), or null. */
    public Map<String, Object> latestVersion;

    /** The hosts the carousel shows a user: of the type's gender (2 both), online first, then by uid. */
    public List<User> carouselHosts(User viewer, int type) {
        List<User> hosts = new ArrayList<>();
        for (User u : users.values()) {
            if (u.host && u != viewer && (type == 2 || u.gender == type)) {
                hosts.add(u);
            }
        }
        hosts.sort((a, b) -> a.online != b.online ? (a.online ? -1 : 1) : a.uid.compareTo(b.uid));
        return hosts;
    }

    // ---- settings, personal tags, web pages and cover videos (SettingsRoutes) ----

    /** Each user's push setting (command 178's pushType: 1 on, 0 off); on until set. */
    public final Map<String, Integer> pushTypes = new HashMap<>();
    /** Each user's show-location setting (showGeo "1" shown, "0" hidden); shown until set. */
    public final Map<String, String> showGeo = new HashMap<>();
    /** The language each user's app last asked in (its `language` header). */
    public final Map<String, String> languages = new HashMap<>();
    /** The tag groups a host picks her tags from, by title; a tag's id is its place in this order, from 1. */
    public final Map<String, List<String>> tagGroups = new LinkedHashMap<>();
    /** Each user's chosen tag ids. */
    public final Map<String, List<String>> userTags = new HashMap<>();
    /** The plain web pages the app opens (the legal pages), by their path: title of each. */
    public final Map<String, String> webPages = new LinkedHashMap<>();
    /** Uploaded videos, oldest first; a user's cover is one of her own. */
    public final List<Video> videos = new ArrayList<>();
    public final Map<String, String> covers = new HashMap<>();
    private int nextVideo = 1;

    {
        tagGroups.put("Personality", java.util.Arrays.asList("Cheerful", "Gentle", "Funny", "Shy"));
        tagGroups.put("Interests", java.util.Arrays.asList("Music", "Travel", "Games", "Cooking"));
        webPages.put("/web/agreement", "User Agreement");
        webPages.put("/web/privacy", "Privacy Policy");
    }

    /** One video of a user's album ("1" private, "2" normal), approved or in review. */
    public static class Video {
        public final String id;
        public final String uid;
        public final String albumType;
        public final boolean approved;
        public final int diamonds;

        Video(String id, String uid, String albumType, boolean approved, int diamonds) {
            this.id = id;
            this.uid = uid;
            this.albumType = albumType;
            this.approved = approved;
            this.diamonds = diamonds;
        }

        public String thumbUrl() {
            return com.brarano.app.common.AppConstants.FILE_URL_PREFIX + "thumbnails/" + id + ".jpg";
        }
    }

    public Video addVideo(User u, String albumType, boolean approved, int diamonds) {
        Video v = new Video(String.valueOf(nextVideo++), u.uid, albumType, approved, diamonds);
        videos.add(v);
        return v;
    }

    public List<Video> videosOf(String uid, String albumType, boolean approved) {
        List<Video> list = new ArrayList<>();
        for (Video v : videos) {
            if (v.uid.equals(uid) && v.albumType.equals(albumType) && v.approved == approved) {
                list.add(v);
            }
        }
        return list;
    }

    public Video video(String id) {
        for (Video v : videos) {
            if (v.id.equals(id)) {
                return v;
            }
        }
        return null;
    }

    // --- Discover lists and ranks (RankRoutes) ---

    /** Diamonds a host must earn in a day to reach the banner's ranks 1, 2 and 3. */
    public int[] rankTargets = {0, 300, 1000};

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

    // ---- Profile and Me page: follows, levels, the call switch ----

    /** Whom each user follows (uid -> uids). */
    public final Map<String, java.util.Set<String>> following = new HashMap<>();
    /** Each user's level, as the level page shows it. */
    public final Map<String, Integer> levels = new HashMap<>();
    /** Users who take video calls ("video call online", the price switch). */
    public final java.util.Set<String> callsOn = new java.util.HashSet<>();
    /** Phones never confirmed with a code: the profile hides them (phoneStatus 0) until bound. */
    public final java.util.Set<String> unconfirmedPhones = new java.util.HashSet<>();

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
        p.putAll(chatVideoPriceFields(u.uid));
        if (unconfirmedPhones.contains(u.uid)) {
            p.put("phoneStatus", 0);
        }
        if (securityLevels.containsKey(u.uid)) {
            p.put("lvId", String.valueOf(securityLevels.get(u.uid)));
        }
        chatExtras(u, p);
        payExtras(u, p);
        callFields(u, p);
        profileExtras(u, p);
        return p;
    }
    // ---- Relations (RelationRoutes): unfollow and the lists, on the follow store above ----

    public void unfollow(User a, User b) {
        java.util.Set<String> f = following.get(a.uid);
        if (f != null) {
            f.remove(b.uid);
        }
    }

    public boolean follows(String a, String b) {
        java.util.Set<String> f = following.get(a);
        return f != null && f.contains(b);
    }

    /** The users uid follows, in ID order. */
    public List<User> followedBy(String uid) {
        List<User> list = new ArrayList<>();
        for (User u : users.values()) {
            if (follows(uid, u.uid)) {
                list.add(u);
            }
        }
        return list;
    }

    // ---- Blocks, the friend search's follow list and others' profiles (BlockRoutes, ProfilePageRoutes) ----

    /** Whom each user blocked (uid -> uids, in the order blocked). */
    public final Map<String, java.util.LinkedHashSet<String>> blocked = new HashMap<>();

    public void block(User a, User b) {
        blocked.computeIfAbsent(a.uid, k -> new java.util.LinkedHashSet<>()).add(b.uid);
    }

    public void unblock(User a, User b) {
        blocked.getOrDefault(a.uid, new java.util.LinkedHashSet<>()).remove(b.uid);
    }

    /** The users the viewer blocked, in the order blocked. */
    public List<User> blockedBy(User viewer) {
        List<User> list = new ArrayList<>();
        for (String uid : blocked.getOrDefault(viewer.uid, new java.util.LinkedHashSet<>())) {
            list.add(users.get(uid));
        }
        return list;
    }

    /** The one rule of every list the routes answer: a viewer never sees the users he blocked. */
    public <T extends User> List<T> shown(User viewer, Iterable<T> list) {
        java.util.Set<String> hidden = viewer == null ? null : blocked.get(viewer.uid);
        List<T> out = new ArrayList<>();
        for (T u : list) {
            if (u != null && (hidden == null || !hidden.contains(u.uid))) {
                out.add(u);
            }
        }
        return out;
    }

    /** The users who follow uid, in ID order. */
    public List<User> fansOf(String uid) {
        List<User> list = new ArrayList<>();
        for (User u : users.values()) {
            if (follows(u.uid, uid)) {
                list.add(u);
            }
        }
        return list;
    }

    // ---- chat media and notices: diamonds to spend, private chat video prices and sales,
    // videos saved from chat, notices pushed over the websocket ----

    /** Diamonds each user can spend (uid -> balance); only a test's own call gives them. */
    public final Map<String, Integer> diamondBalance = new HashMap<>();
    /** A host's price of a private chat video (uid -> {price, ratio}): the profile's chatVideoPrice/Ratio. */
    public final Map<String, int[]> chatVideoPrices = new HashMap<>();
    /** Private chat videos bought: {buyer uid, sender uid, video url, diamonds}, oldest first. */
    public final List<String[]> videoSales = new ArrayList<>();
    /** The video url of each album video saved from a chat (State.Video id -> url). */
    public final Map<String, String> savedVideoUrls = new HashMap<>();
    /** The notices pushed to each user (uid -> websocket frames), oldest first. */
    public final Map<String, List<com.google.gson.JsonObject>> notices = new HashMap<>();
    private int nextNotice = 1;

    public synchronized void giveDiamonds(User u, int diamonds) {
        diamondBalance.merge(u.uid, diamonds, Integer::sum);
    }

    public synchronized int balanceOf(User u) {
        return diamondBalance.getOrDefault(u.uid, 0);
    }

    /** The diamonds a private chat video of the host costs: price times ratio. */
    public synchronized int chatVideoTotal(String uid) {
        int[] p = chatVideoPrices.get(uid);
        return p == null ? 0 : p[0] * p[1];
    }

    /** The price fields of the profile (none for a user without a price). */
    Map<String, Object> chatVideoPriceFields(String uid) {
        Map<String, Object> m = new LinkedHashMap<>();
        int[] p = chatVideoPrices.get(uid);
        if (p != null) {
            m.put("chatVideoPrice", String.valueOf(p[0]));
            m.put("chatVideoRatio", String.valueOf(p[1]));
        }
        return m;
    }

    /** The buyer pays the sender's price for a private video when his balance covers it. */
    public synchronized boolean buyChatVideo(String buyer, String sender, String videoUrl) {
        int price = chatVideoTotal(sender);
        int balance = diamondBalance.getOrDefault(buyer, 0);
        if (balance < price) {
            return false;
        }
        diamondBalance.put(buyer, balance - price);
        videoSales.add(new String[]{buyer, sender, videoUrl, String.valueOf(price)});
        return true;
    }

    /** Whether the user's websocket is open (pushes reach the app). */
    public boolean socketOpen(User u) {
        synchronized (SocketRoutes.sockets) {
            return SocketRoutes.sockets.containsKey(u.uid);
        }
    }

    /**
     * Pushes a notice to a user on channel 3: a comment or like from a user, or (from null) an
     * official message; thumb (a video's picture) may be null; a tap opens jumpui.
     */
    public com.google.gson.JsonObject notice(User to, User from, String text, String thumb, Map<String, Object> jumpui) {
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("type", thumb == null ? 1 : 5);
        content.put("content", text);
        if (thumb != null) {
            content.put("media", Map.of("thumbnailUrl", thumb));
        }
        content.put("attach", Map.of("jumpui", jumpui));
        com.google.gson.JsonObject frame;
        synchronized (this) {
            frame = frame(3, "notice-" + nextNotice++, System.currentTimeMillis(), from, to, content);
            notices.computeIfAbsent(to.uid, k -> new ArrayList<>()).add(frame);
        }
        SocketRoutes.push(to.uid, frame);
        return frame;
    }

    /** A websocket frame {channel, header {msgId, msgTime, sender, receiver}, body {contents: [content]}}. */
    static com.google.gson.JsonObject frame(int channel, String id, long time, User from, User to, Map<String, ?> content) {
        Map<String, Object> header = new LinkedHashMap<>();
        header.put("msgId", id);
        header.put("msgTime", String.valueOf(time));
        if (from != null) {
            Map<String, Object> sender = new LinkedHashMap<>();
            sender.put("userId", from.uid);
            sender.put("nickname", from.nickName);
            sender.put("avatarId", from.avatar);
            sender.put("gender", from.gender);
            sender.put("countryName", from.country);
            header.put("sender", sender);
        }
        header.put("receiver", Map.of("userId", to.uid));
        Map<String, Object> frame = new LinkedHashMap<>();
        frame.put("channel", channel);
        frame.put("header", header);
        frame.put("body", Map.of("contents", List.of(content)));
        return new com.google.gson.Gson().toJsonTree(frame).getAsJsonObject();
    }

    // ---- invites and reports (ReportRoutes) ----

    /** The phone contacts each user's app uploaded (name, phoneNumber as sent), oldest first. */
    public final Map<String, List<Map<String, String>>> uploadedContacts = new HashMap<>();
    /** The reasons a report can give, in the order the report page lists them; a reason's id is its place, from 1. */
    public final List<String> reportReasons = new ArrayList<>(java.util.Arrays.asList(
            "Nudity or sexual content", "Harassment", "Scam or fraud", "Violence", "Under age"));
    /** The reports made, oldest first. */
    public final List<Report> reports = new ArrayList<>();

    /** One report: who reported whom, for which reason id, from where (fromType), and the message it names. */
    public static class Report {
        public final String reporter;
        public final String reported;
        public final String reason;
        public final String fromType;
        public final String type;
        public final String content;

        Report(String reporter, String reported, String reason, String fromType, String type, String content) {
            this.reporter = reporter;
            this.reported = reported;
            this.reason = reason;
            this.fromType = fromType;
            this.type = type;
            this.content = content;
        }
    }

    public void report(User reporter, String reported, String reason, String fromType, String type, String content) {
        reports.add(new Report(reporter.uid, reported, reason, fromType, type, content));
    }

    /** The user whose phone a contact's number is (its digits, with or without the country code), or null. */
    public User userByContactNumber(String number) {
        String digits = number == null ? "" : number.replaceAll("\\D", "");
        for (User u : users.values()) {
            if (u.phone != null && !u.pending && (digits.equals(u.phone)
                    || digits.equals((u.countryCode == null ? "" : u.countryCode.replace("+", "")) + u.phone))) {
                return u;
            }
        }
        return null;
    }

    // ---- host call settings and gender interest (HostSettingsRoutes) ----

    /** Hosts who switched answering calls off (cmd 183 type 0): no list offers them to callers. */
    public final java.util.Set<String> answersOff = new java.util.HashSet<>();
    /** Each host's price per minute, in diamonds; the options' lowest until set. */
    public final Map<String, Integer> prices = new HashMap<>();
    /** The prices a host may ask per minute: lowest and highest. */
    public int minPrice = 20;
    public int maxPrice = 120;
    /** The gender each user wants to meet (cmd 83: 0 women, 1 men, 2 all); all until set. */
    public final Map<String, Integer> interests = new HashMap<>();

    /** Turns a user's answer switch on or off. */
    public void setAnswering(User u, boolean on) {
        if (on) {
            callsOn.add(u.uid);
            answersOff.remove(u.uid);
        } else {
            callsOn.remove(u.uid);
            answersOff.add(u.uid);
        }
    }

    /** A host other users may call: one who did not switch answering off. */
    public boolean callable(User u) {
        return u.host && !answersOff.contains(u.uid);
    }

    public int priceOf(User u) {
        return prices.containsKey(u.uid) ? prices.get(u.uid) : minPrice;
    }

    public int interestOf(User u) {
        return interests.containsKey(u.uid) ? interests.get(u.uid) : 2;
    }

    // ---- chat (ChatRoutes, SocketRoutes): messages, recharges, security levels ----

    /** One chat message: type 1 text (content the text), 2 image / 4 video / 12 private video (content the url). */
    public static class Message {
        public final String from;
        public final String to;
        public final int type;
        public final String content;
        public final long time;
        /** The translation the app sent with a text, or null. */
        public String translation;

        Message(String from, String to, int type, String content, long time) {
            this.from = from;
            this.to = to;
            this.type = type;
            this.content = content;
            this.time = time;
        }
    }

    /** Every chat message, sent by an app or by a user whose side the stand-in plays, oldest first. */
    public final List<Message> messages = new ArrayList<>();
    /** When each user last recharged (the new recharge users list). */
    public final Map<String, Long> recharges = new HashMap<>();
    /** Each rated user's security level, the profile's lvId (-1 shows "T.X"; 0 and 1 take no pictures). */
    public final Map<String, Integer> securityLevels = new HashMap<>();

    public synchronized void recharge(User u) {
        recharges.put(u.uid, System.currentTimeMillis());
    }

    /** from sends to a message: it is kept, and pushed over to's websocket (channel 2) when to's app is connected. */
    public synchronized Message chat(User from, User to, int type, String content) {
        Message m = new Message(from.uid, to.uid, type, content, System.currentTimeMillis());
        messages.add(m);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("type", type);
        if (type == 1) {
            body.put("content", content);
        } else {
            body.put("media", java.util.Collections.singletonMap(type == 2 ? "thumbnailUrl" : "videoUrl", content));
        }
        SocketRoutes.push(to.uid, frame(2, UUID.randomUUID().toString(), m.time, from, to, body));
        return m;
    }

    /** Keeps a message an app sent (its frame's header and first content). */
    synchronized void chatSent(com.google.gson.JsonObject frame) {
        try {
            com.google.gson.JsonObject header = frame.getAsJsonObject("header");
            com.google.gson.JsonObject c = frame.getAsJsonObject("body").getAsJsonArray("contents").get(0).getAsJsonObject();
            com.google.gson.JsonObject media = c.has("media") ? c.getAsJsonObject("media") : null;
            String content = c.has("content") ? c.get("content").getAsString()
                    : media == null ? null : media.has("videoUrl") ? media.get("videoUrl").getAsString()
                    : media.has("thumbnailUrl") ? media.get("thumbnailUrl").getAsString() : null;
            Message m = new Message(header.getAsJsonObject("sender").get("userId").getAsString(),
                    header.getAsJsonObject("receiver").get("userId").getAsString(), c.get("type").getAsInt(), content,
                    header.has("msgTime") ? Long.parseLong(header.get("msgTime").getAsString()) : System.currentTimeMillis());
            com.google.gson.JsonElement extra = c.get("extra_params");
            if (extra != null && extra.isJsonObject() && extra.getAsJsonObject().has("translate")) {
                m.translation = extra.getAsJsonObject().get("translate").getAsString();
            }
            messages.add(m);
        } catch (RuntimeException e) {
            backend.log("unreadable chat frame: " + frame);
        }
    }

    /** Diamonds from paid to to (gifts and calls) and the time of the latest, or null when none. */
    private long[] payments(String from, String to) {
        long[] sum = null;
        for (Gift g : gifts) {
            if (g.from.equals(from) && g.to.equals(to)) {
                sum = sum == null ? new long[2] : sum;
                sum[0] += g.diamonds;
                sum[1] = Math.max(sum[1], g.time);
            }
        }
        for (CallRecord c : calls) {
            if (c.caller.equals(from) && c.callee.equals(to) && c.diamonds > 0) {
                sum = sum == null ? new long[2] : sum;
                sum[0] += c.diamonds;
                sum[1] = Math.max(sum[1], c.time);
            }
        }
        return sum;
    }

    /**
     * The audience list of a user (the Messages tab rows), newest first: "6" who recharged (by the
     * recharge), "5" who paid me and are online (by the latest payment), "4" my fans who are online,
     * "0" whom I follow who are online (both by the newest account).
     */
    public synchronized List<User> audience(User me, String rankType) {
        List<User> list = new ArrayList<>();
        Map<String, Long> order = new HashMap<>();
        for (User u : users.values()) {
            java.util.Set<String> f = following.get(u.uid);
            java.util.Set<String> mine = following.get(me.uid);
            long[] paid = payments(u.uid, me.uid);
            Long key = null;
            if (u == me || u.pending) {
                continue;
            } else if ("6".equals(rankType)) {
                key = recharges.get(u.uid);
            } else if ("5".equals(rankType)) {
                key = u.online && paid != null ? paid[1] : null;
            } else if ("4".equals(rankType)) {
                key = u.online && f != null && f.contains(me.uid) ? Long.parseLong(u.uid) : null;
            } else if ("0".equals(rankType)) {
                key = u.online && mine != null && mine.contains(u.uid) ? Long.parseLong(u.uid) : null;
            }
            if (key != null) {
                order.put(u.uid, key);
                list.add(u);
            }
        }
        list.sort((a, b) -> Long.compare(order.get(b.uid), order.get(a.uid)));
        return list;
    }

    // ---- chat extras (forbidden words, call record, translations, support chat):
    // WordsRoutes and TranslateRoutes ----

    /** The forbidden words of each word level (command 209's mgc: lvId and keyDesc). */
    public final Map<String, List<String>> forbiddenWords = new LinkedHashMap<>();
    /** Per security level of a chat peer (its levelSecurity), the word levels forbidden to it (lvCfg). */
    public final Map<String, String> forbiddenLevels = new LinkedHashMap<>();
    /** When the word list last changed: the ts the app sends back to get only a newer list. */
    public long forbiddenWordsTs;
    /** The translation key each user's app got at sign-in. */
    public final Map<String, String> translateKeys = new HashMap<>();
    /** Where each call came from (CallRecord.source: 1 list, 2 match, 3 chat, 4 other); 4 when not set. */
    public final Map<CallRecord, String> callSources = new HashMap<>();

    /** Texts the translation service translated: {the key's user, target language, text, translation}. */
    public final List<String[]> translated = new ArrayList<>();

    /** The staff account of "host cooperation" (MeFragment's rl_talk). */
    public static final String SUPPORT_UID = "53461699";

    /** The chat messages between two users, oldest first. */
    public synchronized List<Message> chatBetween(String a, String b) {
        List<Message> list = new ArrayList<>();
        for (Message m : messages) {
            if (m.from.equals(a) && m.to.equals(b) || m.from.equals(b) && m.to.equals(a)) {
                list.add(m);
            }
        }
        return list;
    }

    public void forbid(String securityLevel, String wordLevel, String... words) {
        forbiddenWords.computeIfAbsent(wordLevel, k -> new ArrayList<>()).addAll(java.util.Arrays.asList(words));
        String ids = forbiddenLevels.get(securityLevel);
        if (ids == null || !java.util.Arrays.asList(ids.split(",")).contains(wordLevel)) {
            forbiddenLevels.put(securityLevel, ids == null ? wordLevel : ids + "," + wordLevel);
        }
        forbiddenWordsTs = System.currentTimeMillis();
    }

    /** The staff account, made on first use. */
    public User supportAccount() {
        User u = users.get(SUPPORT_UID);
        if (u == null) {
            u = new User();
            u.uid = SUPPORT_UID;
            u.nickName = "Host Service";
            u.online = true;
            users.put(u.uid, u);
        }
        return u;
    }

    /** What the profile says of the user's chat: whether it recharged (its level goes out as lvId). */
    void chatExtras(User u, Map<String, Object> p) {
        p.put("isRecharge", recharges.containsKey(u.uid) ? "1" : "0");
    }

    /** The sign-in profile with the user's translation key. */
    Map<String, Object> withTranslateKey(User u, Map<String, Object> p) {
        p.put("translateApiKey", translateKeys.computeIfAbsent(u.uid, k -> UUID.randomUUID().toString()));
        return p;
    }

    public User userByTranslateKey(String key) {
        for (Map.Entry<String, String> e : translateKeys.entrySet()) {
            if (e.getValue().equals(key)) {
                return users.get(e.getKey());
            }
        }
        return null;
    }

    // ---- diamonds (DiamondRoutes): the diamond records, withdrawals, invite codes ----

    /** Diamonds that binding another user's invite code gives. */
    public static final int INVITE_BONUS = 50;

    /** A withdrawal of diamonds to an account. */
    public static class Withdrawal {
        public final String uid;
        public final int diamonds;
        public final String account;
        public final long time;

        Withdrawal(String uid, int diamonds, String account, long time) {
            this.uid = uid;
            this.diamonds = diamonds;
            this.account = account;
            this.time = time;
        }
    }

    public final List<Withdrawal> withdrawals = new ArrayList<>();
    /** The PayPal account each user withdrew to last (uid -> account). */
    public final Map<String, String> paypalAccounts = new HashMap<>();
    /** The e-mail account each user withdrew to last (uid -> account). */
    public final Map<String, String> emailAccounts = new HashMap<>();
    /** The invite code each user bound (uid -> {code, time}). */
    public final Map<String, String[]> boundInvites = new HashMap<>();

    /** A user's own invite code. */
    public String inviteCodeOf(User u) {
        return "HL" + u.uid;
    }

    /** The user whose own invite code this is, or null. */
    public synchronized User userByInviteCode(String code) {
        return code != null && code.startsWith("HL") ? users.get(code.substring(2)) : null;
    }

    /** Binds another user's code: the bonus goes to the balance. False when no user has the code. */
    public synchronized boolean bindInvite(User u, String code) {
        if (userByInviteCode(code) == null) {
            return false;
        }
        boundInvites.put(u.uid, new String[]{code, String.valueOf(System.currentTimeMillis())});
        giveDiamonds(u, INVITE_BONUS);
        return true;
    }

    /** Takes diamonds off the balance to the account; false when the balance is smaller. */
    public synchronized boolean withdraw(User u, int diamonds, String paypal, String email) {
        if (diamonds > balanceOf(u)) {
            return false;
        }
        diamondBalance.put(u.uid, balanceOf(u) - diamonds);
        withdrawals.add(new Withdrawal(u.uid, diamonds, paypal != null ? paypal : email, System.currentTimeMillis()));
        if (paypal != null) {
            paypalAccounts.put(u.uid, paypal);
        } else if (email != null) {
            emailAccounts.put(u.uid, email);
        }
        return true;
    }

    /**
     * The user's diamond records, newest first, as the app reads them (hId, startTime, type as
     * the diamond categories: "0" gift, "1" call share, "8" withdrawal, "9" other = invite bonus;
     * offset signed; balance after the record, counted back from the balance now).
     */
    public synchronized List<Map<String, Object>> diamondRecords(User u) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < gifts.size(); i++) {
            Gift g = gifts.get(i);
            if (g.to.equals(u.uid)) {
                list.add(diamondRecord("g" + i, "0", g.diamonds, g.time, users.get(g.from).nickName));
            }
        }
        for (int i = 0; i < calls.size(); i++) {
            CallRecord c = calls.get(i);
            if (c.callee.equals(u.uid) && c.diamonds > 0) {
                list.add(diamondRecord("c" + i, "1", c.diamonds, c.time, users.get(c.caller).nickName));
            }
        }
        for (int i = 0; i < withdrawals.size(); i++) {
            Withdrawal w = withdrawals.get(i);
            if (w.uid.equals(u.uid)) {
                list.add(diamondRecord("w" + i, "8", -w.diamonds, w.time, w.account));
            }
        }
        String[] bound = boundInvites.get(u.uid);
        if (bound != null) {
            list.add(diamondRecord("i" + u.uid, "9", INVITE_BONUS, Long.parseLong(bound[1]), bound[0]));
        }
        list.sort((a, b) -> Long.compare(Long.parseLong((String) b.get("startTime")),
                Long.parseLong((String) a.get("startTime"))));
        int balance = balanceOf(u);
        for (Map<String, Object> r : list) {
            r.put("balance", String.valueOf(balance));
            balance -= Integer.parseInt((String) r.get("offset"));
        }
        return list;
    }

    private static Map<String, Object> diamondRecord(String id, String type, int offset, long time, String remarks) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("hId", id);
        r.put("startTime", String.valueOf(time));
        r.put("type", type);
        r.put("offset", (offset > 0 ? "+" : "") + offset);
        r.put("remarks", remarks);
        return r;
    }

    // ---- gifts (GiftRoutes): the catalogue, gifts sent with cards, the notice to both sides ----

    /** One gift of the catalogue (command 146): its price in cards. */
    public static class GiftItem {
        public final String giftId;
        public final String name;
        public final int price;

        GiftItem(String giftId, String name, int price) {
            this.giftId = giftId;
            this.name = name;
            this.price = price;
        }

        public String imageUrl() {
            return com.brarano.app.common.AppConstants.FILE_URL_PREFIX + "gift/" + giftId + ".png";
        }
    }

    /** The gift catalogue, in the order the panel shows it. */
    public final List<GiftItem> giftCatalogue = new ArrayList<>(java.util.Arrays.asList(new GiftItem("1", "Rose", 10),
            new GiftItem("2", "Kiss", 50), new GiftItem("3", "Teddy", 100), new GiftItem("4", "Crown", 300)));

    public GiftItem giftItem(String giftId) {
        for (GiftItem g : giftCatalogue) {
            if (g.giftId.equals(giftId)) {
                return g;
            }
        }
        return null;
    }

    /**
     * from sends count gifts to to, paid from the cards from can spend (State.cards, the cardCount
     * of the replies): each is a Gift record worth its price, which to earns as diamonds. The notice
     * (a call signal, type 100 with acT 7) goes over the websocket to both sides. Returns from's
     * cards left, or -1 when they do not cover the price (nothing is sent).
     */
    public synchronized int sendGift(User from, User to, String giftId, int count) {
        GiftItem item = giftItem(giftId);
        int cost = item == null ? 0 : item.price * count;
        if (item == null || count <= 0 || cardsOf(from) < cost) {
            return -1;
        }
        cards.put(from.uid, cardsOf(from) - cost);
        for (int i = 0; i < count; i++) {
            gift(from, to, item.price);
        }
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("acT", "7");
        params.put("giftId", item.giftId);
        params.put("giftName", item.name);
        params.put("giftUrl", item.imageUrl());
        params.put("num", String.valueOf(count));
        params.put("diamond", String.valueOf(diamondsEarned(to.uid, 0)));
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("type", 100);
        content.put("extra_params", params);
        String json = frame(2, UUID.randomUUID().toString(), System.currentTimeMillis(), from, to, content).toString();
        SocketRoutes.push(to.uid, json);
        SocketRoutes.push(from.uid, json);
        return cardsOf(from);
    }

    /** The users who sent uid gifts, each once, by their latest gift, newest first. */
    public synchronized List<User> giftSenders(String uid) {
        List<User> list = new ArrayList<>();
        for (int i = gifts.size() - 1; i >= 0; i--) {
            User u = users.get(gifts.get(i).from);
            if (gifts.get(i).to.equals(uid) && !list.contains(u)) {
                list.add(u);
            }
        }
        list.sort((a, b) -> Long.compare(giftsFrom(b.uid, uid)[1], giftsFrom(a.uid, uid)[1]));
        return list;
    }

    /** The gifts from sent to and the time of the latest: {count, time}. */
    public synchronized long[] giftsFrom(String from, String to) {
        long[] r = new long[2];
        for (Gift g : gifts) {
            if (g.from.equals(from) && g.to.equals(to)) {
                r[0]++;
                r[1] = Math.max(r[1], g.time);
            }
        }
        return r;
    }

    // ---- calls (CarouselRoutes cmd 85, CallRoutes): cards and the calls between a user and a host ----

    /** Seconds of a call that one paid minute gives. */
    public static final int MINUTE = 60;
    /** Cards a user holds (uid -> count); a minute of a call costs the host's price in cards. */
    public final Map<String, Integer> cards = new HashMap<>();
    /** Every call placed or rung, oldest first. */
    public final List<Call> callList = new ArrayList<>();

    /** A call between a user (who pays) and a host; incoming when the host rang the user. */
    public static class Call {
        public final String gid;
        public final User user;
        public final User host;
        public final int price;
        public final boolean incoming;
        /** "ringing", "connected", "ended" or "declined". */
        public String status = "ringing";
        public int minutes;

        Call(String gid, User user, User host, int price, boolean incoming) {
            this.gid = gid;
            this.user = user;
            this.host = host;
            this.price = price;
            this.incoming = incoming;
        }

        public User other(User u) {
            return u == user ? host : user;
        }
    }

    public synchronized int cardsOf(User u) {
        return cards.getOrDefault(u.uid, 0);
    }

    /** The call the user rings or talks in, or null. */
    public synchronized Call activeCall(User u) {
        for (Call c : callList) {
            if ((c.user == u || c.host == u) && ("ringing".equals(c.status) || "connected".equals(c.status))) {
                return c;
            }
        }
        return null;
    }

    public synchronized Call callOf(String gid) {
        for (Call c : callList) {
            if (c.gid.equals(gid)) {
                return c;
            }
        }
        return null;
    }

    /** A new call; the host's price per minute is fixed for it. */
    public synchronized Call newCall(User user, User host, boolean incoming) {
        Call c = new Call("game-" + (callList.size() + 1), user, host, priceOf(host), incoming);
        callList.add(c);
        return c;
    }

    /** The user pays n more minutes when the cards cover them; the cards paid, or -1. */
    public synchronized int pay(Call c, int n) {
        int cost = n * c.price;
        if (cardsOf(c.user) < cost) {
            return -1;
        }
        cards.put(c.user.uid, cardsOf(c.user) - cost);
        c.minutes += n;
        return cost;
    }

    /** The call connects with its first minute paid. */
    public synchronized void connect(Call c) {
        pay(c, 1);
        c.status = "connected";
    }

    /** The host (the stand-in's side) answers the user's call: the user's app hears it (acT accept). */
    public synchronized void answer(Call c) {
        connect(c);
        callNotice(c.host, c.user, "accept", c, "timer", String.valueOf(MINUTE), "cardCount", String.valueOf(cardsOf(c.user)));
    }

    /** The host (the stand-in's side) rings the user: the user's app hears the call (acT call). */
    public synchronized Call ring(User host, User user) {
        Call c = newCall(user, host, true);
        callNotice(host, user, "call", c, "price", String.valueOf(c.price), "timer", String.valueOf(MINUTE));
        return c;
    }

    /**
     * One side hangs up (a user who hangs up a ringing incoming call declines it): a connected
     * call is recorded with the minutes paid. When the stand-in
     * plays the side that hangs up, the user's app hears it (acT close, with the call's seconds and cost).
     */
    public synchronized void hangUp(Call c, User by) {
        if ("connected".equals(c.status)) {
            call(c.user, c.host, c.minutes * MINUTE, c.minutes * c.price);
        }
        c.status = c.incoming && "ringing".equals(c.status) && by == c.user ? "declined" : "ended";
        if (by == c.host) {
            callNotice(c.host, c.user, "close", c, "playTime", String.valueOf(c.minutes * MINUTE),
                    "offset", String.valueOf(-c.minutes * c.price));
        }
    }

    /** A call signal (a type-100 message of the chat channel) from one user to the other's app. */
    void callNotice(User from, User to, String action, Call c, String... more) {
        Map<String, String> extra = new LinkedHashMap<>();
        extra.put("acT", action);
        extra.put("gid", c.gid);
        for (int i = 0; i + 1 < more.length; i += 2) {
            extra.put(more[i], more[i + 1]);
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("type", 100);
        body.put("extra_params", extra);
        SocketRoutes.push(to.uid, frame(2, UUID.randomUUID().toString(), System.currentTimeMillis(), from, to, body));
    }

    /** The profile's cards and, for a host, the price per minute. */
    void callFields(User u, Map<String, Object> p) {
        p.put("cardCount", cardsOf(u));
        if (u.host) {
            p.put("price", String.valueOf(priceOf(u)));
        }
    }

    // ---- payments (PayRoutes): card packs, VIP plans, orders, Google Play purchases,
    // card balances and records, VIP terms ----

    /** A pack on sale: cards (points) or, for a VIP plan, days (points), and its Play product id. */
    public static class Pack {
        public final int id;
        public final String name;
        public final String amount;
        public final int points;
        public final String iosId;
        public final boolean vip;
        public final boolean autoRenew;

        Pack(int id, String name, String amount, int points, String iosId, boolean vip, boolean autoRenew) {
            this.id = id;
            this.name = name;
            this.amount = amount;
            this.points = points;
            this.iosId = iosId;
            this.vip = vip;
            this.autoRenew = autoRenew;
        }

        public Map<String, Object> json() {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", id);
            m.put("name", name);
            m.put("amount", amount);
            m.put("points", points);
            m.put("ios_id", iosId);
            m.put("autoRenew", autoRenew ? 1 : 0);
            return m;
        }
    }

    /** What is on sale, in the order the shop lists it. */
    public final List<Pack> packs = new ArrayList<>(List.of(
            new Pack(1, "60 cards", "$0.99", 60, "cards_60", false, false),
            new Pack(2, "330 cards", "$4.99", 330, "cards_330", false, false),
            new Pack(3, "700 cards", "$9.99", 700, "cards_700", false, false),
            new Pack(11, "VIP 30 days", "$9.99", 30, "vip_30", true, false),
            new Pack(12, "VIP monthly", "$7.99", 30, "vip_monthly", true, true)));

    public Pack pack(int id) {
        for (Pack p : packs) {
            if (p.id == id) {
                return p;
            }
        }
        return null;
    }

    public List<Map<String, Object>> packsJson(boolean vip) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Pack p : packs) {
            if (p.vip == vip) {
                list.add(p.json());
            }
        }
        return list;
    }

    /** An order the app started (cmd 114); paid once its Play purchase is verified (cmd 80). */
    public static class Order {
        public final String orderNo;
        public final String uid;
        public final Pack pack;
        public boolean paid;

        Order(String orderNo, String uid, Pack pack) {
            this.orderNo = orderNo;
            this.uid = uid;
            this.pack = pack;
        }
    }

    public final Map<String, Order> orders = new LinkedHashMap<>();
    /** Google Play's purchases (token -> product id) not yet used; only a test's own call adds one. */
    public final Map<String, String> playPurchases = new HashMap<>();
    /** Each user's card records, oldest first: {id, uid, type, offset, balance, time}. */
    public final List<String[]> cardRecords = new ArrayList<>();
    /** When each user's VIP ends (ms), and the type of the last plan (1 fixed term, 2 renewing). */
    public final Map<String, Long> vipUntil = new HashMap<>();
    public final Map<String, Integer> vipTypes = new HashMap<>();

    public synchronized Order newOrder(User u, Pack pack) {
        Order o = new Order("ord" + (orders.size() + 1) + "-" + u.uid, u.uid, pack);
        orders.put(o.orderNo, o);
        return o;
    }

    /** A purchase of the product made in Google Play; returns its token. */
    public synchronized String playPurchase(String productId) {
        String token = "gpa." + UUID.randomUUID();
        playPurchases.put(token, productId);
        return token;
    }

    /** Cards added (offset > 0) or spent (< 0), with the record's type as the app labels it. */
    public synchronized void cardRecord(User u, String type, int offset, long time) {
        int balance = cards.getOrDefault(u.uid, 0) + offset;
        cards.put(u.uid, balance);
        cardRecords.add(new String[]{String.valueOf(cardRecords.size() + 1), u.uid, type,
                (offset > 0 ? "+" : "") + offset, String.valueOf(balance), String.valueOf(time)});
    }

    /** The user's card records, newest first. */
    public synchronized List<String[]> cardRecordsOf(String uid) {
        List<String[]> list = new ArrayList<>();
        for (String[] r : cardRecords) {
            if (r[1].equals(uid)) {
                list.add(0, r);
            }
        }
        return list;
    }

    /** The VIP type while the term lasts, else 0. */
    public synchronized int vipTypeOf(User u) {
        Long until = vipUntil.get(u.uid);
        return until != null && until > System.currentTimeMillis() ? vipTypes.get(u.uid) : 0;
    }

    /** Verifies a paid order with the token the app reports and credits it; false when it is not paid. */
    public synchronized boolean settle(User u, String orderNo, String token) {
        Order o = orders.get(orderNo);
        if (o == null || o.paid || !o.uid.equals(u.uid) || token == null
                || !o.pack.iosId.equals(playPurchases.get(token))) {
            return false;
        }
        playPurchases.remove(token);
        o.paid = true;
        recharge(u);
        if (o.pack.vip) {
            long from = Math.max(System.currentTimeMillis(), vipUntil.getOrDefault(u.uid, 0L));
            vipUntil.put(u.uid, from + o.pack.points * 86400000L);
            vipTypes.put(u.uid, o.pack.autoRenew ? 2 : 1);
        } else {
            cardRecord(u, "2", o.pack.points, System.currentTimeMillis());
        }
        return true;
    }

    /** The VIP expiry as the profile tells it. */
    public String vipDesc(User u) {
        Long until = vipUntil.get(u.uid);
        return vipTypeOf(u) == 0 ? "" : "Valid until " + new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(until));
    }

    /** What the profile says of the user's VIP (its cards: callFields). */
    void payExtras(User u, Map<String, Object> p) {
        p.put("vipStatus", String.valueOf(vipTypeOf(u)));
        p.put("vipDesc", vipDesc(u));
    }

    // ---- after a call (CallResultRoutes): ratings, judge tags, call events,
    // stream states, recharge flags, virtual calls ----

    /** A rating after a call: stars (0-5, the app sends twice that), praise (1) or diss (0), chosen tag titles. */
    public static class Rating {
        public final String from;
        public final String to;
        public final int score;
        public final String type;
        public final List<String> tags;

        Rating(String from, String to, int score, String type, List<String> tags) {
            this.from = from;
            this.to = to;
            this.score = score;
            this.type = type;
            this.tags = tags;
        }
    }

    /** The ratings given, oldest first. */
    public final List<Rating> ratings = new ArrayList<>();
    /** The call events the apps reported (cmd 220): uid, gid, event. */
    public final List<String[]> callEvents = new ArrayList<>();
    /** The stream states the apps reported (cmd 224): uid, gid, status, type, camera, microphone. */
    public final List<String[]> streamReports = new ArrayList<>();
    /** The judge tags: [praise type 1 / diss 0][rated gender 0 / 1] -> titles; a tag's id is its title's index + 1 in its group. */
    public final String[][][] judgeTags = {
            {{"Rude", "Silent", "Bad light"}, {"Rude", "Silent", "Bad light"}},
            {{"Sweet", "Funny", "Beautiful"}, {"Kind", "Funny", "Handsome"}}};

    /** The judge tag with this id in the group for a rated user of this gender, or null. */
    public String judgeTag(int type, int gender, String id) {
        String[] group = judgeTags[type == 1 ? 1 : 0][gender == 1 ? 1 : 0];
        int i = id == null || !id.matches("\\d+") ? 0 : Integer.parseInt(id);
        return i >= 1 && i <= group.length ? group[i - 1] : null;
    }

    /** A rating from one user to another, told to the rated user's app (acT comment). */
    public synchronized Rating rate(User from, User to, int score, String type, List<String> tags) {
        Rating r = new Rating(from.uid, to.uid, score, type, tags);
        ratings.add(r);
        Map<String, Object> body = new LinkedHashMap<>();
        Map<String, String> extra = new LinkedHashMap<>();
        extra.put("acT", "comment");
        extra.put("score", String.valueOf(score * 2));
        if (!tags.isEmpty()) {
            extra.put("tags", String.join(",", tags));
        }
        body.put("type", 100);
        body.put("extra_params", extra);
        SocketRoutes.push(to.uid, frame(2, UUID.randomUUID().toString(), System.currentTimeMillis(), from, to, body));
        return r;
    }

    /** Whether the user has paid for VIP (vip) or for cards. */
    public synchronized boolean bought(User u, boolean vip) {
        for (Order o : orders.values()) {
            if (o.paid && o.uid.equals(u.uid) && o.pack.vip == vip) {
                return true;
            }
        }
        return false;
    }

    /** A virtual call: the stand-in rings the user for a host who is not there (truthCall -1); it ends on the phone. */
    public synchronized Call ringVirtual(User host, User user) {
        Call c = newCall(user, host, true);
        callNotice(host, user, "call", c, "price", String.valueOf(c.price), "timer", String.valueOf(MINUTE), "truthCall", "-1");
        return c;
    }

    // ---- videos, their comments and likes, the video feed (VideoRoutes) ----

    /** One comment on a video; targetId is the comment it answers, "" for none. */
    public static class Comment {
        public final String id;
        public final String vid;
        public final String uid;
        public final String authorId;
        public final String targetId;
        public final String text;

        Comment(String id, String vid, String uid, String authorId, String targetId, String text) {
            this.id = id;
            this.vid = vid;
            this.uid = uid;
            this.authorId = authorId;
            this.targetId = targetId;
            this.text = text;
        }
    }

    /** Comments on videos, oldest first. */
    public final List<Comment> comments = new ArrayList<>();
    /** Who liked each video, by video id. */
    public final Map<String, java.util.Set<String>> videoLikes = new HashMap<>();
    private int nextComment = 1;

    public Comment comment(String vid, String uid, String authorId, String targetId, String text) {
        Comment c = new Comment("c" + nextComment++, vid, uid, authorId, targetId == null ? "" : targetId, text);
        comments.add(c);
        return c;
    }

    public List<Comment> commentsOf(String vid) {
        List<Comment> list = new ArrayList<>();
        for (Comment c : comments) {
            if (c.vid.equals(vid)) {
                list.add(c);
            }
        }
        return list;
    }

    public java.util.Set<String> likesOf(String vid) {
        return videoLikes.computeIfAbsent(vid, k -> new java.util.HashSet<>());
    }

    /** Where a video is served: the uploaded file it was added with, else its file by id. */
    public String videoUrl(Video v) {
        String url = savedVideoUrls.get(v.id);
        return url != null ? url : com.brarano.app.common.AppConstants.FILE_URL_PREFIX + "videos/" + v.id + ".mp4";
    }

    /** The feed: every approved public video, newest first. */
    public List<Video> feed() {
        List<Video> list = new ArrayList<>();
        for (Video v : videos) {
            if (v.approved && "2".equals(v.albumType)) {
                list.add(0, v);
            }
        }
        return list;
    }

    // ---- random match and call history (MatchRoutes, CallRoutes' hang up, WordsRoutes' cmd 82) ----

    /** Users waiting in the random match, first come first. */
    public final List<User> matchQueue = new ArrayList<>();
    /** The calls that a random match made (their gids). */
    public final java.util.Set<String> matchCalls = new java.util.HashSet<>();
    /** The call records each user deleted from the own call history (uid -> records). */
    public final Map<String, java.util.Set<CallRecord>> deletedCalls = new HashMap<>();
    private final java.util.Random matchRandom = new java.util.Random();

    /** Hosts free for a match with the user: online, taking calls, in no call, not blocked. */
    public synchronized List<User> freeHosts(User u) {
        List<User> free = new ArrayList<>();
        for (User h : shown(u, new ArrayList<>(users.values()))) {
            if (h != u && h.online && callable(h) && activeCall(h) == null) {
                free.add(h);
            }
        }
        return free;
    }

    /** The user asks for a match: a free host picked at random rings (it answers when the user joins); else the user waits in the queue (null). */
    public synchronized Call match(User u) {
        Call c = activeCall(u);
        if (c != null && matchCalls.contains(c.gid)) {
            return c;
        }
        List<User> free = freeHosts(u);
        if (free.isEmpty()) {
            if (!matchQueue.contains(u)) {
                matchQueue.add(u);
            }
            return null;
        }
        matchQueue.remove(u);
        c = newCall(u, free.get(matchRandom.nextInt(free.size())), false);
        matchCalls.add(c.gid);
        return c;
    }

    /** The user leaves the random match: out of the queue; true when the user was waiting in it. */
    public synchronized boolean leaveMatch(User u) {
        return matchQueue.remove(u);
    }

    /** After a hang up: the record of a match call is listed under "match" (source 2). */
    public synchronized void recordMatch(Call c) {
        if (matchCalls.contains(c.gid) && !calls.isEmpty()) {
            CallRecord r = calls.get(calls.size() - 1);
            if (r.caller.equals(c.user.uid) && r.callee.equals(c.host.uid)) {
                callSources.put(r, "2");
            }
        }
    }

    public synchronized boolean deletedBy(User u, CallRecord r) {
        java.util.Set<CallRecord> d = deletedCalls.get(u.uid);
        return d != null && d.contains(r);
    }

    // ---- live and fast mode, tasks (LiveRoutes, TaskRoutes) ----

    /** The fast-mode room each host waits in (uid -> gid) and since when (ms). */
    public final Map<String, String> fastRooms = new HashMap<>();
    public final Map<String, Long> fastSince = new HashMap<>();
    /** Seconds each host spent in fast mode on the day of her last stay: uid -> {day start, seconds}. */
    public final Map<String, long[]> fastSeconds = new HashMap<>();
    /** The daily task: the hours it runs and the seconds in fast mode it asks for. */
    public String taskStart = "00:00";
    public String taskEnd = "23:59";
    public int taskSeconds = 1800;
    /** Diamonds of the days 1 to 7 of the check-in. */
    public final int[] checkInDiamonds = {10, 20, 30, 40, 50, 60, 100};
    /** Days in a row each host finished the daily task before today (uid -> days, 0 to 6). */
    public final Map<String, Integer> checkInDays = new HashMap<>();
    /** The fast-mode tasks (cmd 221), in the order listed: {id, title, diamonds, bonus}. */
    public final List<String[]> fastTasks = new ArrayList<>(List.of(
            new String[] {"t1", "Answer 1 call", "20", "0"},
            new String[] {"t2", "Get 1 renewal", "30", "10"}));
    /** The tasks each user finished (uid -> task ids); their diamonds are in the balance. */
    public final Map<String, java.util.Set<String>> tasksDone = new HashMap<>();

    /** The host enters fast mode: her room (the same one again while she is in it). */
    public synchronized String enterFastMode(User u) {
        if (!fastRooms.containsKey(u.uid)) {
            fastRooms.put(u.uid, "fast" + u.uid + "-" + System.currentTimeMillis());
            fastSince.put(u.uid, System.currentTimeMillis());
        }
        return fastRooms.get(u.uid);
    }

    /** The host leaves fast mode: her stay counts toward today's task. */
    public synchronized void leaveFastMode(User u) {
        if (fastRooms.remove(u.uid) != null) {
            long seconds = fastSecondsToday(u) + (System.currentTimeMillis() - fastSince.remove(u.uid)) / 1000;
            fastSeconds.put(u.uid, new long[] {startOfDay(0), seconds});
        }
    }

    /** Seconds the host spent in fast mode today, her stays before the current one. */
    public synchronized long fastSecondsToday(User u) {
        long[] day = fastSeconds.get(u.uid);
        return day == null || day[0] != startOfDay(0) ? 0 : day[1];
    }

    /** The daily task's status: 2 done, 1 running (within its hours), 0 waiting for its hours. */
    public synchronized int taskStatus(long seconds) {
        String now = new java.text.SimpleDateFormat("HH:mm").format(new java.util.Date());
        return seconds >= taskSeconds ? 2 : now.compareTo(taskStart) >= 0 && now.compareTo(taskEnd) <= 0 ? 1 : 0;
    }

    /** The stand-in marks a fast-mode task done: its diamonds go to the balance and the app hears it. */
    public synchronized int finishTask(User u, String taskId) {
        for (String[] t : fastTasks) {
            if (t[0].equals(taskId) && tasksDone.computeIfAbsent(u.uid, k -> new java.util.HashSet<>()).add(taskId)) {
                int diamonds = Integer.parseInt(t[2]) + Integer.parseInt(t[3]);
                giveDiamonds(u, diamonds);
                taskNotice(u, "taskDone", "taskId", taskId);
                return diamonds;
            }
        }
        return 0;
    }

    /** A task notice (a type-100 message of the chat channel, from the staff account) to the user's app. */
    public synchronized void taskNotice(User to, String action, String key, String value) {
        Map<String, String> extra = new LinkedHashMap<>();
        extra.put("acT", action);
        extra.put(key, value);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("type", 100);
        body.put("extra_params", extra);
        SocketRoutes.push(to.uid, frame(2, UUID.randomUUID().toString(), System.currentTimeMillis(),
                supportAccount(), to, body));
    }

    /** A host's live room: its viewers (in the order they joined) and its status. */
    public static class LiveRoom {
        public final String roomId;
        public final User host;
        public final java.util.LinkedHashSet<User> viewers = new java.util.LinkedHashSet<>();
        /** "created", "live" (the host joined it), "stopped" (she stopped) or "ended" (she left the page). */
        public String status = "created";

        LiveRoom(String roomId, User host) {
            this.roomId = roomId;
            this.host = host;
        }
    }

    /** Every live room, by room id, in the order opened. */
    public final Map<String, LiveRoom> liveRooms = new LinkedHashMap<>();

    /** The host's room that is not ended, or null. */
    public synchronized LiveRoom liveRoomOf(User host) {
        for (LiveRoom r : liveRooms.values()) {
            if (r.host == host && !"ended".equals(r.status)) {
                return r;
            }
        }
        return null;
    }

    /** A viewer (the stand-in's side) joins (acT 13) or leaves (acT 14) the room: the host's app hears it with the count. */
    public synchronized void liveVisit(LiveRoom r, User viewer, boolean join) {
        if (join ? r.viewers.add(viewer) : r.viewers.remove(viewer)) {
            liveNotice(r, viewer, join ? "13" : "14");
        }
    }

    /** A viewer sends the room a gift (acT 7) of the catalogue: the host earns its price. */
    public synchronized void liveGift(LiveRoom r, User viewer, String giftId) {
        GiftItem item = giftItem(giftId);
        gift(viewer, r.host, item.price);
        liveNotice(r, viewer, "7", "giftId", giftId, "imageUrl", item.imageUrl());
    }

    /** A viewer's chat message to the room (type 1, its receiver the room). */
    public synchronized void liveChat(LiveRoom r, User viewer, String text) {
        User room = new User();
        room.uid = r.roomId;
        SocketRoutes.push(r.host.uid, frame(2, UUID.randomUUID().toString(), System.currentTimeMillis(), viewer, room,
                Map.of("type", 1, "content", text, "media", Map.of("text", Map.of("value", text)))));
    }

    private void liveNotice(LiveRoom r, User viewer, String action, String... more) {
        Map<String, String> extra = new LinkedHashMap<>();
        extra.put("acT", action);
        extra.put("gid", r.roomId);
        extra.put("liveUserNum", String.valueOf(r.viewers.size()));
        for (int i = 0; i + 1 < more.length; i += 2) {
            extra.put(more[i], more[i + 1]);
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("type", 100);
        body.put("extra_params", extra);
        SocketRoutes.push(r.host.uid, frame(2, UUID.randomUUID().toString(), System.currentTimeMillis(), viewer, r.host, body));
    }

    // ---- misc (web pages, location, ads): MiscRoutes ----

    /** The in-app web pages MiscRoutes serves, by address: title of each. */
    public final Map<String, String> miscPages = new LinkedHashMap<>();

    {
        miscPages.put(com.brarano.app.config.ApiUrls.HELP_URL, "Help");
        miscPages.put(com.brarano.app.config.ApiUrls.GUIDE_URL, "Host guide");
        miscPages.put(com.brarano.app.config.ApiUrls.RULE_URL, "Rules");
        miscPages.put(com.brarano.app.config.ApiUrls.GOOGLE_RULE_URL, "Host rules");
        miscPages.put(com.brarano.app.config.ApiUrls.COMMUNITY_GUIDELINES_URL, "Community Guidelines");
        miscPages.put(com.brarano.app.config.ApiUrls.m2, "Rank rules");
        miscPages.put(com.brarano.app.config.ApiUrls.MY_RANK_URL, "My rank");
        miscPages.put(com.brarano.app.config.ApiUrls.DAILY_URL, "Daily earnings");
        miscPages.put(com.brarano.app.config.ApiUrls.TOTAL_URL, "Total earnings");
        miscPages.put(com.brarano.app.config.ApiUrls.AGENT_CODE_URL, "Agent code");
    }

    /** Every caller of this stand-in comes from this machine: the address its IP lookup sees. */
    public static final String CALLER_IP = "127.0.0.1";
    /** Where each IP address is (IP lookup): country code, region, city and "lat,long" of the city. */
    public final Map<String, String[]> ipPlaces = new HashMap<>();
    /** The city each user's app reported (cmd 199): city, cityLatLong, region, userIP. */
    public final Map<String, Map<String, String>> reportedCities = new HashMap<>();
    /** The position each user's last sync (cmd 27) carried, as sent (JSON), or null. */
    public final Map<String, String> syncPositions = new HashMap<>();
    /** "latitude,longitude" that each user's last opened websocket address carried. */
    public final Map<String, String> socketPlaces = new HashMap<>();

    // ---- push, verification, host applications, updates (VerifyRoutes) ----

    /** Per uid, the push token and push type the user's app last sent with its sync (cmd 27). */
    public final Map<String, String[]> pushTokens = new HashMap<>();

    synchronized void keepPush(User u, String pushId, String pushType) {
        if (pushId != null) {
            pushTokens.put(u.uid, new String[]{pushId, pushType});
        }
    }

    /** What Firebase would deliver for a websocket frame the user's app missed: the data "mesage". */
    public Map<String, String> pushOf(int channel, User from, User to, Map<String, ?> content) {
        return new java.util.HashMap<>(Map.of("mesage",
                frame(channel, UUID.randomUUID().toString(), System.currentTimeMillis(), from, to, content).toString()));
    }

    /** A real-person verification a user sent: its files and the review's state (2 in review, 1 approved, 0 rejected). */
    public static class Verification {
        public String faceImg;
        public String faceVideoUrl;
        public String faceVideoThumb;
        public int state = 2;
    }

    /** Per uid, the user's latest verification. */
    public final Map<String, Verification> verifications = new HashMap<>();

    /** The review's decision: an approved user is verified. */
    public synchronized void decideVerification(User u, boolean approved) {
        verifications.get(u.uid).state = approved ? 1 : 0;
        u.verified = approved;
    }

    /** The user's verification state (cmd 211): 1 verified, 2 in review, 0 rejected, 3 never sent. */
    synchronized Map<String, Object> authInfo(User u) {
        Verification v = verifications.get(u.uid);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("userId", u.uid);
        info.put("authState", u.verified ? 1 : v == null ? 3 : v.state);
        if (v != null) {
            info.put("faceImg", v.faceImg);
            info.put("faceVideoUrl", v.faceVideoUrl);
            info.put("faceVideoThumb", v.faceVideoThumb);
            // a rejected one is sent again whole; others keep their parts
            info.put("faceImgState", v.state == 0 ? 0 : 1);
            info.put("faceVideoUrlState", v.state == 0 ? 0 : 1);
        }
        return info;
    }

    /** An application to become a host: the intro video and its state (2 in review, 1 approved, 0 rejected). */
    public static class HostApplication {
        public String videoUrl;
        public String videoThumb;
        public int state = 2;
    }

    /** Per uid, the user's latest host application. */
    public final Map<String, HostApplication> hostApplications = new HashMap<>();

    /** The review approves the application: the user is a host, and the app is sent to the success page. */
    public synchronized void approveHost(User u) {
        hostApplications.get(u.uid).state = 1;
        u.host = true;
        queueAttach(u, Map.of("jumpui", Map.of("page_id", "auth_approved")));
    }

    /** The user's application as the app reads it (cmd 92): auth_state 3 when there is none. */
    synchronized Map<String, Object> hostApplicationOf(User u) {
        HostApplication a = hostApplications.get(u.uid);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("auth_state", String.valueOf(u.host ? 1 : a == null ? 3 : a.state));
        if (a != null) {
            data.put("videoUrl", a.videoUrl);
            data.put("videoThumb", a.videoThumb);
        }
        return data;
    }

    /** The network drops the user's websocket. */
    public void dropSocket(User u) {
        synchronized (SocketRoutes.sockets) {
            okhttp3.WebSocket socket = SocketRoutes.sockets.remove(u.uid);
            try {
                // the connection under it closes, as a lost network ends it
                java.lang.reflect.Field streams = okhttp3.internal.ws.RealWebSocket.class.getDeclaredField("streams");
                streams.setAccessible(true);
                ((okhttp3.internal.ws.RealWebSocket.Streams) streams.get(socket)).sink.close();
            } catch (ReflectiveOperationException | java.io.IOException | RuntimeException e) {
                throw new IllegalStateException("no socket to drop", e);
            }
        }
    }

    // ---- in-call games (GameRoutes): the small games of a call, the host's moves, truth-or-dare questions ----

    /** The truth and the dare questions (cmd 104), which the winner of a small game asks from. */
    public final List<String> truths = new ArrayList<>(List.of("Who was your first love?",
            "What is the most embarrassing thing you have done?", "What did you lie about last?"));
    public final List<String> dares = new ArrayList<>(List.of("Sing a song for a minute", "Dance without music",
            "Do ten push-ups"));
    /** How a call's host means to play its rounds (call gid -> true to win, false to lose; a test's choice); by chance when absent. */
    public final Map<String, Boolean> hostPlays = new HashMap<>();
    final java.util.Random chance = new java.util.Random();
    /** Every game played in a call, oldest first. */
    public final List<Game> games = new ArrayList<>();

    /** A game in a call: a small game (type 0 brag, 4 dice, 5 morra) or the loser's truth (1) or dare (2). */
    public static class Game {
        public final Call call;
        public final int type;
        /** Each side's dice (brag, dice) or hand (morra: 1 stone, 2 scissors, 3 paper). */
        public Integer[] userMove;
        public Integer[] hostMove;
        /** The moves in words, in turn: bids, the question asked, the judgement. */
        public final List<String> moves = new ArrayList<>();
        /** Set when the round is over: the winner, or null for a draw. */
        public boolean over;
        public User winner;

        Game(Call call, int type) {
            this.call = call;
            this.type = type;
        }
    }

    /** The call's latest game, or null. */
    public synchronized Game gameOf(Call c) {
        for (int i = games.size() - 1; i >= 0; i--) {
            if (games.get(i).call == c) {
                return games.get(i);
            }
        }
        return null;
    }

    /** The host has answered the question the user asked (a truth or dare): the user's app asks for the judgement. */
    public synchronized void answered(Game g) {
        GameRoutes.notice(this, g, 8, "isWin", "true");
    }

    Integer[] roll(int n) {
        Integer[] dice = new Integer[n];
        for (int i = 0; i < n; i++) {
            dice[i] = 1 + chance.nextInt(6);
        }
        return dice;
    }

    // ---- fast mode's match (LiveRoutes' room, CallRoutes' answer) ----

    /** A user (the stand-in's side) is connected to the host waiting in fast mode: a call of her room's gid rings her app. */
    public synchronized Call fastCall(User user, User host) {
        Call c = new Call(fastRooms.get(host.uid), user, host, priceOf(host), false);
        callList.add(c);
        callNotice(user, host, "call", c, "price", String.valueOf(c.price), "timer", String.valueOf(MINUTE));
        return c;
    }

    /** That user hangs up: the call is recorded and the host's app hears it (acT close). */
    public synchronized void fastHangUp(Call c) {
        hangUp(c, c.user);
        callNotice(c.user, c.host, "close", c, "playTime", String.valueOf(c.minutes * MINUTE),
                "offset", String.valueOf(c.minutes * c.price));
    }

    // ---- profile extras: chosen tags, rich and diamond levels, per-scene call prices ----

    /** Each user's rich level (the profile's levelMoney) and diamond level (its diamondNumberForMe); 0 until set. */
    public final Map<String, Integer> richLevels = new HashMap<>();
    public final Map<String, Integer> diamondLevels = new HashMap<>();
    /** Each host's call prices per scene ("1"-"4"): {initPrices, firstPrices, renewPrices} as her work dialog shows them. */
    public final Map<String, Map<String, String[]>> scenePrices = new HashMap<>();

    /** The profile's chosen tags (newTags, titled as the tag groups name them), levels and per-scene prices (hostPrice). */
    void profileExtras(User u, Map<String, Object> p) {
        List<String> titles = new ArrayList<>();
        tagGroups.values().forEach(titles::addAll);
        List<Map<String, Object>> tags = new ArrayList<>();
        for (String id : userTags.getOrDefault(u.uid, new ArrayList<>())) {
            tags.add(SettingsRoutes.tag(id, titles.get(Integer.parseInt(id) - 1)));
        }
        p.put("newTags", tags);
        p.put("levelMoney", String.valueOf(richLevels.getOrDefault(u.uid, 0)));
        p.put("diamondNumberForMe", String.valueOf(diamondLevels.getOrDefault(u.uid, 0)));
        List<Map<String, Object>> prices = new ArrayList<>();
        for (Map.Entry<String, String[]> e : scenePrices.getOrDefault(u.uid, new HashMap<>()).entrySet()) {
            Map<String, Object> price = new LinkedHashMap<>();
            price.put("scene", e.getKey());
            price.put("initPrices", e.getValue()[0]);
            price.put("firstPrices", e.getValue()[1]);
            price.put("renewPrices", e.getValue()[2]);
            prices.add(price);
        }
        p.put("hostPrice", prices);
    }
}
