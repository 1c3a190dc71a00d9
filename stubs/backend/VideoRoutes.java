// Stand-in for the app's backend: videos' comments, likes and counters, the video feed and album deletes (part of backend.Backend).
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

final class VideoRoutes {

    private VideoRoutes() {
    }

    static void register(Backend b) {
        final State s = b.state;

        // a page of a video's comments, newest first (cmd 159): /message/history/{vid}?startId=&page=&size=
        b.signedIn("GET", path(ApiUrls.chatHistoryUrl) + "*", call -> {
            List<State.Comment> all = s.commentsOf(call.tail(path(ApiUrls.chatHistoryUrl)));
            java.util.Collections.reverse(all);
            int page = Math.max(1, parseInt(call.query.get("page"), 1));
            int size = Math.max(1, parseInt(call.query.get("size"), 20));
            List<Map<String, Object>> data = new ArrayList<>();
            for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
                State.Comment c = all.get(i);
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", c.id);
                item.put("vid", c.vid);
                item.put("uid", c.uid);
                item.put("authorId", c.authorId);
                item.put("targetId", c.targetId);
                item.put("text", c.text);
                data.add(item);
            }
            return ok("data", data, "more", page * size < all.size() ? "1" : "0",
                    "videoComments", String.valueOf(all.size()));
        });

        // a new comment or a reply (cmd 160): {vid, authorId, uid, targetId, text}
        b.signedIn("POST", path(ApiUrls.COMMENT_SUBMIT), call -> {
            String vid = call.field("vid");
            String text = call.field("text");
            if (s.video(vid) == null || text == null || text.trim().isEmpty()) {
                return refuse(3, "No such video or empty comment");
            }
            s.comment(vid, call.user.uid, call.field("authorId"), call.field("targetId"), text);
            return ok();
        });

        // like (cmd 161, POST) and unlike (cmd 164, DELETE) a video: {vid}
        for (final String method : new String[] {"POST", "DELETE"}) {
            b.signedIn(method, path(ApiUrls.VID_URL), call -> {
                State.Video v = s.video(call.field("vid"));
                if (v == null) {
                    return refuse(3, "No such video");
                }
                if ("POST".equals(method)) {
                    s.likesOf(v.id).add(call.user.uid);
                } else {
                    s.likesOf(v.id).remove(call.user.uid);
                }
                return ok();
            });
        }

        // the counters of a batch of videos (cmd 169): {vids: "1,2,3"}
        b.signedIn("POST", path(ApiUrls.VIDS_URL), call -> {
            List<Map<String, Object>> data = new ArrayList<>();
            String vids = call.field("vids");
            for (String vid : vids == null ? new String[0] : vids.split(",")) {
                State.Video v = s.video(vid);
                if (v != null) {
                    data.add(info(s, v, call.user));
                }
            }
            return ok("data", data);
        });

        // delete videos from one's album (cmd 155): /resource/query/{type} with {id: "1,2"}
        final String query = path(ApiUrls.RESOURCE_QUERY_URL).replace("%s", "");
        b.signedIn("POST", query + "*", call -> {
            List<String> ids = Arrays.asList(String.valueOf(call.field("id")).split(","));
            synchronized (s) {
                s.videos.removeIf(v -> ids.contains(v.id) && v.uid.equals(call.user.uid));
            }
            return ok();
        });
    }

    /** A video's counters, as the viewer sees them. */
    static Map<String, Object> info(State s, State.Video v, State.User viewer) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("videoId", v.id);
        d.put("videoType", v.albumType);
        d.put("videoAuthor", v.uid);
        d.put("videoLikes", String.valueOf(s.likesOf(v.id).size()));
        d.put("videoComments", String.valueOf(s.commentsOf(v.id).size()));
        d.put("shareCount", "0");
        d.put("isLike", s.likesOf(v.id).contains(viewer.uid) ? "1" : "0");
        return d;
    }

    /** The video feed (cmd 168, filter 0): the approved public videos of the users the viewer sees. */
    static List<Map<String, Object>> feed(State s, State.User viewer) {
        List<Map<String, Object>> data = new ArrayList<>();
        for (State.Video v : s.feed()) {
            State.User u = s.users.get(v.uid);
            if (u == null || s.shown(viewer, java.util.Collections.singletonList(u)).isEmpty()) {
                continue;
            }
            Map<String, Object> sender = new LinkedHashMap<>();
            sender.put("uId", u.uid);
            sender.put("nickName", u.nickName);
            sender.put("avatarUrl", u.avatar);
            sender.put("countryName", u.country);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", v.id);
            item.put("sender", sender);
            item.put("thumbUrl", v.thumbUrl());
            item.put("albumUrl", s.videoUrl(v));
            item.put("type", v.albumType);
            item.put("videoLikes", s.likesOf(v.id).size());
            item.put("commentNum", s.commentsOf(v.id).size());
            data.add(item);
        }
        return data;
    }
}
