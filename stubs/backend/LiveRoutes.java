// Stand-in for the app's backend: fast mode's waiting room and the live rooms of hosts (part of backend.Backend).
package backend;

import static backend.AuthRoutes.path;
import static backend.Backend.ok;

import com.brarano.app.config.ApiUrls;

import java.util.LinkedHashMap;
import java.util.Map;

final class LiveRoutes {

    private LiveRoutes() {
    }

    static void register(Backend b) {
        final State s = b.state;

        // fast mode's room (cmd 210): a host who takes calls waits in her own room (status 1);
        // anyone else gets none
        b.signedIn("GET", path(ApiUrls.CONFIG_URL), call -> {
            Map<String, Object> room = new LinkedHashMap<>();
            synchronized (s) {
                if (call.user.host && s.callsOn.contains(call.user.uid)) {
                    room.put("gid", s.enterFastMode(call.user));
                    room.put("status", 1);
                } else {
                    room.put("status", 0);
                }
            }
            return ok("data", room);
        });

        // joining the room again while waiting (cmd 211), leaving it (cmd 212)
        b.signedIn("POST", path(ApiUrls.GAME_ROOM_JOIN_URL), call -> ok());
        b.signedIn("POST", path(ApiUrls.GAME_ROOM_LEAVE_URL), call -> {
            s.leaveFastMode(call.user);
            return ok();
        });
    }
}
