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

    // ---- server-driven navigation (C13): popups the server holds for a user ----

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

    // Find area (C5/C7/C8): the banners of each channel (cmd 166), the host grids (cmd 174), the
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

    // ---- settings, personal tags, web pages and cover videos (issue 11: B5-B9, SettingsRoutes) ----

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

    // ---- Profile and Me page (B1-B4, B10): follows, levels, the call switch ----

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
        if (unconfirmedPhones.contains(u.uid)) {
            p.put("phoneStatus", 0);
        }
        chatExtras(u, p);
        return p;
    }

    // ---- chat extras (D7 forbidden words, D8 call record, N1 translations, P7 support chat):
    // WordsRoutes and TranslateRoutes ----

    /** The forbidden words of each word level (command 209's mgc: lvId and keyDesc). */
    public final Map<String, List<String>> forbiddenWords = new LinkedHashMap<>();
    /** Per security level of a chat peer (its levelSecurity), the word levels forbidden to it (lvCfg). */
    public final Map<String, String> forbiddenLevels = new LinkedHashMap<>();
    /** When the word list last changed: the ts the app sends back to get only a newer list. */
    public long forbiddenWordsTs;
    /** Each user's security level (the profile's levelSecurity), where one is set. */
    public final Map<String, String> securityLevels = new HashMap<>();
    /** Users who have recharged (the profile's isRecharge "1"). */
    public final java.util.Set<String> recharged = new java.util.HashSet<>();
    /** The translation key each user's app got at sign-in. */
    public final Map<String, String> translateKeys = new HashMap<>();
    /** Where each call came from (CallRecord.source: 1 list, 2 match, 3 chat, 4 other); 4 when not set. */
    public final Map<CallRecord, String> callSources = new HashMap<>();

    /** A chat text as the server passed it on: sender, receiver, text and its translation (or null). */
    public static class ChatText {
        public final String from;
        public final String to;
        public final String text;
        public final String translation;

        ChatText(String from, String to, String text, String translation) {
            this.from = from;
            this.to = to;
            this.text = text;
            this.translation = translation;
        }
    }

    /** Chat texts that went through the server, the staff account's answers included, oldest first. */
    public final List<ChatText> chatTexts = new ArrayList<>();
    /** Texts the translation service translated: from = the key's user, to = the target language. */
    public final List<ChatText> translated = new ArrayList<>();

    /** The staff account of "host cooperation" (MeFragment's rl_talk). */
    public static final String SUPPORT_UID = "53461699";

    /** The chat texts between two users, oldest first. */
    public synchronized List<ChatText> chatBetween(String a, String b) {
        List<ChatText> list = new ArrayList<>();
        for (ChatText t : chatTexts) {
            if (t.from.equals(a) && t.to.equals(b) || t.from.equals(b) && t.to.equals(a)) {
                list.add(t);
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

    /** What the profile says of the user's chat: security level and whether it recharged. */
    void chatExtras(User u, Map<String, Object> p) {
        if (securityLevels.containsKey(u.uid)) {
            p.put("levelSecurity", securityLevels.get(u.uid));
        }
        p.put("isRecharge", recharged.contains(u.uid) ? "1" : "0");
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
}
