// Stand-in for the app's backend: the block list, blocking and unblocking, and the follow list the friend search reads (part of backend.Backend).
package backend;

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
    }
}
