// Stand-in for the app's backend: invite links, uploaded phone contacts, report reasons and reports (part of backend.Backend).
package backend;

import static backend.AuthRoutes.path;
import static backend.Backend.ok;
import static backend.Backend.refuse;

import com.brarano.app.config.ApiUrls;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ReportRoutes {

    private ReportRoutes() {
    }

    static void register(Backend b) {
        final State s = b.state;

        // the user's share link (cmd 33; type 2: the one invites carry)
        b.signedIn("POST", path(ApiUrls.USER_UPDATE), call -> {
            Map<String, Object> share = new LinkedHashMap<>();
            share.put("title", call.user.nickName + " invites you to video chat: ");
            share.put("shareKey", call.user.uid);
            share.put("url", ApiUrls.BASE_URL + "/invite/" + call.user.uid);
            return ok("data", share);
        });

        // the phone contacts uploaded (cmd 26): kept, and those on the app come back with their uid
        b.signedIn("POST", path(ApiUrls.CONTACTS_URL), call -> {
            String sent = call.field("contacts");
            List<Map<String, String>> kept = s.uploadedContacts.computeIfAbsent(call.user.uid, k -> new ArrayList<>());
            List<Map<String, String>> onApp = new ArrayList<>();
            for (JsonElement e : sent == null ? new JsonArray() : JsonParser.parseString(sent).getAsJsonArray()) {
                JsonObject c = e.getAsJsonObject();
                Map<String, String> contact = new LinkedHashMap<>();
                contact.put("name", c.has("name") ? c.get("name").getAsString() : null);
                contact.put("phoneNumber", c.has("phoneNumber") ? c.get("phoneNumber").getAsString() : null);
                kept.add(contact);
                State.User u = s.userByContactNumber(contact.get("phoneNumber"));
                if (u != null && u != call.user) {
                    Map<String, String> found = new LinkedHashMap<>(contact);
                    found.put("linkedUid", u.uid);
                    onApp.add(found);
                }
            }
            return ok("data", onApp);
        });

        // the report reasons (cmd 126: the game config, and the call screens' query)
        for (String url : new String[]{ApiUrls.GAME_CONFIG_URL, ApiUrls.QUERY_URL}) {
            b.signedIn("GET", path(url), call -> {
                List<Map<String, String>> reasons = new ArrayList<>();
                for (int i = 0; i < s.reportReasons.size(); i++) {
                    Map<String, String> r = new LinkedHashMap<>();
                    r.put("id", String.valueOf(i + 1));
                    r.put("reason", s.reportReasons.get(i));
                    reasons.add(r);
                }
                return ok("data", reasons);
            });
        }

        // a report (cmd 167)
        b.signedIn("POST", path(ApiUrls.REPORT), call -> {
            if (!s.users.containsKey(call.field("uid"))) {
                return refuse(4, "No such user");
            }
            s.report(call.user, call.field("uid"), call.field("reason"), call.field("fromType"),
                    call.field("type"), call.field("content"));
            return ok();
        });
    }
}
