package com.brarano.app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date parsing and formatting. Time values from the server arrive as strings holding epoch
 * milliseconds (or epoch seconds, for values below 100,000,000,000) or as date text such as
 * "yyyy-MM-dd HH:mm:ss".
 */
public class DateUtils {

    private static final String[] INPUT_PATTERNS = {
            "yyyy-MM-dd HH:mm:ss",
            "yyyy-MM-dd'T'HH:mm:ss",
            "yyyy-MM-dd HH:mm",
            "yyyy-MM-dd",
            "yyyy/MM/dd HH:mm:ss",
            "yyyy/MM/dd",
            "yyyyMMdd"
    };

    private static final long SECONDS_LIMIT = 100000000000L;

    public static SimpleDateFormat getDateFormat(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US);
    }

    public static SimpleDateFormat createFormat(String pattern) {
        return getDateFormat(pattern);
    }

    /**
     * Formats a time value with the pattern. Text that cannot be read as a time is returned as
     * given; null gives "".
     */
    public static String format(String time, String pattern) {
        Date date = parse(time);
        if (date == null) {
            return time == null ? "" : time;
        }
        return getDateFormat(pattern).format(date);
    }

    /** Same as format(String, String). */
    public static String formatDate(String time, String pattern) {
        return format(time, pattern);
    }

    /** Same as format(String, String). */
    public static String formatDateString(String time, String pattern) {
        return format(time, pattern);
    }

    /** The date part, "yyyy-MM-dd", of a call time. */
    public static String formatCallDate(String time) {
        return format(time, "yyyy-MM-dd");
    }

    /** The clock part, "HH:mm", of a call time. */
    public static String formatCallTime(String time) {
        return format(time, "HH:mm");
    }

    /** Epoch milliseconds as "yyyy-MM-dd HH:mm". */
    public static String formatTime(long millis) {
        return getDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
    }

    /** A time value as "yyyy-MM-dd HH:mm". */
    public static String formatTime(String time) {
        return format(time, "yyyy-MM-dd HH:mm");
    }

    /** Seconds as "mm:ss" (minutes keep counting past 59); negative values count as 0. */
    public static String formatCountdown(int seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Whole years from the date (read with the pattern) to today; negative for a future date.
     * Returns 0 when the date is empty or cannot be read.
     */
    public static int getAgeFromDate(String date, String pattern) {
        if (StringUtils.isBlank(date)) {
            return 0;
        }
        Date birth;
        try {
            birth = getDateFormat(pattern).parse(date.trim());
        } catch (ParseException e) {
            birth = parse(date);
        }
        if (birth == null) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(birth);
        if (then.after(now)) {
            return -yearsBetween(now, then);
        }
        return yearsBetween(then, now);
    }

    /**
     * The birth date ("yyyyMMdd", the form the birthday is stored and read in) of someone who is age
     * years old today; sign-up sends it as the birthday, and getAgeFromDate of the result gives age back.
     */
    public static String getAgeRange(int age) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.YEAR, -age);
        return getDateFormat("yyyyMMdd").format(cal.getTime());
    }

    private static int yearsBetween(Calendar from, Calendar to) {
        int years = to.get(Calendar.YEAR) - from.get(Calendar.YEAR);
        if (to.get(Calendar.MONTH) < from.get(Calendar.MONTH)
                || (to.get(Calendar.MONTH) == from.get(Calendar.MONTH)
                && to.get(Calendar.DAY_OF_MONTH) < from.get(Calendar.DAY_OF_MONTH))) {
            years--;
        }
        return years;
    }

    private static Date parse(String time) {
        if (StringUtils.isBlank(time)) {
            return null;
        }
        String t = time.trim();
        // eight digits are a date as the app sends birthdays (yyyyMMdd), not epoch seconds
        if (StringUtils.isNumeric(t) && t.length() != 8) {
            try {
                long value = Long.parseLong(t);
                if (Math.abs(value) < SECONDS_LIMIT) {
                    value *= 1000L;
                }
                return new Date(value);
            } catch (NumberFormatException e) {
                return null;
            }
        }
        for (String p : INPUT_PATTERNS) {
            try {
                SimpleDateFormat f = getDateFormat(p);
                f.setLenient(false);
                return f.parse(t);
            } catch (ParseException ignore) {
            }
        }
        return null;
    }
}
