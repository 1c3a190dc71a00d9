package com.brarano.app.network;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * The cookies the backend sets: kept from each reply (SaveCookies), sent back with each request
 * (AddCookies), and the key of encrypted replies derived from the reply's first two cookies.
 */
public class CookieHelper {

    private static final Map<String, String> cookies = new LinkedHashMap<>();

    /** Adds the kept cookies as one Cookie header. */
    public static void AddCookies(Request.Builder builder) {
        String header;
        synchronized (cookies) {
            if (cookies.isEmpty()) {
                return;
            }
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> entry : cookies.entrySet()) {
                if (sb.length() > 0) {
                    sb.append("; ");
                }
                sb.append(entry.getKey()).append('=').append(entry.getValue());
            }
            header = sb.toString();
        }
        builder.header("Cookie", header);
    }

    /**
     * Keeps the cookies set by the reply (an empty value removes one) and returns their values in
     * the reply's order, with at least two entries ("" for missing ones).
     */
    public static String[] SaveCookies(Response response) {
        List<String> values = new ArrayList<>();
        for (String setCookie : response.headers("Set-Cookie")) {
            String pair = setCookie.split(";", 2)[0];
            int eq = pair.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            String name = pair.substring(0, eq).trim();
            String value = pair.substring(eq + 1).trim();
            synchronized (cookies) {
                if (value.isEmpty()) {
                    cookies.remove(name);
                } else {
                    cookies.put(name, value);
                }
            }
            values.add(value);
        }
        while (values.size() < 2) {
            values.add("");
        }
        return values.toArray(new String[0]);
    }

    /** The 24-byte 3DES key of an encrypted reply: the first 24 bytes of SHA-256(first + second). */
    public static byte[] getKey(String first, String second) {
        try {
            MessageDigest sha = MessageDigest.getInstance("SHA-256");
            byte[] digest = sha.digest((String.valueOf(first) + String.valueOf(second))
                    .getBytes(StandardCharsets.UTF_8));
            return Arrays.copyOf(digest, 24);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
