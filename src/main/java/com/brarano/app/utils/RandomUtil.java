package com.brarano.app.utils;

import java.util.Random;

/**
 * Random numbers.
 */
public class RandomUtil {

    private static final Random RANDOM = new Random();

    /** A random int from min to max, both included. */
    public static int randomInt(int min, int max) {
        if (max < min) {
            int t = min;
            min = max;
            max = t;
        }
        return min + RANDOM.nextInt(max - min + 1);
    }
}
