// Stand-in for the app's backend: fast mode's waiting room and the live rooms of hosts (part of backend.Backend).
package backend;

import static backend.AuthRoutes.path;
import static backend.Backend.ok;
import static backend.Backend.refuse;

import com.brarano.app.config.ApiUrls;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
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
    

        // a host opens a live room (cmd 214); her app then joins it as its host (cmd 218)
        b.signedIn("POST", path(ApiUrls.ROOM_INFO_URL), call -> {
            synchronized (s) {
                State.LiveRoom r = s.liveRoomOf(call.user);
                if (r == null) {
                    r = new State.LiveRoom("live" + call.user.uid + "-" + System.currentTimeMillis(), call.user);
                    s.liveRooms.put(r.roomId, r);
                }
                return ok("data", Map.of("roomId", r.roomId));
            }
        });
        b.signedIn("POST", path(ApiUrls.ROOM_HOST_URL), call -> {
            synchronized (s) {
                State.LiveRoom r = s.liveRooms.get(call.field("roomId"));
                if (r == null || r.host != call.user) {
                    return refuse(1, "No such room");
                }
                r.status = "live";
                return ok();
            }
        });

        // the room's viewers (cmd 217), in the order they joined
        b.signedIn("GET", path(ApiUrls.ROOM_MEMBERS_URL), call -> {
            synchronized (s) {
                State.LiveRoom r = s.liveRoomOf(call.user);
                List<Map<String, Object>> data = new ArrayList<>();
                if (r != null) {
                    for (State.User v : r.viewers) {
                        data.add(v.profile());
                    }
                }
                return ok("data", data);
            }
        });

        // the room's heartbeat (cmd 215): the host is still in her room
        b.signedIn("POST", path(ApiUrls.ROOM_JOIN_URL), call -> {
            synchronized (s) {
                State.LiveRoom r = s.liveRooms.get(call.field("roomId"));
                return r == null ? refuse(1, "No such room") : ok("data", Map.of("status", r.status));
            }
        });

        // the host stops the live (cmd 219) and leaves the page, which ends the room (cmd 216)
        for (String url : new String[] {ApiUrls.ROOM_LEAVE_URL, ApiUrls.ROOM_CLOSE_URL}) {
            final boolean end = url.equals(ApiUrls.ROOM_CLOSE_URL);
            b.signedIn("POST", path(url), call -> {
                synchronized (s) {
                    State.LiveRoom r = s.liveRooms.get(call.field("roomId"));
                    if (r == null || r.host != call.user) {
                        return refuse(1, "No such room");
                    }
                    r.status = end ? "ended" : "stopped";
                    return ok();
                }
            });
        }
    }
}
