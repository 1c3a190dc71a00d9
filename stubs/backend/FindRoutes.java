// Stand-in for the app's backend: banners, the Find tab's host grids and the user search (part of backend.Backend).
package backend;

import static backend.AuthRoutes.parseInt;
import static backend.AuthRoutes.path;
import static backend.Backend.ok;

import com.brarano.app.config.ApiUrls;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class FindRoutes {

    /** Users a page of a host grid or of search results holds. */
    static final int PAGE_SIZE = 10;

    private FindRoutes() {
    }

    static void register(Backend b) {
        final State s = b.state;

        // the banners of a channel (cmd 166): ?type=channel
        b.signedIn("GET", path(ApiUrls.TYPE_LIST_URL), call -> {
            List<Map<String, Object>> data = new ArrayList<>();
            for (State.Banner banner : s.banners.getOrDefault(parseInt(call.query.get("type"), -1),
                    new ArrayList<>())) {
                Map<String, Object> jump = new LinkedHashMap<>();
                jump.put("page_id", banner.pageId);
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("bannerId", banner.bannerId);
                item.put("imageUrl", banner.imageUrl);
                item.put("jumpui", jump);
                data.add(item);
            }
            return ok("data", data);
        });

        // a page of a host grid (cmd 174): ?type=gender wanted&page=&fromType=1 hot, 2 new
        b.signedIn("GET", path(ApiUrls.RANK_LIST_URL), call -> {
            List<State.User> hosts = s.shown(call.user, s.hosts(parseInt(call.query.get("type"), 2),
                    parseInt(call.query.get("fromType"), 1) == 1));
            hosts.removeIf(u -> !s.callable(u));
            int page = Math.max(1, parseInt(call.query.get("page"), 1));
            List<Map<String, Object>> data = new ArrayList<>();
            for (State.User u : page(hosts, page)) {
                // the whole profile: the profile page shows a host of the grid from this reply
                data.add(s.fullProfile(u));
            }
            return ok("data", data, "more", hosts.size() > page * PAGE_SIZE ? 1 : 0);
        });

        // the user search (cmd 168): ?page=&filter=keyword, each user found as an item's sender;
        // filter 0, the default, filters nothing: it is the video feed (VideoRoutes.feed)
        b.signedIn("GET", path(ApiUrls.PAGED_FILTER_URL), call -> {
            String filter = call.query.getOrDefault("filter", "0");
            if ("0".equals(filter)) {
                return ok("data", VideoRoutes.feed(s, call.user), "more", "0");
            }
            List<State.User> found = s.shown(call.user, s.search(filter));
            int page = Math.max(1, parseInt(call.query.get("page"), 1));
            List<Map<String, Object>> data = new ArrayList<>();
            for (State.User u : page(found, page)) {
                Map<String, Object> sender = new LinkedHashMap<>();
                sender.put("uId", u.uid);
                sender.put("nickName", u.nickName);
                sender.put("avatarUrl", u.avatar);
                sender.put("countryName", u.country);
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", u.uid);
                item.put("sender", sender);
                data.add(item);
            }
            return ok("data", data, "totalCount", found.size(),
                    "more", found.size() > page * PAGE_SIZE ? "1" : "0");
        });
    }

    private static <T> List<T> page(List<T> all, int page) {
        int from = Math.min(all.size(), (page - 1) * PAGE_SIZE);
        return all.subList(from, Math.min(all.size(), from + PAGE_SIZE));
    }
}
