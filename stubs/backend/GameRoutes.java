// Stand-in for the app's backend: the games in a call (truth or dare, dice, brag, morra), the host's side played here, part of backend.Backend.
package backend;

import static backend.AuthRoutes.parseInt;
import static backend.AuthRoutes.path;
import static backend.Backend.ok;
import static backend.Backend.refuse;

import com.brarano.app.config.ApiUrls;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The user starts a small game (cmd 87: 0 brag, 4 dice, 5 morra) and sends the moves over the
 * websocket (type-100 signals with the call's gid: acT 1 a score or hand, acT 2 the game's end;
 * acT 4 a text: a bid, an opening, a question, a judgement). The host's moves and the round's
 * course come back as game notices (acT 0 start, 2 open, 3 choose the punishment, 4 the question,
 * 5 result, 8 judge the answer (State.answered), 9 judged, 10 draw). The loser of a round takes truth (1) or dare (2): a
 * losing user picks it (cmd 87) and the host asks; a losing host picks it and the user asks.
 */
final class GameRoutes {

    private GameRoutes() {
    }

    static void register(Backend b) {
        final State s = b.state;

        // the truth and dare questions (cmd 104)
        b.signedIn("GET", path(ApiUrls.GAME_DATA_URL), call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            synchronized (s) {
                data.put("truth", titles(s.truths));
                data.put("adventure", titles(s.dares));
            }
            return ok("data", data);
        });

