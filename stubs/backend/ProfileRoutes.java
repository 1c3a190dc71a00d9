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
            String page = s.pendingJumps.remove(u.uid);
            if (page == null) {
                return ok("data", d);
            }
            // a notice the server has for the user: a popup that opens a page
            Map<String, Object> jump = new LinkedHashMap<>();
            jump.put("page_id", page);
            Map<String, Object> popup = new LinkedHashMap<>();
            popup.put("popup_type", "3");
            popup.put("jumpui", jump);
            return ok("data", d, "attach", java.util.Collections.singletonMap("popup", popup));
        });

        // today's statistics (cmd 172): diamonds from gifts and calls received since midnight
        b.signedIn("GET", path(ApiUrls.STATE_URL), call -> {
            String uid = call.user.uid;
            long today = State.startOfToday();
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

        // a user's album videos (cmd 180): type "1" private / "2" public, group "1" approved / "2" in review
        String topics = path(ApiUrls.TOPIC_VIDEO_LIST.substring(0, ApiUrls.TOPIC_VIDEO_LIST.indexOf("%s")));
        b.signedIn("GET", topics + "*", call -> {
            List<State.Video> all = s.videosOf(call.tail(topics), call.query.get("type"),
                    "1".equals(call.query.get("group")));
            int page = Math.max(1, parseInt(call.query.get("page"), 1));
            int size = Math.max(1, parseInt(call.query.get("size"), 20));
            List<Map<String, Object>> items = new ArrayList<>();
            for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
                State.Video v = all.get(i);
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", v.id);
                item.put("type", v.type);
                item.put("albumUrl", ApiUrls.BASE_URL + "/files/video/" + v.id + ".mp4");
                items.add(item);
            }
            return ok("data", items, "more", page * size < all.size() ? "1" : "0", "totalCount", all.size());
        });
    }
}
