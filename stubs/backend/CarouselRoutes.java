// Stand-in for the app's backend: the legacy host carousel, its calls, host mode and version check (part of backend.Backend).
package backend;

import static backend.AuthRoutes.parseInt;
import static backend.AuthRoutes.path;
import static backend.Backend.ok;
import static backend.Backend.refuse;

import com.brarano.app.config.ApiUrls;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CarouselRoutes {

    /** Hosts in one page of the carousel. */
    static final int PAGE_SIZE = 10;

    private CarouselRoutes() {
    }

    static void register(Backend b) {
        final State s = b.state;

        // one page of hosts of a type (cmd 134): 0 women, 1 men, 2 both; online ones first
        b.signedIn("GET", path(ApiUrls.HOST_LIST_URL), call -> {
            List<State.User> hosts = s.shown(call.user, s.carouselHosts(call.user, parseInt(call.query.get("type"), 2)));
            hosts.removeIf(u -> !s.callable(u));
            int page = Math.max(1, parseInt(call.query.get("page"), 1));
            List<Map<String, Object>> data = new ArrayList<>();
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(hosts.size(), page * PAGE_SIZE); i++) {
                Map<String, Object> p = hosts.get(i).profile();
                p.put("orderStatus", hosts.get(i).online ? 1 : 0);
                p.put("price", String.valueOf(s.priceOf(hosts.get(i))));
                data.add(p);
            }
            return ok("data", data, "more", page * PAGE_SIZE < hosts.size() ? 1 : 0);
        });

        // host mode (cmd 94): 1 the host goes online and takes calls, 0 offline
        b.signedIn("GET", path(ApiUrls.RESOURCE_TYPE.replace("%s", "")) + "*", call -> {
            if (!call.user.host) {
                return refuse(4, "Not a host");
            }
            call.user.online = "1".equals(call.tail(path(ApiUrls.RESOURCE_TYPE.replace("%s", ""))));
            return ok();
        });

        // a call to a host (cmd 85); the rest of the call is the call flow's
        b.signedIn("POST", path(ApiUrls.CALL_URL), call -> {
            State.User host = s.users.get(call.field("tid"));
            if (host == null || !host.host) {
                return refuse(4, "No such host");
            }
            if (!host.online) {
                Map<String, Object> err = new LinkedHashMap<>();
                err.put("title", host.nickName + " is offline");
                err.put("subTitle", "Try another host");
                return Backend.json(Map.of("ret", 5, "errinfo", "offline", "errdata", err));
            }
            if (s.activeCall(host) != null) {
                return CallRoutes.busy(s, call.user, host);
            }
            if (s.cardsOf(call.user) < s.priceOf(host)) {
                // too few cards for a minute: the server's jump to the card shop
                s.queueAttach(call.user, Map.of("popup", Map.of("popup_type", "3", "jumpui", Map.of("page_id", "card_buy"))));
                return refuse(7, "Not enough cards");
            }
            s.placedCalls.add(new String[] {call.user.uid, host.uid});
            State.Call placed = s.newCall(call.user, host, false);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("gid", placed.gid);
            data.put("channelKey", "channel-" + placed.gid);
            data.put("price", String.valueOf(placed.price));
            data.put("timer", State.MINUTE);
            data.put("uId", host.uid);
            data.put("nickName", host.nickName);
            data.put("headImg", host.avatar);
            data.put("gender", host.gender);
            return ok("data", data);
        });

        // the newest version of the app (cmd 79)
        b.signedIn("GET", path(ApiUrls.updateCheckUrl), call -> s.latestVersion == null ? ok() : ok("data", s.latestVersion));
    }
}
