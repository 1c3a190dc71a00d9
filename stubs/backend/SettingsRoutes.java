// Stand-in for the app's backend: settings, personal tags, legal web pages and cover videos (part of backend.Backend).
package backend;

import static backend.AuthRoutes.parseInt;
import static backend.AuthRoutes.path;
import static backend.Backend.ok;
import static backend.Backend.refuse;

import com.brarano.app.config.ApiUrls;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

/**
 * Registers handlers on the Backend that read and write per-uid maps in the shared State: push
 * type, the show-location flag (which reads "1" while unset), chosen tag ids and the cover video,
 * which only the video's owner may set. Tag ids run across all groups in tagGroups order, which is
 * the position State.profileExtras uses to turn an id back into its title. Video lists are paged
 * from page 1, 20 per page by default. The two legal pages need no sign-in and return HTML holding
 * only their title from State.webPages.
 */
final class SettingsRoutes {

    private SettingsRoutes() {
    }

    static void register(Backend b) {
        final State s = b.state;

        // push switch (cmd 178)
        b.signedIn("POST", path(ApiUrls.PUSH_SETTING_URL), call -> {
            heard(s, call);
            s.pushTypes.put(call.user.uid, parseInt(call.field("pushType"), 1));
            return ok();
        });

        // show location: read (cmd 40) and set (cmd 12)
        b.signedIn("GET", path(ApiUrls.GEO_URL), call -> {
            heard(s, call);
            return ok("data", geo(s, call.user));
        });
        b.signedIn("POST", path(ApiUrls.GEO_URL), call -> {
            heard(s, call);
            if (call.field("showGeo") != null) {
                s.showGeo.put(call.user.uid, call.field("showGeo"));
            }
            return ok("data", geo(s, call.user));
        });

        // the tag groups (cmd 148) and one's own tags (cmd 149)
        b.signedIn("GET", path(ApiUrls.TAG_LIST_URL), call -> {
            List<Map<String, Object>> groups = new ArrayList<>();
            int id = 1;
            for (Map.Entry<String, List<String>> e : s.tagGroups.entrySet()) {
                List<Map<String, Object>> tags = new ArrayList<>();
                for (String title : e.getValue()) {
                    tags.add(tag(String.valueOf(id++), title));
                }
                Map<String, Object> group = tag(String.valueOf(groups.size() + 1), e.getKey());
                group.put("tags", tags);
                groups.add(group);
            }
            return ok("data", groups);
        });
        b.signedIn("POST", path(ApiUrls.TAG_SELECT), call -> {
            String tags = call.field("tags");
            s.userTags.put(call.user.uid, tags == null ? new ArrayList<>() : Arrays.asList(tags.split(",")));
            return ok();
        });

        // a user's videos (cmd 180): /video/topic/{uid}?type=album&group=1 approved|2 in review&page=&size=
        final String topic = path(ApiUrls.TOPIC_VIDEO_LIST).replace("%s", "");
        b.signedIn("GET", topic + "*", call -> {
            String uid = call.tail(topic);
            List<State.Video> all = s.videosOf(uid, call.query.get("type"), "1".equals(call.query.get("group")));
            int page = Math.max(1, parseInt(call.query.get("page"), 1));
            int size = Math.max(1, parseInt(call.query.get("size"), 20));
            List<Map<String, Object>> data = new ArrayList<>();
            for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
                State.Video v = all.get(i);
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", v.id);
                item.put("thumbUrl", v.thumbUrl());
                item.put("albumUrl", s.videoUrl(v));
                item.put("type", v.albumType);
                item.put("diamond", v.diamonds > 0 ? String.valueOf(v.diamonds) : null);
                item.put("isHead", v.id.equals(s.covers.get(uid)) ? "1" : "0");
                data.add(item);
            }
            return ok("data", data, "more", page * size < all.size() ? "1" : "0", "totalCount", all.size());
        });

        // make one of one's own videos the cover (cmd 157): the album offers it for a video just added, still in review
        b.signedIn("POST", path(ApiUrls.GET_BY_ID_URL), call -> {
            State.Video v = s.video(call.field("id"));
            if (v == null || !v.uid.equals(call.user.uid)) {
                return refuse(3, "No such video");
            }
            s.covers.put(v.uid, v.id);
            return ok();
        });

        // the legal pages the app shows in its web page screen, as plain HTML
        for (final String page : new String[] {ApiUrls.AGREEMENT_URL, ApiUrls.PRIVACY_URL}) {
            b.open("GET", path(page), call -> webPage(s.webPages.get(path(page))));
        }
    }

    private static MockResponse webPage(String title) {
        return new MockResponse().setHeader("Content-Type", "text/html;charset=UTF-8")
                .setBody("<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1></body></html>");
    }

    /** Keeps the language the user's app asks in. */
    private static void heard(State s, Backend.Call call) {
        if (call.header("language") != null) {
            s.languages.put(call.user.uid, call.header("language"));
        }
    }

    private static Map<String, Object> geo(State s, State.User u) {
        Map<String, Object> g = new LinkedHashMap<>();
        g.put("showGeo", s.showGeo.containsKey(u.uid) ? s.showGeo.get(u.uid) : "1");
        return g;
    }

    static Map<String, Object> tag(String id, String title) {
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("id", id);
        t.put("title", title);
        return t;
    }
}
