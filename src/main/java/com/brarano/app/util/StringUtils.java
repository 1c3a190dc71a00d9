package com.brarano.app.util;

import java.text.Normalizer;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * String checks and formatting.
 */
public class StringUtils {

    private static final Pattern EMAIL_PATTERN =
            Pattern.compile("^[A-Za-z0-9._%+\\-]+@[A-Za-z0-9.\\-]+\\.[A-Za-z]{2,}$");

    private static final Pattern NUMERIC_PATTERN = Pattern.compile("^[-+]?\\d+$");

    /**
     * String.format with Locale.US, so numbers in URLs stay ASCII digits. A null format gives "".
     */
    public static String format(String format, Object... args) {
        if (format == null) {
            return "";
        }
        return String.format(Locale.US, format, args);
    }

    /** True for null or zero length. */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /** Same as isEmpty. */
    public static boolean isEmptyString(CharSequence str) {
        return isEmpty(str);
    }

    /** Same as isEmpty. */
    public static boolean isNullOrEmpty(CharSequence str) {
        return isEmpty(str);
    }

    /** True for null, empty, or only whitespace. */
    public static boolean isBlank(CharSequence str) {
        if (str == null) {
            return true;
        }
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** Same as isBlank. */
    public static boolean isNullOrBlank(CharSequence str) {
        return isBlank(str);
    }

    /** True for blank text or the literal "null" (any case), as servers send for a missing value. */
    public static boolean isInvalid(String str) {
        return isBlank(str) || "null".equalsIgnoreCase(str.trim());
    }

    /** True when the text is an e-mail address of the form name@domain.tld. */
    public static boolean isEmail(String str) {
        return str != null && EMAIL_PATTERN.matcher(str.trim()).matches();
    }

    /** True when the text is an optionally signed run of decimal digits. */
    public static boolean isNumeric(String str) {
        return str != null && NUMERIC_PATTERN.matcher(str).matches();
    }

    /**
     * Unicode NFC form, trimmed, with each run of whitespace collapsed to one space. Null stays null.
     */
    public static String normalize(String str) {
        if (str == null) {
            return null;
        }
        String s = Normalizer.normalize(str, Normalizer.Form.NFC);
        return s.trim().replaceAll("\\s+", " ");
    }
}
