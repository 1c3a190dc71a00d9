// Stand-in for the app's backend: follow and unfollow, the follow state, fans and following lists (part of backend.Backend).
package backend;

import static backend.AuthRoutes.parseInt;
import static backend.AuthRoutes.path;
import static backend.Backend.ok;
import static backend.Backend.refuse;

import com.brarano.app.config.ApiUrls;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class RelationRoutes {

    private RelationRoutes() {
    }

    static void register(Backend b) {
        final State s = b.state;

        // follow ("1") or unfollow ("0") a user (cmd 135)
        b.signedIn("POST", path(ApiUrls.FOLLOW_URL), call -> {
            State.User other = s.users.get(call.field("uid"));
            if (other == null || other == call.user) {
                return refuse(4, "No such user");
            }
            if ("1".equals(call.field("opType"))) {
                s.follow(call.user, other);
            } else {
                s.unfollow(call.user, other);
            }
            return ok();
        });

        // whether the caller follows the user (cmd 136)
        b.signedIn("GET", path(ApiUrls.RELATION_STATE_URL), call ->
                ok("liked", s.follows(call.user.uid, call.query.get("uid"))));

        // unfollow several users at once (cmd 137): {"list": [uid, ...]}
        b.signedIn("POST", path(ApiUrls.RELATION_BATCH_URL), call -> {
            JsonElement list = JsonParser.parseString(call.body).getAsJsonObject().get("list");
            for (JsonElement uid : list.getAsJsonArray()) {
                State.User other = s.users.get(uid.getAsString());
                if (other != null) {
                    s.unfollow(call.user, other);
                }
            }
            return ok();
        });

        // the caller's fans (type 0) and the users the caller follows (type 1), a page at a time: size
        // 10 with more 1/0 for the lists of cmd 204 (?page=&size=), 20 with more "1"/"0" for cmd 138 (?page=&ts=)
        for (final String type : new String[] {"0", "1"}) {
            b.signedIn("GET", path(ApiUrls.TYPE_PAGE) + "/" + type, call -> {
                List<Map<String, Object>> rows = new ArrayList<>();
                for (State.User u : s.shown(call.user, "0".equals(type) ? s.fansOf(call.user.uid) : s.followedBy(call.user.uid))) {
                    Map<String, Object> p = u.profile();
                    p.put("online", u.online ? "1" : "0");
                    rows.add(p);
                }
                boolean paged204 = call.query.containsKey("size");
                int size = parseInt(call.query.get("size"), 20);
                int page = Math.max(1, parseInt(call.query.get("page"), 1));
                int from = Math.min(rows.size(), (page - 1) * size);
                int to = Math.min(rows.size(), from + size);
                boolean more = to < rows.size();
                return ok("data", rows.subList(from, to), "more", paged204 ? (Object) (more ? 1 : 0) : more ? "1" : "0",
                        "ts", String.valueOf(System.currentTimeMillis()));
            });
        }
    }
}
