// Stand-in for the app's backend: the in-app web pages (help, guides, rules, rank and earnings), the IP lookup and the city report (part of backend.Backend).
package backend;

import static backend.AuthRoutes.path;
import static backend.Backend.ok;

import com.brarano.app.config.ApiUrls;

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
    }
}
