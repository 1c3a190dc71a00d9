package com.brarano.app.util;

import java.util.Calendar;

/**
 * Time-range bounds for record queries, in epoch milliseconds.
 */
public class TimeUtils {

    /** Now. */
    public static long getEndTime() {
        return System.currentTimeMillis();
    }

    /** The same moment the given number of months ago. */
    public static long getStartTime(int months) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MONTH, -months);
        return cal.getTimeInMillis();
    }
}
