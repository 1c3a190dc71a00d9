package com.brarano.app.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Gson conversions.
 */
public class JsonUtils {

    private static final Gson GSON = new Gson();

    public static String toJson(Object obj) {
        return GSON.toJson(obj);
    }

    /** Reads json as the given class or type (e.g. a TypeToken's type); null for null input. */
    public static <T> T fromJson(String json, Type type) {
        if (json == null) {
            return null;
        }
        return GSON.fromJson(json, type);
    }
}
