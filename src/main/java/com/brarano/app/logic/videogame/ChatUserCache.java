package com.brarano.app.logic.videogame;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.chat.ChatMessage;
import com.brarano.app.logic.videogame.model.ChatSession;

import java.util.ArrayList;
import java.util.List;

/**
 * The conversation list of the signed-in user (Messages tab): one ChatSession per peer, newest
 * first, with the last text and the unread count. Kept in memory and in the app's preferences
 * per user; the listener (MessageFragment) is told on the main thread when it changes.
 */
public class ChatUserCache {

    /** The conversation list changed. */
    public interface NotifyListener {
        void onVgMessageChanged();
    }

    private static final String PREFS = "chat_sessions";

    private static final ChatUserCache instance = new ChatUserCache();

    private final ArrayList<ChatSession> sessions = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile NotifyListener listener;
    private String loadedFor;

    public static ChatUserCache getInstance() {
        return instance;
    }

    private ChatUserCache() {
    }

    /** Sets the one listener (null removes it). */
    public void addListener(NotifyListener l) {
        this.listener = l;
    }

    /** The sessions, newest first. */
    public List<ChatSession> getSessions() {
        synchronized (sessions) {
            ensureLoaded();
            return new ArrayList<>(sessions);
        }
    }

    public ChatSession getSession(String uid) {
        if (uid == null) {
            return null;
        }
        synchronized (sessions) {
            ensureLoaded();
            for (ChatSession s : sessions) {
                if (uid.equals(s.getUserId())) {
                    return s;
                }
            }
        }
        return null;
    }

    /** Adds a session or replaces the one of the same user, keeping its place. */
    public void putSession(ChatSession session) {
        if (session == null || session.getUserId() == null) {
            return;
        }
        synchronized (sessions) {
            ensureLoaded();
            int i = indexOf(session.getUserId());
            if (i >= 0) {
                ChatSession old = sessions.get(i);
                if (session.getLastChatText() == null) {
                    session.setLastChatText(old.getLastChatText());
                }
                if (session.getDate() == null) {
                    session.setDate(old.getDate());
                }
                if (session.getName() == null) {
                    session.setName(old.getName());
                }
                if (session.getPhotoId() == null) {
                    session.setPhotoId(old.getPhotoId());
                }
                sessions.set(i, session);
            } else {
                sessions.add(0, session);
            }
            save();
        }
        notifyListener();
    }

    public void removeSession(ChatSession session) {
        if (session == null || session.getUserId() == null) {
            return;
        }
        synchronized (sessions) {
            ensureLoaded();
            int i = indexOf(session.getUserId());
            if (i < 0) {
                return;
            }
            sessions.remove(i);
            save();
        }
        notifyListener();
    }

    /** Reloads the list of the signed-in user (after sign-in or a user change). */
    public void refresh() {
        synchronized (sessions) {
            loadedFor = null;
            ensureLoaded();
        }
        notifyListener();
    }

    /** Forgets the list held in memory (sign-out); it stays stored for its user. */
    public void clear() {
        synchronized (sessions) {
            sessions.clear();
            loadedFor = null;
        }
        notifyListener();
    }

    /**
     * A message of a conversation was sent or received: the peer's session moves to the top with
     * the message's text, time and unread count (the peer's name and avatar from who, when
     * known).
     */
    void onMessage(String peerId, ChatMessage message, ChatMessage.MessageParticipant who, int unread) {
        if (peerId == null || message == null) {
            return;
        }
        synchronized (sessions) {
            ensureLoaded();
            int i = indexOf(peerId);
            ChatSession s;
            if (i >= 0) {
                s = sessions.remove(i);
            } else {
                s = new ChatSession();
                s.setUserId(peerId);
            }
            if (who != null && peerId.equals(who.userId)) {
                if (who.nickname != null) {
                    s.setName(who.nickname);
                }
                if (who.avatarId != null) {
                    s.setPhotoId(who.avatarId);
                }
                if (who.countryName != null) {
                    s.setCountryName(who.countryName);
                }
            }
            s.setLastMsgType((byte) message.getType());
            s.setLastChatText(message.getType() == 1 ? message.getContent() : "");
            s.setDate(message.getMsgTime());
            s.setUnreadNumber(unread);
            sessions.add(0, s);
            save();
        }
        notifyListener();
    }

    private int indexOf(String uid) {
        for (int i = 0; i < sessions.size(); i++) {
            if (uid.equals(sessions.get(i).getUserId())) {
                return i;
            }
        }
        return -1;
    }

    private void notifyListener() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                NotifyListener l = listener;
                if (l != null) {
                    l.onVgMessageChanged();
                }
            }
        });
    }

    private SharedPreferences prefs() {
        Context ctx = MeowApp.getAppContext();
        return ctx == null ? null : ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private void ensureLoaded() {
        String uid = MeowApp.getInstance() != null ? MeowApp.getInstance().getUid() : null;
        if (uid == null || uid.equals(loadedFor)) {
            return;
        }
        loadedFor = uid;
        sessions.clear();
        SharedPreferences p = prefs();
        if (p == null) {
            return;
        }
        String json = p.getString(uid, null);
        if (json == null) {
            return;
        }
        try {
            List<ChatSession> list = new Gson().fromJson(json, new TypeToken<List<ChatSession>>() {
            }.getType());
            if (list != null) {
                sessions.addAll(list);
            }
        } catch (Exception e) {
            // a broken store starts empty
        }
    }

    private void save() {
        SharedPreferences p = prefs();
        if (p == null || loadedFor == null) {
            return;
        }
        p.edit().putString(loadedFor, new Gson().toJson(sessions)).apply();
    }
}
