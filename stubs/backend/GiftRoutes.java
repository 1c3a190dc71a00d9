// Stand-in for the app's backend: the gift catalogue, sending gifts and the received-gifts list (part of backend.Backend).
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

final class GiftRoutes {

    private GiftRoutes() {
    }

    static void register(Backend b) {
        final State s = b.state;

        // the catalogue (cmd 146): [{giftId, name, imageUrl, price}]
        b.signedIn("GET", path(ApiUrls.HOME_URL), call -> {
            List<Map<String, Object>> data = new ArrayList<>();
            for (State.GiftItem g : s.giftCatalogue) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("giftId", g.giftId);
                m.put("name", g.name);
                m.put("imageUrl", g.imageUrl());
                m.put("price", String.valueOf(g.price));
                data.add(m);
            }
            return ok("data", data);
        });

        // send gifts (cmd 147, and cmd 177 with one): {giftId, receiveId, num} -> {cardCount}
        b.signedIn("POST", path(ApiUrls.GIFT_SEND_URL), call -> send(s, call));
        b.signedIn("POST", path(ApiUrls.GIFT_SEND), call -> send(s, call));

        // who sent me gifts (cmd 153): ?page=&size= -> [profile + offset (gifts), startTime (latest)], more
        b.signedIn("GET", path(ApiUrls.PAGE_LIST), call -> {
            List<State.User> list = s.shown(call.user, s.giftSenders(call.user.uid));
            int size = Math.max(1, parseInt(call.query.get("size"), 30));
            int from = Math.min(list.size(), (Math.max(1, parseInt(call.query.get("page"), 1)) - 1) * size);
            int to = Math.min(list.size(), from + size);
            List<Map<String, Object>> data = new ArrayList<>();
            for (State.User u : list.subList(from, to)) {
                long[] sent = s.giftsFrom(u.uid, call.user.uid);
                Map<String, Object> p = u.profile();
                p.put("offset", String.valueOf(sent[0]));
                p.put("startTime", String.valueOf(sent[1]));
                data.add(p);
            }
            return ok("data", data, "more", to < list.size() ? 1 : 0);
        });
    }

    private static MockResponse send(State s, Backend.Call call) {
        State.User to = s.users.get(call.field("receiveId"));
        int left = to == null ? -1 : s.sendGift(call.user, to, call.field("giftId"), parseInt(call.field("num"), 1));
        if (left < 0) {
            // too few cards: the app's dialog with its message, whose button opens the card shop
            Map<String, Object> jump = new LinkedHashMap<>();
            jump.put("page_id", "card_buy");
            jump.put("arguments", Map.of("forUserId", to == null ? "" : to.uid, "sceneType", "gift"));
            Map<String, Object> popup = new LinkedHashMap<>();
            popup.put("popup_type", "2");
            popup.put("text", "Not enough cards");
            popup.put("buttons", List.of(Map.of("text", "Recharge", "jumpui", jump)));
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("ret", 3);
            body.put("errinfo", "Not enough cards");
            body.put("attach", Map.of("popup", popup));
            return Backend.json(body);
        }
        return ok("data", Map.of("cardCount", String.valueOf(left)));
    }
}
