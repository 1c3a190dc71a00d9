// Stand-in for the app's backend: chat extras, i.e. forbidden words, peer language, call record and the support chat (part of backend.Backend).
package backend;

import static backend.AuthRoutes.parseInt;
import static backend.AuthRoutes.path;
import static backend.Backend.ok;
import static backend.Backend.refuse;

import com.brarano.app.config.ApiUrls;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;


final class WordsRoutes {

    private WordsRoutes() {
    }

    static void register(Backend b) {
        final State s = b.state;
        s.supportAccount();

        // the forbidden-word list (cmd 209): all of it, or no words when the app's ts is the newest
        b.signedIn("GET", path(ApiUrls.forbiddenWordsUrl), call -> {
            String ts = String.valueOf(s.forbiddenWordsTs);
            boolean current = ts.equals(call.query.get("ts"));
            List<Map<String, String>> words = new ArrayList<>();
            for (Map.Entry<String, List<String>> e : s.forbiddenWords.entrySet()) {
                for (String w : current ? new ArrayList<String>() : e.getValue()) {
                    Map<String, String> word = new LinkedHashMap<>();
                    word.put("lvId", e.getKey());
                    word.put("keyDesc", w);
                    words.add(word);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("mgc", words);
            data.put("lvCfg", current ? new LinkedHashMap<String, String>() : s.forbiddenLevels);
            return ok("ts", ts, "data", data);
        });

        // a user's language (cmd 179): the one the user's app last asked in
        b.signedIn("GET", path(String.format(ApiUrls.SUID_URL, "")) + "*", call -> {
            State.User u = s.users.get(call.tail(path(String.format(ApiUrls.SUID_URL, ""))));
            return u == null ? refuse(4, "No such user") : ok("osLanguage", s.languages.get(u.uid));
        });

        // the call record (cmd 82): /type/callType, the user's calls newest first, a page at a time
        String paged = path(String.format(ApiUrls.PAGED_TYPE_URL, "", "")).replaceAll("/+$", "") + "/";
        b.signedIn("GET", paged + "*", call -> {
            String[] parts = call.tail(paged).split("/");
            int type = parseInt(parts[0], 0);
            int callType = parts.length > 1 ? parseInt(parts[1], 10) : 10;
            List<Map<String, Object>> records = new ArrayList<>();
            for (int i = s.calls.size() - 1; i >= 0; i--) {
                State.CallRecord c = s.calls.get(i);
                boolean mine = c.caller.equals(call.user.uid) || c.callee.equals(call.user.uid);
                String source = s.callSources.containsKey(c) ? s.callSources.get(c) : "4";
                if (mine && !s.deletedBy(call.user, c) && (type == 0 || String.valueOf(type).equals(source))
                        && (callType != 8 || c.seconds == 0) && callType != 9) {
                    records.add(record(s, call.user, i, c, source));
                }
            }
            int page = Math.max(1, parseInt(call.query.get("page"), 1));
            int size = Math.max(1, parseInt(call.query.get("size"), 30));
            int from = Math.min(records.size(), (page - 1) * size);
            int to = Math.min(records.size(), from + size);
            return ok("data", records.subList(from, to), "more", to < records.size() ? 1 : 0);
        });
    }

    /** A call as the app's CallRecord reads it, seen by the user: the other person's name and face. */
    private static Map<String, Object> record(State s, State.User me, int index, State.CallRecord c, String source) {
        State.User other = s.users.get(c.caller.equals(me.uid) ? c.callee : c.caller);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("gid", String.valueOf(index + 1));
        r.put("uid", other.uid);
        r.put("nickName", other.nickName);
        r.put("headUrl", other.avatar);
        r.put("isHost", other.host ? 1 : 0);
        r.put("startTime", String.valueOf(c.time));
        r.put("playTime", String.valueOf(c.time));
        r.put("endType", c.seconds == 0 ? "3" : "0");
        r.put("source", source);
        r.put("offset", c.diamonds);
        r.put("giftCnt", String.valueOf(s.giftsReceived(other.uid)));
        return r;
    }

    /** A chat message on its way (SocketRoutes, after State kept it): the staff account answers each text it gets at once. */
    static void chatMessage(Backend b, State.User from, JsonObject message) {
        State s = b.state;
        String to;
        String text;
        try {
            to = message.getAsJsonObject("header").getAsJsonObject("receiver").get("userId").getAsString();
            text = string(message.getAsJsonObject("body").getAsJsonArray("contents").get(0).getAsJsonObject().get("content"));
        } catch (RuntimeException e) {
            return;
        }
        if (!State.SUPPORT_UID.equals(to) || text == null) {
            return;
        }
        synchronized (s) {
            int asked = 0;
            for (State.Message m : s.chatBetween(from.uid, to)) {
                asked += m.from.equals(from.uid) ? 1 : 0;
            }
            s.chat(s.supportAccount(), from, 1, "Hi " + from.nickName + ", we got your message " + asked + ": " + text);
        }
    }

    private static String string(JsonElement e) {
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
