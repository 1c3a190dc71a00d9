// Stand-in for the app's backend: the block list, blocking and unblocking, and the follow list the friend search reads (part of backend.Backend).
package backend;

import static backend.AuthRoutes.parseInt;
import static backend.AuthRoutes.path;
import static backend.Backend.ok;
import static backend.Backend.refuse;

import com.brarano.app.config.ApiUrls;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class BlockRoutes {

    private BlockRoutes() {
    }

    static void register(Backend b) {
        final State s = b.state;

        // the users I blocked, in the order blocked (cmd 195)
        b.signedIn("GET", path(ApiUrls.BLACK_LIST_URL), call -> {
            List<Map<String, Object>> data = new ArrayList<>();
            for (State.User u : s.blockedBy(call.user)) {
                data.add(u.profile());
            }
            return ok("data", data);
        });

        // block (typeId "0") or unblock ("1") a user (cmd 196): {tid, typeId}
        b.signedIn("POST", path(ApiUrls.BLACK_LIST_UPDATE_URL), call -> {
            State.User u = s.users.get(call.field("tid"));
            if (u == null || u == call.user) {
                return refuse(4, "No such user");
            }
            if ("1".equals(call.field("typeId"))) {
                s.unblock(call.user, u);
            } else {
                s.block(call.user, u);
            }
            return ok();
        });

        // the users I follow, a page at a time (cmd 138, relation list type 1)
        b.signedIn("GET", path(ApiUrls.TYPE_PAGE) + "/1", call -> {
            List<State.User> all = s.followedBy(call.user);
            int page = Math.max(1, parseInt(call.query.get("page"), 1));
            int size = 20;
            List<Map<String, Object>> data = new ArrayList<>();
            for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
                data.add(all.get(i).profile());
            }
            return ok("data", data, "more", page * size < all.size() ? 1 : 0);
        });
    }
}