        // a game chosen in the call (cmd 87): a small game starts, or the loser takes truth or dare
        b.signedIn("POST", path(ApiUrls.GAME_DETAIL_URL), call -> {
            State.Call c = s.callOf(String.valueOf(call.field("gid")));
            int type = parseInt(call.field("gameType"), -1);
            synchronized (s) {
                if (c == null || c.user != call.user || !"connected".equals(c.status)) {
                    return refuse(4, "No such call");
                }
                State.Game last = s.gameOf(c);
                if (type == 0 || type == 4 || type == 5) {
                    if (last != null && !last.over && last.type != 1 && last.type != 2) {
                        return refuse(5, "A game is running");
                    }
                    start(s, c, type);
                } else if ((type == 1 || type == 2) && last != null && last.over && last.winner == c.host) {
                    State.Game g = new State.Game(c, type);
                    s.games.add(g);
                    List<String> questions = type == 1 ? s.truths : s.dares;
                    ask(s, g, questions.get(s.chance.nextInt(questions.size()))); // the host asks
                } else {
                    return refuse(4, "No such game");
                }
            }
            b.log("game " + type + " in " + c.gid);
            return ok();
        });
    }

    private static List<Map<String, String>> titles(List<String> questions) {
        List<Map<String, String>> list = new ArrayList<>();
        for (String q : questions) {
            list.add(Map.of("title", q));
        }
        return list;
    }

    /** A game notice of the host to the user, with the game's values. */
    static void notice(State s, State.Game g, int action, String... more) {
        List<String> extra = new ArrayList<>(Arrays.asList("vgId", g.call.gid, "gT", String.valueOf(g.type),
                "senderId", g.call.host.uid));
        extra.addAll(Arrays.asList(more));
        s.callNotice(g.call.host, g.call.user, String.valueOf(action), g.call, extra.toArray(new String[0]));
    }

    private static void start(State s, State.Call c, int type) {
        State.Game g = new State.Game(c, type);
        s.games.add(g);
        if (type != 5) {
            Boolean hostWins = s.hostPlays.get(c.gid);
            do { // at dice, a host who means to win or lose can: the user's roll is not all sixes or all ones
                g.userMove = s.roll(type == 0 ? 5 : 3);
            } while (type == 4 && hostWins != null && sum(g.userMove) == (hostWins ? 6 : 1) * g.userMove.length);
            g.hostMove = s.roll(g.userMove.length);
        }
        notice(s, g, 0, "selfStart", "true", "bSmallGamePlaying", "true",
                "myGameData", g.userMove == null ? "[]" : Arrays.toString(g.userMove));
    }

    /** The question asked in a truth or dare; it shows on the user's screen. */
    private static void ask(State s, State.Game g, String question) {
        g.moves.add(question);
        notice(s, g, 4, "text", question);
    }

    /** The end of a small game: the result (10 for a draw, which the app starts again). */
    private static void result(State s, State.Game g, State.User winner) {
        g.over = true;
        g.winner = winner;
        if (winner == null) {
            notice(s, g, 10);
            return;
        }
        notice(s, g, 5, "isWin", String.valueOf(winner == g.call.user), "bSmallGamePlaying", "false",
                "myGameData", Arrays.toString(g.userMove), "otherGameData", Arrays.toString(g.hostMove));
    }

    private static int sum(Integer[] dice) {
        int n = 0;
        for (Integer d : dice) {
            n += d;
        }
        return n;
    }

    /**
     * A game signal the user's app sent in a call (a type-100 message with the call's gid): the
     * host answers it. False for any other message.
     */
    static boolean move(Backend b, State.User from, JsonObject message) {
        State s = b.state;
        try {
            JsonObject content = message.getAsJsonObject("body").getAsJsonArray("contents").get(0).getAsJsonObject();
            JsonObject extra = content.getAsJsonObject("extra_params");
            State.Call c = s.callOf(extra.get("gid").getAsString());
            if (content.get("type").getAsInt() != 100 || c == null || c.user != from) {
                return false;
            }
            synchronized (s) {
                State.Game g = s.gameOf(c);
                if (g != null) {
                    b.log("game move in " + c.gid + ": " + extra);
                    play(s, g, extra);
                }
            }
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    private static String field(JsonObject extra, String name) {
        return extra.has(name) ? extra.get(name).getAsString() : "";
    }

    private static void play(State s, State.Game g, JsonObject extra) {
        String action = field(extra, "acT");
        Boolean hostWins = s.hostPlays.get(g.call.gid);
        if ("2".equals(action)) {
            // the app's end of the game (after the result): the loser takes truth or dare
            if (g.over && g.winner != null && (g.type == 0 || g.type == 4 || g.type == 5)) {
                notice(s, g, 3, "isWin", String.valueOf(g.winner == g.call.user));
                if (g.winner == g.call.user) { // the host lost: it picks truth or dare, the user asks
                    State.Game t = new State.Game(g.call, 1 + s.chance.nextInt(2));
                    s.games.add(t);
                    notice(s, t, 0, "isWin", "true");
                }
            }
        } else if ("1".equals(action) && !g.over && g.type == 5) {
            // the user's hand: the host shows its own
            int hand = parseInt(field(extra, "score"), 1);
            int host = hostWins == null ? 1 + s.chance.nextInt(3) : 1 + (hostWins ? hand + 1 : hand) % 3;
            g.userMove = new Integer[] {hand};
            g.hostMove = new Integer[] {host};
            result(s, g, hand == host ? null : (host - hand + 3) % 3 == 1 ? g.call.user : g.call.host);
        } else if ("1".equals(action) && !g.over && g.type == 4) {
            // the user's dice are rolled: the host rolls its own, the higher sum wins
            for (int i = 0; i < 100 && hostWins != null && hostWins != sum(g.hostMove) > sum(g.userMove); i++) {
                g.hostMove = s.roll(g.userMove.length);
            }
            if (hostWins != null && hostWins != sum(g.hostMove) > sum(g.userMove)) {
                // no roll served the host's aim by chance (the user's sum was near the top or the bottom)
                g.hostMove = new Integer[g.userMove.length];
                Arrays.fill(g.hostMove, hostWins ? 6 : 1);
            }
            int diff = sum(g.userMove) - sum(g.hostMove);
            result(s, g, diff == 0 ? null : diff > 0 ? g.call.user : g.call.host);
        } else if ("4".equals(action) && !g.over && g.type == 0 && "1".equals(field(extra, "textAction"))) {
            // the user's bid (count,point): the host opens the dice; the bid holds when enough dice show the point (1s wild unless bid)
            String[] bid = field(extra, "text").split(",");
            int count = parseInt(bid[0], 0);
            int point = parseInt(bid.length > 1 ? bid[1] : "", 0);
            g.moves.add(field(extra, "text"));
            int shown = 0;
            for (Integer[] dice : new Integer[][] {g.userMove, g.hostMove}) {
                for (Integer d : dice) {
                    shown += d == point || (point != 1 && d == 1) ? 1 : 0;
                }
            }
            notice(s, g, 2, "gCount", String.valueOf(count), "cPoint", String.valueOf(point),
                    "myGameData", Arrays.toString(g.userMove), "otherGameData", Arrays.toString(g.hostMove));
            result(s, g, shown >= count ? g.call.user : g.call.host);
        } else if ("4".equals(action) && (g.type == 1 || g.type == 2) && !g.over) {
            if ("9".equals(field(extra, "textAction"))) {
                // the user judges the host's answer
                g.moves.add("judged " + field(extra, "text"));
                g.over = true;
                notice(s, g, 9, "rank", field(extra, "text"));
            } else if (g.moves.isEmpty()) {
                ask(s, g, field(extra, "text")); // the user asks the question; the host answers (State.answered)

            }
        }
    }
}
