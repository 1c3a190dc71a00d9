// Stand-in for the app's backend: card packs, VIP plans, orders and their Google Play verification, card records (part of backend.Backend).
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

final class PayRoutes {

    private static final int PAGE = 10;

    private PayRoutes() {
    }

    static void register(Backend b) {
        final State s = b.state;

        // the card packs (cmd 102)
        b.signedIn("GET", path(ApiUrls.PACKAGE_LIST_URL), call -> ok("packages", s.packsJson(false)));

        // the VIP plans and the user's VIP type (cmd 158)
        b.signedIn("GET", path(ApiUrls.VIP_PACKAGE_LIST_URL), call -> ok("packages", s.packsJson(true),
                "vipType", s.vipTypeOf(call.user), "checkIn", 0));

        // the pay channels of a pack (cmd 103): Google Play for every pack on sale
        b.signedIn("GET", path(ApiUrls.PACKAGE_CODE_URL), call -> {
            if (s.pack(parseInt(call.query.get("pkgId"), -1)) == null) {
                return refuse(2, "No such package");
            }
            Map<String, Object> google = new LinkedHashMap<>();
            google.put("name", "GooglePay");
            google.put("type", "googlepay");
            google.put("eType", "E_PAYTYPE_GOOLEPAY");
            return ok("channels", List.of(google));
        });

        // an order for a pack (cmd 114)
        b.signedIn("POST", path(ApiUrls.PAY_CHARGE), call -> {
            State.Pack pack = s.pack(parseInt(call.field("pkg_id"), -1));
            if (pack == null || !"googlepay".equals(call.field("platform"))) {
                return refuse(2, "No such package");
            }
            State.Order o = s.newOrder(call.user, pack);
            return ok("order_no", o.orderNo, "pkg_id", pack.id, "ios_id", pack.iosId, "points", pack.points,
                    "platform", "googlepay", "status", 0, "user_id", call.user.uid);
        });

        // the result of a payment (cmd 80): a paid order is credited once its purchase is verified
        b.signedIn("POST", path(ApiUrls.PAY_STATUS), call -> {
            if (!"success".equals(call.field("result_status"))
                    || !s.settle(call.user, call.field("order_no"), call.field("response_msg"))) {
                return refuse(1, "Payment not verified");
            }
            return ok();
        });

        // the card records (cmd 144), newest first, a page at a time
        b.signedIn("GET", path(ApiUrls.CARD_RECORD_LIST_URL), call -> {
            List<String[]> all = s.cardRecordsOf(call.user.uid);
            int page = Math.max(1, parseInt(call.query.get("page"), 1));
            List<Map<String, Object>> data = new ArrayList<>();
            for (int i = (page - 1) * PAGE; i < Math.min(all.size(), page * PAGE); i++) {
                String[] r = all.get(i);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("hId", r[0]);
                m.put("type", r[2]);
                m.put("offset", r[3]);
                m.put("balance", r[4]);
                m.put("startTime", r[5]);
                data.add(m);
            }
            return ok("data", data, "more", all.size() > page * PAGE ? 1 : 0);
        });
    }
}
