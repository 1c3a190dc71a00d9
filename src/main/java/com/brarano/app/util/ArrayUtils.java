package com.brarano.app.util;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Null-safe array helpers.
 */
public class ArrayUtils {

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    /** A new modifiable list holding the array's elements; empty for null. */
    public static <T> ArrayList<T> toList(T[] array) {
        if (array == null) {
            return new ArrayList<T>();
        }
        return new ArrayList<T>(Arrays.asList(array));
    }
}
