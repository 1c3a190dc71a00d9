// Stand-in for the app's backend: verified users, own verification state, visitors and contribution ranks (part of backend.Backend).
package backend;

import static backend.AuthRoutes.parseInt;
import static backend.AuthRoutes.path;
import static backend.Backend.ok;

import com.brarano.app.config.ApiUrls;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

final class ListRoutes {

    private static final long DAY = 24L * 3600 * 1000;

    private ListRoutes() {
    }

    static void register(Backend b) {
        final State s = b.state;

        // the verified ("real person") users, a page at a time (cmd 213)
        b.signedIn("GET", path(ApiUrls.REAL_PERSON_LIST_URL), call -> {
            List<Map<String, Object>> verified = new ArrayList<>();
            for (State.User u : s.shown(call.user, s.users.values())) {
                if (u.verified) {
                    verified.add(u.profile());
                }
            }
            return page(call, verified, 10);
        });

        // the caller's own verification state (cmd 211): 1 verified, 2 in review, 0 rejected, 3 never submitted
        b.signedIn("GET", path(ApiUrls.AUTH_INFO_URL), call -> {
            return ok("data", s.authInfo(call.user));
        });

        // who opened the caller's profile, newest first (cmd 138, relation list type 3)
        b.signedIn("GET", path(ApiUrls.TYPE_PAGE) + "/3", call -> {
            List<Map<String, Object>> visitors = new ArrayList<>();
            for (State.User u : s.shown(call.user, s.visitorsOf(call.user.uid))) {
                visitors.add(u.profile());
            }
            return page(call, visitors, 20);
        });

        // contribution ranks of the day, week and all time (type 1, 2, 3): the users the caller gave
        // most to (cmd 201) and the users who gave the caller most (cmd 202), in gift diamonds
        b.signedIn("GET", path(ApiUrls.TYPED_PAGE_LIST).replace("%d", "*"), call -> ranking(s, call, true));
        b.signedIn("GET", path(ApiUrls.TYPED_PAGE_FORMAT).replace("%d", "*"), call -> ranking(s, call, false));
    }

    private static MockResponse ranking(State s, Backend.Call call, boolean spent) {
        int type = parseInt(call.path.substring(call.path.lastIndexOf('/') + 1), 3);
        long since = type == 1 ? System.currentTimeMillis() - DAY
                : type == 2 ? System.currentTimeMillis() - 7 * DAY : 0;
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map.Entry<State.User, Integer> e : s.giftRanking(call.user.uid, spent, since)) {
            if (s.shown(call.user, List.of(e.getKey())).isEmpty()) {
                continue;
            }
            Map<String, Object> p = e.getKey().profile();
            p.put("diamondNumberForMe", String.valueOf(e.getValue()));
            rows.add(p);
        }
        return page(call, rows, 30);
    }

    /** One page of the list (page and size from the query) and whether more follow. */
    private static MockResponse page(Backend.Call call, List<Map<String, Object>> all, int size) {
        int page = Math.max(1, parseInt(call.query.get("page"), 1));
        size = parseInt(call.query.get("size"), size);
        int from = Math.min(all.size(), (page - 1) * size);
        int to = Math.min(all.size(), from + size);
        return ok("data", all.subList(from, to), "more", to < all.size() ? 1 : 0);
    }
}
