// Stand-in for the app's backend: after a call, the judge tags, ratings, call events (cmd 220), stream states (cmd 224) and recharge flags (cmd 193) (part of backend.Backend).
package backend;

import static backend.AuthRoutes.path;
import static backend.Backend.ok;
import static backend.Backend.refuse;

import com.brarano.app.config.ApiUrls;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CallResultRoutes {

    private CallResultRoutes() {
    }

    static void register(Backend b) {
        final State s = b.state;

        // the judge tags (cmd 150, formatted with the judged user): a group per judgement type and gender
        b.signedIn("GET", path(String.format(ApiUrls.TRANSACTION_DETAIL_URL, "*")), call -> {
            List<Map<String, Object>> groups = new ArrayList<>();
            for (int type = 0; type < 2; type++) {
                for (int gender = 0; gender < 2; gender++) {
                    List<Map<String, String>> tags = new ArrayList<>();
                    String[] titles = s.judgeTags[type][gender];
                    for (int i = 0; i < titles.length; i++) {
                        Map<String, String> tag = new LinkedHashMap<>();
                        tag.put("id", String.valueOf(i + 1));
                        tag.put("title", titles[i]);
                        tags.add(tag);
                    }
                    Map<String, Object> group = new LinkedHashMap<>();
                    group.put("id", type + "-" + gender);
                    group.put("title", type == 1 ? "Praise" : "Diss");
                    group.put("type", type);
                    group.put("gender", gender);
                    group.put("tags", tags);
                    groups.add(group);
                }
            }
            return ok("data", groups);
        });

        // a rating of the other side of a call (cmd 151): the score is out of ten, keys the chosen judge tags
        b.signedIn("POST", path(String.format(ApiUrls.TAG_SCORE, "*")), call -> {
            State.User rated = s.users.get(call.tail(path(String.format(ApiUrls.TAG_SCORE, ""))));
            String score = call.field("score");
            if (rated == null || score == null || !score.matches("\\d+")) {
                return refuse(4, "No such rating");
            }
            int type = "1".equals(call.field("type")) ? 1 : 0;
            List<String> tags = new ArrayList<>();
            String keys = call.field("keys");
            for (String id : keys == null ? new String[0] : keys.split(",")) {
                String title = s.judgeTag(type, rated.gender, id);
                if (title != null) {
                    tags.add(title);
                }
            }
            s.rate(call.user, rated, Integer.parseInt(score) / 2, String.valueOf(type), tags);
            return ok();
        });

        // a call event (cmd 220)
        b.signedIn("POST", path(ApiUrls.EVENT_REPORT_URL), call -> {
            synchronized (s) {
                s.callEvents.add(new String[]{call.field("uid"), call.field("gid"), call.field("event")});
            }
            return ok();
        });

        // a stream state (cmd 224)
        b.signedIn("POST", path(ApiUrls.LIVE_STATUS_URL), call -> {
            synchronized (s) {
                s.streamReports.add(new String[]{call.user.uid, call.field("gid"), call.field("status"), call.field("type"),
                        call.field("camera"), call.field("microphone")});
            }
            return ok();
        });

        // the recharge flags (cmd 193; the app says whether it asks for a virtual call): VIP bought, cards bought
        b.signedIn("POST", path(ApiUrls.VIRTUAL_CALL_URL), call -> {
            if (call.field("isVirtualCall") == null) {
                return refuse(4, "No such request");
            }
            Map<String, Object> flags = new LinkedHashMap<>();
            flags.put("isRechargeVIP", s.bought(call.user, true) ? 1 : 0);
            flags.put("isRechargeCard", s.bought(call.user, false) ? 1 : 0);
            return ok("data", flags);
        });
    }
}
