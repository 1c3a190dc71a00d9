/*
 * Computes the MD5 digest of a string's UTF-8 bytes and writes it as 32 lower-case hex characters;
 * the long overload hashes the number's decimal text.
 */
package com.brarano.app.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 hashing to lower-case hex.
 */
public class HashUtils {

    public static String hash(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // With a null argument, String.valueOf yields the text "null", so null is hashed as
            // that four-letter string.
            byte[] digest = md.digest(String.valueOf(text).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Each byte becomes two digits, high nibble first; masking with 0xF discards the
                // sign bits of negative bytes, so 0xA3 gives "a3".
                sb.append(Character.forDigit((b >> 4) & 0xF, 16));
                sb.append(Character.forDigit(b & 0xF, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String hash(long value) {
        return hash(String.valueOf(value));
    }
}
