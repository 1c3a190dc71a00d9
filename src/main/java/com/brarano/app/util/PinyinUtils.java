/*
 * Converts text one char at a time into upper-case pinyin without tone marks using pinyin4j. For a
 * character with several readings it takes the first one; any character with no reading is copied
 * unchanged. A null input gives null, and getPinyin is the same conversion.
 */
package com.brarano.app.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Chinese characters to upper-case toneless pinyin (first reading); other characters are kept.
 */
public class PinyinUtils {

    public static String toPinyin(String text) throws BadHanyuPinyinOutputFormatCombination {
        if (text == null) {
            return null;
        }
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // With WITH_V, ü is written as v, so lü is written as LV.
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // pinyin4j returns null for a char that is not a Chinese character, and the else
            // branch then keeps that char as it is.
            String[] readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
            if (readings != null && readings.length > 0) {
                // Only the first listed reading is used, so for a polyphonic character the result
                // does not depend on context.
                sb.append(readings[0]);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    public static String getPinyin(String text) throws BadHanyuPinyinOutputFormatCombination {
        return toPinyin(text);
    }
}
