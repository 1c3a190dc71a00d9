package com.brarano.app.logic.grid;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The emojis of the chat's emoji panel: the Unicode smileys, gestures and hearts, in panel order.
 */
public class EmojiMgr {

    private static final int[][] RANGES = {
            {0x1F600, 0x1F64F}, // smileys and people
            {0x1F44D, 0x1F44F}, // thumbs, clap
            {0x1F490, 0x1F499}, // bouquet .. hearts
            {0x1F525, 0x1F525}, // fire
            {0x1F389, 0x1F389}, // party popper
            {0x1F381, 0x1F381}, // gift
            {0x2764, 0x2764},   // heart
    };

    private static EmojiMgr singleton;

    private final List<String> emojis;
    private final Set<String> emojiSet;

    public static synchronized EmojiMgr getSingleton() {
        if (singleton == null) {
            singleton = new EmojiMgr();
        }
        return singleton;
    }

    private EmojiMgr() {
        ArrayList<String> list = new ArrayList<>();
        for (int[] range : RANGES) {
            for (int cp = range[0]; cp <= range[1]; cp++) {
                list.add(new String(Character.toChars(cp)));
            }
        }
        emojis = Collections.unmodifiableList(list);
        emojiSet = new HashSet<>(list);
    }

    public List<String> getEmojiList() {
        return emojis;
    }

    /** Whether the text is exactly one emoji of the panel. */
    public boolean isEmoji(String text) {
        return text != null && emojiSet.contains(text);
    }
}
