package com.brarano.app.logic.videogame;

import com.brarano.app.logic.videogame.model.UserProfile;

import java.util.HashMap;

/**
 * Sends the call/game signals of the video game over the websocket (as type-100 messages of the
 * private chat channel, VideoGamePrivateChatMgr.sendGameSignal): entering and joining a game or
 * live room, game state, switch and text. The extra params are gid (game id), acT (action), gT
 * (game type) and the values of each signal.
 */
public class VideoGameRoomBridge {

    private static VideoGameRoomBridge singleton;

    private volatile String gameId;
    private volatile String roomId;

    public static synchronized VideoGameRoomBridge getSingleton() {
        if (singleton == null) {
            singleton = new VideoGameRoomBridge();
        }
        return singleton;
    }

    private VideoGameRoomBridge() {
    }

    /** The game the following signals belong to. */
    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getGameId() {
        return gameId;
    }

    private static String uidOf(UserProfile user) {
        return user != null ? user.getUid() : null;
    }

    private static HashMap<String, String> params(Object gid, String action) {
        HashMap<String, String> p = new HashMap<>();
        if (gid != null) {
            p.put("gid", String.valueOf(gid));
        }
        p.put("acT", action);
        return p;
    }

    /** Tells the other user (otherId, or the user's uid) that I entered the game. */
    public void enterGame(String gid, String otherId, UserProfile user) {
        setGameId(gid);
        HashMap<String, String> p = params(gid, "enter");
        String to = otherId != null ? otherId : uidOf(user);
        VideoGamePrivateChatMgr.getSingleton().sendGameSignal(to, p);
    }

    /** Joins a live room (acT 13). */
    public void enterRoom(String roomId) {
        this.roomId = roomId;
        HashMap<String, String> p = params(null, "13");
        p.put("roomId", roomId);
        VideoGamePrivateChatMgr.getSingleton().sendGameSignal(null, p);
    }

    /** Joins a game (acT 13) as the given user; tid, when given, is the user to tell. */
    public void joinGame(String gid, Object tid, UserProfile user) {
        setGameId(gid);
        HashMap<String, String> p = params(gid, "13");
        if (roomId != null) {
            p.put("roomId", roomId);
        }
        if (user != null) {
            p.put("uid", user.getUid());
            p.put("nickName", user.getNickName());
            p.put("avatar", user.getHeadImg());
        }
        VideoGamePrivateChatMgr.getSingleton().sendGameSignal(tid != null ? String.valueOf(tid) : null, p);
    }

    /**
     * Game state to the game (gid), from user (the own profile): value (score or action), state,
     * game type, action.
     */
    public void sendGameState(Object gid, int value, int state, Object gameType, int action, UserProfile user) {
        HashMap<String, String> p = params(gid, String.valueOf(action));
        p.put("score", String.valueOf(value));
        p.put("state", String.valueOf(state));
        p.put("gT", String.valueOf(gameType));
        VideoGamePrivateChatMgr.getSingleton().sendGameSignal(null, p);
    }

    /** Switches a game feature on or off, for the game (gid). */
    public void sendGameSwitch(Object gid, boolean enabled, Object gameType, int action, UserProfile user) {
        HashMap<String, String> p = params(gid, String.valueOf(action));
        p.put("switch", enabled ? "1" : "0");
        p.put("gT", String.valueOf(gameType));
        VideoGamePrivateChatMgr.getSingleton().sendGameSignal(null, p);
    }

    /** A text of the game (kind textAction) to the game (gid). */
    public void sendGameText(Object gid, int textAction, String text, Object gameType, int action, UserProfile user) {
        HashMap<String, String> p = params(gid, String.valueOf(action));
        p.put("textAction", String.valueOf(textAction));
        p.put("text", text);
        p.put("gT", String.valueOf(gameType));
        VideoGamePrivateChatMgr.getSingleton().sendGameSignal(null, p);
    }
}
