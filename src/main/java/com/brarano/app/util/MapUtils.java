package com.brarano.app.util;

import java.util.Map;

/**
 * Null-safe emptiness check for maps.
 */
public class MapUtils {

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }
}
