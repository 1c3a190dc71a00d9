// Stand-in for the app's backend: a host's answer switch and price options, and the gender a user wants to meet (part of backend.Backend).
package backend;

import static backend.AuthRoutes.parseInt;
import static backend.AuthRoutes.path;
import static backend.Backend.ok;
import static backend.Backend.refuse;

import com.brarano.app.config.ApiUrls;

import java.util.LinkedHashMap;
import java.util.Map;

final class HostSettingsRoutes {

    private HostSettingsRoutes() {
    }

    static void register(Backend b) {
        final State s = b.state;

        // the answer switch (cmd 183): {type: "1" take calls, "0" not}; only hosts take calls
        b.signedIn("POST", path(ApiUrls.TYPE_URL), call -> {
            String type = call.field("type");
            if (!call.user.host) {
                return refuse(4, "Not a host");
            }
            if (!"0".equals(type) && !"1".equals(type)) {
                return refuse(3, "Unknown switch");
            }
            s.setAnswering(call.user, "1".equals(type));
            return ok();
        });

        // the own price options (cmd 111): the price range, the price asked, the switch and level
        b.signedIn("GET", path(ApiUrls.PRICE_OPTIONS_URL), call -> {
            State.User u = call.user;
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("minCard", String.valueOf(s.minPrice));
            d.put("maxCard", String.valueOf(s.maxPrice));
            d.put("price", String.valueOf(s.priceOf(u)));
            d.put("priceUnit", "/min");
            d.put("newPriceUnit", "/min");
            d.put("firstPrice", String.valueOf(s.priceOf(u)));
            d.put("firstPriceUnit", "/min");
            d.put("oneGameMin", "1");
            d.put("firstGameMin", "1");
            d.put("priceSwicth", s.callsOn.contains(u.uid) ? "1" : "0");
            d.put("lvNum", String.valueOf(s.levels.containsKey(u.uid) ? s.levels.get(u.uid) : 0));
            return ok("data", d);
        });

        // the gender one wants to meet (cmd 83): {uid, gender: 0 women, 1 men, 2 all}
        b.signedIn("POST", path(ApiUrls.GENDER_URL), call -> {
            int gender = parseInt(call.field("gender"), -1);
            if (gender < 0 || gender > 2) {
                return refuse(3, "Unknown gender");
            }
            s.interests.put(call.user.uid, gender);
            return ok();
        });
    }
}
