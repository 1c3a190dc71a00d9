package com.brarano.app.ui.widget;

import android.text.InputFilter;
import android.text.Spanned;

import com.brarano.app.logic.grid.EmojiMgr;

/**
 * Input filter that drops emoji (and other pictographs) from typed or pasted text, keeping every
 * other character and the emoji of the app's own emoji panel (EmojiMgr), which it can show.
 */
public class EmojiBlockFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = null;
        int i = start;
        while (i < end) {
            int cp = Character.codePointAt(source, i);
            int len = Character.charCount(cp);
            if (isEmoji(cp) && !EmojiMgr.getSingleton().isEmoji(new String(Character.toChars(cp)))) {
                if (kept == null) {
                    kept = new StringBuilder(end - start);
                    kept.append(source, start, i);
                }
            } else if (kept != null) {
                kept.append(source, i, i + len);
            }
            i += len;
        }
        // null keeps the source unchanged.
        return kept == null ? null : kept.toString();
    }

    private static boolean isEmoji(int cp) {
        if (Character.isSupplementaryCodePoint(cp)) {
            // Above the BMP, emoji, pictographs, flags and their modifiers live in these blocks
            // (tags build subdivision flags); every other supplementary character is kept.
            return (cp >= 0x1F000 && cp <= 0x1FAFF)  // pictographs, emoticons, flags, skin tones
                    || (cp >= 0xE0020 && cp <= 0xE007F);  // tags
        }
        return (cp >= 0x2600 && cp <= 0x27BF)      // misc symbols, dingbats
                || (cp >= 0x2B00 && cp <= 0x2BFF)   // arrows and stars used as emoji
                || (cp >= 0xFE00 && cp <= 0xFE0F)   // variation selectors
                || cp == 0x200D                      // zero-width joiner
                || cp == 0x20E3                      // keycap
                || (cp >= 0x2190 && cp <= 0x21FF)
                || (cp >= 0x2300 && cp <= 0x23FF)
                || cp == 0x00A9 || cp == 0x00AE || cp == 0x203C || cp == 0x2049 || cp == 0x2122
                || cp == 0x2139 || cp == 0x3030 || cp == 0x303D || cp == 0x3297 || cp == 0x3299;
    }
}
