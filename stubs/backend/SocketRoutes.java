// Stand-in for the app's backend: the websocket that carries chat and call messages (part of
// backend.Backend).
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;

/**
 * GET /ws/{uid}/{session} opens a socket for a signed-in user. Every frame that carries a "seq" is
 * answered with that seq and ret 0. A chat frame (channel 2) goes on to its receiver's socket as
 * {"channel":2, header, body}, without a seq, and is kept in State.messages; {@link #push} sends a
 * frame to a user's socket, or once it opens (State.chat: a message of a user whose side the
 * stand-in plays).
 */
final class SocketRoutes {

    static final Map<String, WebSocket> sockets = new HashMap<>();
    /** Frames for users whose app is not connected, sent when it connects. */
    private static final Map<String, List<String>> waiting = new HashMap<>();

    private SocketRoutes() {
    }

    static void register(final Backend b) {
        final State s = b.state;
        b.open("GET", "/ws/*", call -> {
            String[] parts = call.tail("/ws/").split("/");
            final State.User u = parts.length == 2 ? s.userByToken(parts[1]) : null;
            if (u == null || !u.uid.equals(parts[0])) {
                return new MockResponse().setResponseCode(401);
            }
            s.socketPlaces.put(u.uid, call.query.get("latitude") + "," + call.query.get("longitude"));
            return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
                @Override
                public void onOpen(WebSocket webSocket, Response response) {
                    synchronized (sockets) {
                        sockets.put(u.uid, webSocket);
                        List<String> frames = waiting.remove(u.uid);
                        for (String frame : frames == null ? new ArrayList<String>() : frames) {
                            webSocket.send(frame);
                        }
                    }
                    b.log("socket open for " + u.uid);
                }

                @Override
                public void onMessage(WebSocket webSocket, String text) {
                    frame(b, u, webSocket, text);
                }

                @Override
                public void onClosed(WebSocket webSocket, int code, String reason) {
                    synchronized (sockets) {
                        sockets.remove(u.uid, webSocket);
                    }
                }

                @Override
                public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                    synchronized (sockets) {
                        sockets.remove(u.uid, webSocket);
                    }
                }
            });
        });
    }

    private static void frame(Backend b, State.User from, WebSocket socket, String text) {
        JsonObject frame = JsonParser.parseString(text).getAsJsonObject();
        JsonElement seq = frame.get("seq");
        if (seq != null) {
            JsonObject reply = new JsonObject();
            reply.add("seq", seq);
            JsonObject result = new JsonObject();
            result.addProperty("ret", 0);
            reply.add("result", result);
            socket.send(reply.toString());
        }
        JsonElement channel = frame.get("channel");
        if (channel == null || !"2".equals(channel.getAsString()) || !frame.has("req")) {
            return;
        }
        JsonElement req = frame.get("req");
        JsonObject message = req.isJsonPrimitive() ? JsonParser.parseString(req.getAsString()).getAsJsonObject()
                : req.getAsJsonObject();
        message.addProperty("channel", 2);
        if (GameRoutes.move(b, from, message)) {
            return; // a game move in a call, which the host answers
        }
        b.state.chatSent(message);
        WordsRoutes.chatMessage(b, from, message);
        String to = receiver(message);
        WebSocket target;
        synchronized (sockets) {
            target = to == null ? null : sockets.get(to);
        }
        b.log("chat message from " + from.uid + " to " + to);
        if (target != null) {
            target.send(message.toString());
        }
        NoticeRoutes.chatSent(b, message);
    }

    static void push(String uid, JsonObject frame) {
        push(uid, frame.toString());
    }

    /** Sends the frame to the user's socket, or when the user's app connects. */
    static void push(String uid, String frame) {
        synchronized (sockets) {
            if (sockets.containsKey(uid)) {
                sockets.get(uid).send(frame);
            } else {
                waiting.computeIfAbsent(uid, k -> new ArrayList<>()).add(frame);
            }
        }
    }

    private static String receiver(JsonObject message) {
        try {
            JsonObject receiver = message.getAsJsonObject("header").getAsJsonObject("receiver");
            return receiver.get("userId").getAsString();
        } catch (RuntimeException e) {
            return null;
        }
    }
}
