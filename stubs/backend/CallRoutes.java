// Stand-in for the app's backend: a call's course after it is placed or rung (hang up, answer, more minutes), part of backend.Backend.
package backend;

import static backend.AuthRoutes.parseInt;
import static backend.AuthRoutes.path;
import static backend.Backend.ok;
import static backend.Backend.refuse;

import com.brarano.app.config.ApiUrls;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CallRoutes {

    private CallRoutes() {
    }

    /** The reply to a call of a busy host: why (errdata) and the online hosts free to take the call. */
    static okhttp3.mockwebserver.MockResponse busy(State s, State.User caller, State.User host) {
        Map<String, Object> err = new LinkedHashMap<>();
        err.put("title", host.nickName + " is busy");
        err.put("subTitle", host.nickName + " is in another call, try one of these hosts");
        err.put("status", 100);
        List<Map<String, Object>> hosts = new ArrayList<>();
        synchronized (s) {
            for (State.User u : s.shown(caller, new ArrayList<>(s.users.values()))) {
                if (u.host && u.online && u != host && u != caller && s.callable(u) && s.activeCall(u) == null) {
                    Map<String, Object> p = u.profile();
                    p.put("price", String.valueOf(s.priceOf(u)));
                    hosts.add(p);
                }
            }
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("ret", 6);
        body.put("errinfo", "busy");
        body.put("errdata", err);
        body.put("hosts", hosts);
        return Backend.json(body);
    }

    /**
     * A user's call status (cmd 131): the call ringing or connected (callType 2 or 1; with peer, only
     * the call with that user), its callee as from* and its caller as to*, as handleRingingCall and
     * handleAcceptedCall read them; else the live room (roomType 1) or fast-mode room (roomType 3)
     * the user is in; else no data.
     */
    static okhttp3.mockwebserver.MockResponse callStatus(State s, State.User me, String peer) {
        synchronized (s) {
            State.Call c = s.activeCall(me);
            if (c != null && (peer == null || c.other(me).uid.equals(peer))) {
                State.User callee = c.incoming ? c.user : c.host;
                State.User caller = c.other(callee);
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("callType", "connected".equals(c.status) ? 1 : 2);
                d.put("gameId", c.gid);
                d.put("fromUid", callee.uid);
                d.put("fromNickName", callee.nickName);
                d.put("fromAvatar", callee.avatar);
                d.put("toUid", caller.uid);
                d.put("toNickName", caller.nickName);
                d.put("toAvatar", caller.avatar);
                d.put("price", String.valueOf(c.price));
                d.put("timer", c.minutes * State.MINUTE);
                return ok("data", d);
            }
            State.LiveRoom r = s.liveRoomOf(me);
            if (peer == null && r != null && "live".equals(r.status)) {
                return ok("data", Map.of("roomType", "1", "roomId", r.roomId));
            }
            if (peer == null && s.fastRooms.containsKey(me.uid)) {
                return ok("data", Map.of("roomType", "3", "roomId", s.fastRooms.get(me.uid)));
            }
            return ok();
        }
    }

    static void register(Backend b) {
        final State s = b.state;

        // call status (cmd 131): the user's own on each websocket (re)connect and back on screen,
        // and of the call with a peer (userId) on call notices
        b.signedIn("GET", path(ApiUrls.HOST_STATUS_URL), call -> callStatus(s, call.user, null));
        b.signedIn("GET", path(ApiUrls.USER_CALL_STATUS_URL), call -> callStatus(s, call.user, String.valueOf(call.query.get("userId"))));

        // hang up (cmd 86): the call ends on both sides
        b.signedIn("POST", path(ApiUrls.CALL_STATUS_URL), call -> {
            State.Call c = s.callOf(String.valueOf(call.field("gid")));
            if (s.leaveMatch(call.user) && c == null) {
                return ok(); // left the random match's queue
            }
            if (c == null || (c.user != call.user && c.host != call.user)) {
                return refuse(4, "No such call");
            }
            s.hangUp(c, call.user);
            s.recordMatch(c);
            return ok();
        });

        // settle an incoming call (cmd 95; a host's too, a user's call to her): type 0 answers it,
        // any other type declines or ends it
        b.signedIn("POST", path(ApiUrls.TYPED_QUERY_URL), call -> {
            State.Call c = s.callOf(String.valueOf(call.field("gid")));
            if (c == null || (c.user != call.user && (c.host != call.user || c.incoming))) {
                return refuse(4, "No such call");
            }
            synchronized (s) {
                if ("0".equals(call.field("typeId")) && "ringing".equals(c.status)) {
                    if (s.cardsOf(c.user) < c.price) {
                        return refuse(7, "Not enough cards");
                    }
                    s.connect(c);
                } else if ("ringing".equals(c.status)) {
                    c.status = "declined";
                } else if (!"0".equals(call.field("typeId"))) {
                    s.hangUp(c, call.user);
                } else if (!"connected".equals(c.status)) { // a call that is over is not answered; a second answer changes nothing
                    return refuse(4, "No such call");
                }
            }
            return ok();
        });

        // decline an incoming call (cmd 96): the host's side hears no more ringing
        b.signedIn("POST", path(ApiUrls.GROUP_QUERY_URL), call -> {
            State.Call c = s.callOf(String.valueOf(call.field("gid")));
            if (c == null || c.user != call.user || !c.incoming) {
                return refuse(4, "No such call");
            }
            s.hangUp(c, call.user);
            return ok();
        });

        // more minutes for cards (cmd 88; a stream call's cmd 181): the cards paid and the seconds added
        for (String url : new String[] {ApiUrls.GAME_ENTRY_URL, ApiUrls.GROUP_STREAM_URL}) {
            b.signedIn("POST", path(url), call -> {
                State.Call c = s.callOf(String.valueOf(call.field("gid")));
                if (c == null || c.user != call.user || !"connected".equals(c.status)) {
                    return refuse(4, "No such call");
                }
                int n = Math.max(1, parseInt(call.field("num"), 1));
                int paid = s.pay(c, n);
                if (paid < 0) {
                    // too few cards for the minutes: the server's jump to the card shop, as for a call
                    s.queueAttach(call.user, Map.of("popup", Map.of("popup_type", "3", "jumpui", Map.of("page_id", "card_buy"))));
                    return refuse(7, "Not enough cards");
                }
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("cardOffset", String.valueOf(paid));
                data.put("timer", String.valueOf(n * State.MINUTE));
                return ok("data", data, "remoteStream", call.field("remoteStream"));
            });
        }

        // the call's paid time (cmd 184): the seconds of the minutes paid
        b.signedIn("GET", path(ApiUrls.CALL_INFO_URL), call -> {
            State.Call c = s.activeCall(call.user);
            if (c == null) {
                return ok();
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("gameId", c.gid);
            data.put("timer", c.minutes * State.MINUTE);
            data.put("addTime", "connected".equals(c.status));
            return ok("data", data);
        });

        // a host's card (cmd 130), when the call page opens on a host it has not listed
        b.signedIn("GET", path(ApiUrls.USER_INFO_URL.replace("%s", "")) + "*", call -> {
            State.User u = s.users.get(call.tail(path(ApiUrls.USER_INFO_URL.replace("%s", ""))));
            if (u == null) {
                return refuse(4, "No such user");
            }
            Map<String, Object> p = s.fullProfile(u);
            p.put("orderStatus", u.online ? 1 : 0);
            return ok("data", p);
        });

        // the call's heartbeat (every 10 s)
        b.signedIn("POST", path(ApiUrls.CALL_HEARTBEAT_URL), call -> ok());
    }
}
