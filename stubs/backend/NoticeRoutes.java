// Stand-in for the app's backend: the chat's media (private videos bought by their receiver, videos
// saved to an album) and the notices it pushes (part of backend.Backend).
package backend;

import static backend.AuthRoutes.path;
import static backend.Backend.ok;

import com.brarano.app.config.ApiUrls;
import com.google.gson.JsonObject;

import java.util.Map;

final class NoticeRoutes {

    private NoticeRoutes() {
    }

    static void register(Backend b) {
        final State s = b.state;

        // add a video to one's album (cmd 156): /album/{type} with albumUrl, thumbUrl
        b.signedIn("POST", path(String.format(ApiUrls.ALBUM, "")) + "*", call -> {
            String type = call.tail(path(String.format(ApiUrls.ALBUM, "")));
            State.Video v;
            synchronized (s) {
                v = s.addVideo(call.user, type, false, 0);
                s.savedVideoUrls.put(v.id, call.field("albumUrl"));
            }
            return ok("data", Map.of("resourceId", v.id));
        });
    }

    /**
     * The receiver's side of a private video (type 12) sent in chat: he buys it when his diamonds
     * cover the sender's price, and the sender is told, by the message again, that it was bought.
     */
    static void chatSent(Backend b, JsonObject message) {
        try {
            JsonObject content = message.getAsJsonObject("body").getAsJsonArray("contents").get(0).getAsJsonObject();
            JsonObject header = message.getAsJsonObject("header");
            String sender = header.getAsJsonObject("sender").get("userId").getAsString();
            String buyer = header.getAsJsonObject("receiver").get("userId").getAsString();
            if (content.get("type").getAsInt() != 12
                    || !b.state.buyChatVideo(buyer, sender, content.getAsJsonObject("media").get("videoUrl").getAsString())) {
                return;
            }
            content.addProperty("hasBuyPrivateVideo", true);
            b.log("private video bought by " + buyer);
            SocketRoutes.push(sender, message);
        } catch (RuntimeException e) {
            b.log("not a chat message: " + e);
        }
    }
}
