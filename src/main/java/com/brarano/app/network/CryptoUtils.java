package com.brarano.app.network;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Reading reply bodies, decrypting replies the server sent encrypted (3DES/ECB), and pulling a
 * value out of a websocket frame by pattern.
 */
public class CryptoUtils {

    public static byte[] InputStreamToByte(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** The whole stream as UTF-8 text; the stream is closed. */
    public static String inputStream2String(InputStream in) throws IOException {
        try {
            return new String(InputStreamToByte(in), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }

    /** Decrypts DESede/ECB/PKCS5Padding data with a 24-byte key (see CookieHelper.getKey). */
    public static byte[] decryptThreeDESECB(byte[] data, byte[] key) throws Exception {
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "DESede"));
        return cipher.doFinal(data);
    }

    /**
     * The second group of the first match of regex in content (for "(\"seq\"\\s*\\W*)(\\w*)(\\W*)"
     * the value of "seq"), or null when nothing matches.
     */
    public static String parserPattern(String regex, String content) {
        if (regex == null || content == null) {
            return null;
        }
        Matcher matcher = Pattern.compile(regex).matcher(content);
        if (matcher.find() && matcher.groupCount() >= 2) {
            return matcher.group(2);
        }
        return null;
    }
}
