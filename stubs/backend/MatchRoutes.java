// Stand-in for the app's backend: the random match (queue, match, join) and deleting call history rows, part of backend.Backend.
package backend;

import static backend.AuthRoutes.parseInt;
import static backend.AuthRoutes.path;
import static backend.Backend.ok;
import static backend.Backend.refuse;

import com.brarano.app.config.ApiUrls;

import java.util.LinkedHashMap;
import java.util.Map;

final class MatchRoutes {

    private MatchRoutes() {
    }

    static void register(Backend b) {
        final State s = b.state;

        // ask for a match (cmd 186): a free host at random, with the call's game; or wait in the queue
        b.signedIn("GET", path(ApiUrls.FAVORITE), call -> {
            State.Call c = s.match(call.user);
            if (c == null) {
                return refuse(6, "No one is free, still looking (" + (s.matchQueue.indexOf(call.user) + 1)
                        + " waiting)");
            }
            Map<String, Object> data = new LinkedHashMap<>(c.host.profile());
            data.put("gid", c.gid);
            data.put("price", String.valueOf(c.price));
            data.put("isDirectCall", "1");
            data.put("expriseTime", State.MINUTE / 2);
            return ok("data", data);
        });

        // still waiting (cmd 188, every 5 s while matching): the user stays in the queue
        b.signedIn("GET", path(ApiUrls.CALL_RECORD_URL), call -> {
            State.Call c = s.activeCall(call.user);
            if (c == null && !s.matchQueue.contains(call.user)) {
                s.matchQueue.add(call.user);
            }
            return ok("waiting", s.matchQueue.indexOf(call.user) + 1);
        });

        // join the matched game (cmd 185): the host's side answers the call
        b.signedIn("POST", path(ApiUrls.GID_POST_URL), call -> {
            State.Call c = s.callOf(String.valueOf(call.field("gid")));
            if (c == null || c.user != call.user || !s.matchCalls.contains(c.gid) || !"ringing".equals(c.status)) {
                return refuse(4, "No such call");
            }
            s.answer(c);
            return ok();
        });

        // delete call history rows (cmd 115): gid "1,2" of the user's rows, gone from the user's history
        String group = path(String.format(ApiUrls.GROUP_TYPE_URL, "")).replaceAll("/+$", "") + "/";
        b.signedIn("POST", group + "*", call -> {
            String gids = call.field("gid");
            if (gids == null || gids.isEmpty()) {
                return refuse(4, "Nothing to delete");
            }
            for (String gid : gids.split(",")) {
                int i = parseInt(gid.trim(), 0) - 1;
                State.CallRecord r = i >= 0 && i < s.calls.size() ? s.calls.get(i) : null;
                if (r != null && (r.caller.equals(call.user.uid) || r.callee.equals(call.user.uid))) {
                    s.deletedCalls.computeIfAbsent(call.user.uid, k -> new java.util.HashSet<>()).add(r);
                }
            }
            return ok();
        });
    }
}
