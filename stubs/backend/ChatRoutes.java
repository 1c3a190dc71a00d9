// Stand-in for the app's backend: the Messages tab's online states, audience lists and their red dots (part of backend.Backend).
package backend;

import static backend.AuthRoutes.parseInt;
import static backend.AuthRoutes.path;
import static backend.Backend.ok;

import com.brarano.app.config.ApiUrls;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

final class ChatRoutes {

    /** The red dots' list keys and the rank types of their lists. */
    private static final String[][] KEYS = {{"recharge", "6"}, {"myfans", "4"}, {"paid", "5"}, {"followers", "0"}};

    private ChatRoutes() {
    }

    static void register(Backend b) {
        final State s = b.state;

        // online states (cmd 225): {"ids":"a,b"} -> [{uid, state}], 1 online, 2 offline
        b.signedIn("POST", path(ApiUrls.BATCH_USER_STATUS), call -> {
            List<Map<String, Object>> data = new ArrayList<>();
            String ids = call.field("ids");
            for (String uid : ids == null ? new String[0] : ids.split(",")) {
                State.User u = s.users.get(uid);
                if (u != null) {
                    Map<String, Object> st = new LinkedHashMap<>();
                    st.put("uid", uid);
                    st.put("state", u.online ? 1 : 2);
                    data.add(st);
                }
            }
            return ok("data", data);
        });

        // red dots (cmd 208): [{typeKey, lastUid}] -> [{typeKey, pointStatus}], "1" when the list's newest is not the last seen
        b.signedIn("POST", path(ApiUrls.SAVE_LIST_URL), call -> {
            List<Map<String, Object>> data = new ArrayList<>();
            JsonElement body = call.body.isEmpty() ? null : JsonParser.parseString(call.body);
            for (JsonElement e : body != null && body.isJsonArray() ? body.getAsJsonArray() : new com.google.gson.JsonArray()) {
                String key = e.getAsJsonObject().get("typeKey").getAsString();
                JsonElement last = e.getAsJsonObject().get("lastUid");
                for (String[] k : KEYS) {
                    if (k[0].equals(key)) {
                        List<State.User> list = s.audience(call.user, k[1]);
                        boolean newer = !list.isEmpty() && (last == null || !list.get(0).uid.equals(last.getAsString()));
                        Map<String, Object> dot = new LinkedHashMap<>();
                        dot.put("typeKey", key);
                        dot.put("pointStatus", newer ? "1" : "0");
                        data.add(dot);
                    }
                }
            }
            return ok("data", data);
        });

        // my follows online (cmd 207, rank type 0); the other types come through RankRoutes' /rank/{type}
        b.signedIn("GET", path(ApiUrls.MESSAGE_LIST_URL), call -> audience(s, call));
    }

    /** One page of an audience list (cmd 207): ?rankType=&page=&size= */
    static MockResponse audience(State s, Backend.Call call) {
        List<State.User> list = s.audience(call.user, call.query.get("rankType"));
        int size = Math.max(1, parseInt(call.query.get("size"), 10));
        int from = Math.min(list.size(), (Math.max(1, parseInt(call.query.get("page"), 1)) - 1) * size);
        int to = Math.min(list.size(), from + size);
        List<Map<String, Object>> data = new ArrayList<>();
        for (State.User u : list.subList(from, to)) {
            data.add(u.profile());
        }
        return ok("data", data, "more", to < list.size() ? 1 : 0);
    }
}
