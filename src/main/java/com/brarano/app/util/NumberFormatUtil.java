package com.brarano.app.util;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * Numbers with thousands separators, e.g. 1234567 gives "1,234,567".
 */
public class NumberFormatUtil {

    public static String format(int value) {
        return NumberFormat.getIntegerInstance(Locale.US).format(value);
    }
}
