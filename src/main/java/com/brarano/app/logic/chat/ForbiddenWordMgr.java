/*
 * Keeps, for each security level, a list of forbidden words, and checks chat text against them.
 * The singleton's constructor first restores the words and the download ts from SharedPreferences.
 * refreshWords then sends that ts with command 209. onAsynThread takes the response, swaps in the
 * new map, advances ts and writes both back, so the next start and the next refresh continue from
 * there.
 */
package com.brarano.app.logic.chat;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brarano.app.base.BaseLogicMgr;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.request.ForbiddenWordsConfig;
import com.brarano.app.network.RequestManager;

import java.util.HashMap;
import java.util.Locale;

/**
 * The forbidden-word dictionary of the chat (command 209): per security level of the peer, the
 * words a message to that peer must not contain. Downloaded after sign-in (refreshWords, sending
 * the ts of the last download) and kept in the app's preferences.
 */
public class ForbiddenWordMgr extends BaseLogicMgr {

    private static final String PREFS = "forbidden_words";
    private static final String KEY_WORDS = "words";
    private static final String KEY_TS = "ts";

    private static ForbiddenWordMgr singleton;

    /**
     * Both fields are only ever replaced whole, never changed in place, so isMatched works on one
     * complete map while a response swaps in another.
     */
    private volatile HashMap<String, String[]> levelWords = new HashMap<>();
    private volatile String ts;

    public static synchronized ForbiddenWordMgr getSingleton() {
        if (singleton == null) {
            singleton = new ForbiddenWordMgr();
        }
        return singleton;
    }

    private ForbiddenWordMgr() {
        SharedPreferences p = prefs();
        if (p != null) {
            ts = p.getString(KEY_TS, null);
            String json = p.getString(KEY_WORDS, null);
            if (json != null) {
                try {
                    HashMap<String, String[]> stored = new Gson().fromJson(json,
                            new TypeToken<HashMap<String, String[]>>() {
                            }.getType());
                    // Gson yields null for a stored "null", so the empty map is kept instead.
                    if (stored != null) {
                        levelWords = stored;
                    }
                } catch (Exception e) {
                    // broken store: start empty
                }
            }
        }
    }

    /** Downloads the words changed since the last download. */
    public void refreshWords() {
        ForbiddenWordsConfig.ForbiddenWordsRequest req = new ForbiddenWordsConfig.ForbiddenWordsRequest();
        // ts is null until a download has been stored.
        req.setTs(ts);
        RequestManager.getInstance().request(req, this);
    }

    /**
     * Whether text contains (ignoring case) a forbidden word of the given level.
     */
    public boolean isMatched(String text, String level) {
        if (text == null || text.length() == 0 || level == null) {
            return false;
        }
        String[] words = levelWords.get(level);
        if (words == null) {
            return false;
        }
        // Locale.ROOT keeps lowercasing the same on every device locale; e.g. "Hello WORLD"
        // against the word "World" compares "hello world" with "world" and matches.
        String lower = text.toLowerCase(Locale.ROOT);
        for (String w : words) {
            // Empty words are skipped because contains("") is true for any text, which would block
            // every message.
            if (w != null && w.length() > 0 && lower.contains(w.toLowerCase(Locale.ROOT))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onAsynThread(Message msg) {
        // RequestManager delivers other commands here too; only 209 is handled.
        if (msg.what != 209) {
            return;
        }
        Bundle data = msg.getData();
        // A missing "result" defaults to 1 and counts as a failure.
        if (data == null || data.getInt("result", 1) != 0) {
            return;
        }
        ForbiddenWordsConfig.ForbiddenWordsResponse resp =
                (ForbiddenWordsConfig.ForbiddenWordsResponse) data.getSerializable("resp");
        if (resp == null) {
            return;
        }
        HashMap<String, String[]> words = resp.getMapWords();
        // An empty map keeps the current words, yet a new ts is still taken and stored.
        if (!words.isEmpty()) {
            levelWords = words;
        }
        if (resp.getTs() != null) {
            ts = resp.getTs();
        }
        SharedPreferences p = prefs();
        if (p != null) {
            p.edit().putString(KEY_WORDS, new Gson().toJson(levelWords)).putString(KEY_TS, ts).apply();
        }
    }

    @Override
    public void onMainThread(Message msg) {
    }

    private SharedPreferences prefs() {
        Context ctx = MeowApp.getAppContext();
        // With no app context nothing is read or saved, so the words start empty and ts stays
        // null.
        return ctx == null ? null : ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
