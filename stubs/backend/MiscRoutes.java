// Stand-in for the app's backend: the in-app web pages (help, guides, rules, rank and earnings), the IP lookup and the city report (part of backend.Backend).
package backend;

import static backend.AuthRoutes.path;
import static backend.Backend.ok;

import com.brarano.app.config.ApiUrls;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

final class MiscRoutes {

    private MiscRoutes() {
    }

    static void register(Backend b) {
        final State s = b.state;

        // the web pages the app opens in its web page screen (page "web"), as plain HTML
        for (final Map.Entry<String, String> page : s.miscPages.entrySet()) {
            b.open("GET", path(page.getKey()), call -> new MockResponse()
                    .setHeader("Content-Type", "text/html;charset=UTF-8")
                    .setBody("<html><head><title>" + page.getValue() + "</title></head><body><h1>"
                            + page.getValue() + "</h1></body></html>"));
        }

        // the IP lookup (cmd 198): where the caller's address is
        b.open("GET", path(ApiUrls.GEOLOCATION_URL), call -> {
            String[] place = s.ipPlaces.get(State.CALLER_IP);
            return place == null ? ok("userIP", State.CALLER_IP) : ok("country", place[0], "region", place[1],
                    "city", place[2], "cityLatLong", place[3], "userIP", State.CALLER_IP);
        });

        // the city the app found for the user (cmd 199)
        b.signedIn("POST", path(ApiUrls.CITY_INFO_URL), call -> {
            Map<String, String> city = new LinkedHashMap<>();
            for (String field : new String[] {"city", "cityLatLong", "region", "userIP"}) {
                city.put(field, call.field(field));
            }
            s.reportedCities.put(call.user.uid, city);
            return ok();
        });
    }
}
