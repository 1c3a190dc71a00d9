// Stand-in for the app's backend: the Discover user lists, the ranks and the hosts' KPI ranking (part of backend.Backend).
package backend;

import static backend.AuthRoutes.parseInt;
import static backend.AuthRoutes.path;
import static backend.Backend.ok;

import com.brarano.app.config.ApiUrls;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Everything is computed from what State holds: who earned and spent which diamonds (gifts and
 * calls, each with its time), who was visited, who is a host and who passed the real-person check.
 * A host's score is the diamonds it earned over the last three days, divided by three; verified
 * hosts make the priority list, the other hosts the normal one.
 */
final class RankRoutes {

    private static final long DAY = 24 * 3600 * 1000L;

    private RankRoutes() {
    }

    static void register(Backend b) {
        final State s = b.state;

        // the hosts' KPI ranking (cmd 226): priority hosts, then normal ones, best score first
        b.signedIn("GET", path(ApiUrls.PRIVILEGE_LIST), call ->
                ok("privilegeData", hostCards(s, true), "normalData", hostCards(s, false)));

        // the signed-in user's own KPI (cmd 227)
        b.signedIn("GET", path(ApiUrls.configUrlOld), call -> ok("data", kpi(s, call.user)));
        // the same figures as the Fast mode tab's match priority (cmd 229)
        b.signedIn("GET", path(ApiUrls.configUrlNew), call -> ok("data", kpi(s, call.user)));

        // the reward banner (cmd 210): what a host earned today and the targets of ranks 2 and 3
        b.signedIn("GET", path(ApiUrls.REWARD_INFO), call -> {
            int today = earned(s, call.user.uid, State.startOfDay(0), Long.MAX_VALUE);
            int rank = 0;
            while (rank + 1 < s.rankTargets.length && today >= s.rankTargets[rank + 1]) {
                rank++;
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("dailyDiamond", new int[] {today});
            info.put("rank", rank);
            info.put("showBanner", call.user.host ? 1 : 0);
            info.put("target", s.rankTargets);
            return ok("data", info);
        });

        // user lists and ranks in pages (cmd 205 and 206): /rank/{type}?gender=&page=&size=[&dailyType=]
        b.signedIn("GET", path(ApiUrls.RANK_URL) + "*", call -> {
            String type = call.tail(path(ApiUrls.RANK_URL));
            if (call.query.containsKey("rankType")) {
                return ChatRoutes.audience(s, call); // the Messages tab's audience lists (cmd 207)
            }
            int gender = parseInt(call.query.get("gender"), -1);
            int page = Math.max(1, parseInt(call.query.get("page"), 1));
            int size = Math.max(1, parseInt(call.query.get("size"), 10));
            long[] window = window(call.query.get("dailyType"));
            String me = call.user.uid;
            List<Map<String, Object>> rows = new ArrayList<>();
            for (State.User u : s.shown(call.user, s.users.values())) {
                if (u.pending) {
                    continue;
                }
                long value;
                switch (type) {
                    case "1": // new: the newest accounts first
                    case "2": // hot: the most visited, gifted and called first
                        if (u.uid.equals(me) || (gender >= 0 && gender <= 1 && u.gender != gender)) {
                            continue;
                        }
                        value = "1".equals(type) ? Long.parseLong(u.uid) : popularity(s, u.uid);
                        break;
                    case "5": // the users who paid me, the most first
                        value = paid(s, u.uid, me, 0, Long.MAX_VALUE);
                        break;
                    case "3": // the biggest spenders of the day
                        value = paid(s, u.uid, null, window[0], window[1]);
                        break;
                    case "4": // my top fans of the day
                        value = paid(s, u.uid, me, window[0], window[1]);
                        break;
                    default:
                        continue;
                }
                if (value <= 0) {
                    continue;
                }
                Map<String, Object> p = card(u);
                p.put("diamondNumberForMe", String.valueOf(value));
                p.put("value", value);
                rows.add(p);
            }
            rows.sort(Comparator.comparingLong((Map<String, Object> p) -> -(Long) p.get("value"))
                    .thenComparing(p -> (String) p.get("uId")));
            int from = Math.min(rows.size(), (page - 1) * size);
            int to = Math.min(rows.size(), from + size);
            List<Map<String, Object>> data = new ArrayList<>(rows.subList(from, to));
            for (Map<String, Object> p : data) {
                p.remove("value");
            }
            return ok("data", data, "more", to < rows.size() ? 1 : 0);
        });
    }

    /** A user as the lists show it. */
    private static Map<String, Object> card(State.User u) {
        Map<String, Object> p = u.profile();
        p.put("online", u.online ? "1" : "0");
        return p;
    }

    private static List<Map<String, Object>> hostCards(State s, boolean priority) {
        List<Map<String, Object>> cards = new ArrayList<>();
        for (State.User u : s.users.values()) {
            if (u.host && !u.pending && u.verified == priority) {
                Map<String, Object> p = card(u);
                p.put("avg3Score", String.valueOf(score(s, u.uid)));
                cards.add(p);
            }
        }
        cards.sort(Comparator.comparingInt((Map<String, Object> p) -> -Integer.parseInt((String) p.get("avg3Score")))
                .thenComparing(p -> (String) p.get("uId")));
        return cards;
    }

    /** A host's own figures: its list, its place there, calls, renewals and gifts it got. */
    private static Map<String, Object> kpi(State s, State.User me) {
        Map<String, Object> k = new LinkedHashMap<>();
        int answered = 0;
        int renewed = 0;
        long latest = 0;
        List<String> callers = new ArrayList<>();
        for (State.CallRecord c : s.calls) {
            if (c.callee.equals(me.uid)) {
                answered++;
                if (callers.contains(c.caller)) {
                    renewed++;
                }
                callers.add(c.caller);
                latest = Math.max(latest, c.time);
            }
        }
        int gifts = 0;
        for (State.Gift g : s.gifts) {
            if (g.to.equals(me.uid)) {
                gifts++;
            }
        }
        String rank = "";
        if (me.host) {
            List<Map<String, Object>> list = hostCards(s, me.verified);
            for (int i = 0; i < list.size(); i++) {
                if (me.uid.equals(list.get(i).get("uId"))) {
                    rank = String.valueOf(i + 1);
                }
            }
        }
        k.put("listType", me.host ? (me.verified ? "2" : "1") : "0");
        k.put("rank", rank);
        k.put("answerCnt", String.valueOf(answered));
        k.put("renewCnt", String.valueOf(renewed));
        // the share of calls that were a caller's renewal
        k.put("rate", String.valueOf(answered == 0 ? 0 : 100 * renewed / answered));
        k.put("giftCnt", String.valueOf(gifts));
        k.put("avg3Score", String.valueOf(score(s, me.uid)));
        k.put("latestCall", latest == 0 ? "" : String.valueOf(latest));
        return k;
    }

    /** Diamonds earned over the last three days, divided by three. */
    private static int score(State s, String uid) {
        return earned(s, uid, System.currentTimeMillis() - 3 * DAY, Long.MAX_VALUE) / 3;
    }

    private static int earned(State s, String uid, long start, long end) {
        return paid(s, null, uid, start, end);
    }

    /** Diamonds paid (gifts and calls) from one user to another between two times; null is anyone. */
    private static int paid(State s, String from, String to, long start, long end) {
        int sum = 0;
        for (State.Gift g : s.gifts) {
            if ((from == null || from.equals(g.from)) && (to == null || to.equals(g.to))
                    && g.time >= start && g.time < end) {
                sum += g.diamonds;
            }
        }
        for (State.CallRecord c : s.calls) {
            if ((from == null || from.equals(c.caller)) && (to == null || to.equals(c.callee))
                    && c.time >= start && c.time < end) {
                sum += c.diamonds;
            }
        }
        return sum;
    }

    /** Visits, gifts and calls a user received. */
    private static long popularity(State s, String uid) {
        long n = 1;
        for (State.Visit v : s.visits) {
            n += uid.equals(v.viewed) ? 1 : 0;
        }
        for (State.Gift g : s.gifts) {
            n += uid.equals(g.to) ? 1 : 0;
        }
        for (State.CallRecord c : s.calls) {
            n += uid.equals(c.callee) ? 1 : 0;
        }
        return n;
    }

    /** dailyType 0 = today, 1 = yesterday, anything else = all time. */
    private static long[] window(String dailyType) {
        if ("0".equals(dailyType)) {
            return new long[] {State.startOfDay(0), Long.MAX_VALUE};
        }
        if ("1".equals(dailyType)) {
            return new long[] {State.startOfDay(1), State.startOfDay(0)};
        }
        return new long[] {0, Long.MAX_VALUE};
    }
}
