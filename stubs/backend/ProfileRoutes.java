// Stand-in for the app's backend: the Me page's counts, today's earnings and album lists (part of
// backend.Backend).
package backend;

import static backend.AuthRoutes.parseInt;
import static backend.AuthRoutes.path;
import static backend.Backend.ok;

import com.brarano.app.config.ApiUrls;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ProfileRoutes {

    private ProfileRoutes() {
    }

    static void register(Backend b) {
        final State s = b.state;

        // the own host data (cmd 105): call switch, host state, counts
        b.signedIn("GET", path(ApiUrls.SIMPLE_GET_URL), call -> {
            State.User u = call.user;
            Map<String, Object> p = s.fullProfile(u);
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("uId", u.uid);
            d.put("auditStatus", p.get("auditStatus"));
            d.put("anchorType", p.get("anchorType"));
            d.put("orderStatus", s.callsOn.contains(u.uid) ? 1 : 0);
            d.put("giftCnt", p.get("giftCount"));
            d.put("followCount", p.get("followCount"));
            d.put("videoCount", p.get("videoCount"));
            d.put("pVideoCount", p.get("privateVideoCount"));
            d.put("vipStatus", p.get("vipStatus"));
            d.put("vipDesc", p.get("vipDesc"));
            return ok("data", d);
        });

        // today's statistics (cmd 172): diamonds from gifts and calls received since midnight
        b.signedIn("GET", path(ApiUrls.STATE_URL), call -> {
            String uid = call.user.uid;
            long today = State.startOfDay(0);
            int gifts = 0;
            int giftDiamonds = 0;
            for (State.Gift g : s.gifts) {
                if (g.to.equals(uid) && g.time >= today) {
                    gifts++;
                    giftDiamonds += g.diamonds;
                }
            }
            int answered = 0;
            int callDiamonds = 0;
            for (State.CallRecord c : s.calls) {
                if (c.callee.equals(uid) && c.time >= today) {
                    answered++;
                    callDiamonds += c.diamonds;
                }
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("dlGiftCount", gifts);
            d.put("dlGiftDiamond", giftDiamonds);
            d.put("dlAnsweredCount", answered);
            d.put("dlCallDiamond", callDiamonds);
            d.put("dlTotalDiamond", s.diamondsEarned(uid, today));
            return ok("data", d, "timeZone0th", today);
        });
    }
}
