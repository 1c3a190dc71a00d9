// Stand-in for the app's backend: what another user's profile page asks besides the profile itself (part of backend.Backend).
package backend;

import static backend.AuthRoutes.path;
import static backend.Backend.ok;
import static backend.Backend.refuse;

import com.brarano.app.config.ApiUrls;

import java.util.LinkedHashMap;
import java.util.Map;

final class ProfilePageRoutes {

    private ProfilePageRoutes() {
    }

    static void register(Backend b) {
        final State s = b.state;

        // a user's contribution (cmd 228): the calls he made, the calls he answered, the gifts he got;
        // only the profile page asks it, each time it opens (its profile may come from a list), so it
        // is the visit
        b.signedIn("GET", path(ApiUrls.userDetailUrl) + "*", call -> {
            State.User u = s.users.get(call.tail(path(ApiUrls.userDetailUrl)));
            if (u == null) {
                return refuse(4, "No such user");
            }
            if (u != call.user) {
                s.visit(call.user, u);
            }
            int made = 0;
            int answered = 0;
            for (State.CallRecord c : s.calls) {
                made += c.caller.equals(u.uid) ? 1 : 0;
                answered += c.callee.equals(u.uid) ? 1 : 0;
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("callCnt", made);
            d.put("answerCnt", answered);
            d.put("giftCnt", s.giftsReceived(u.uid));
            return ok("data", d);
        });
    }
}
