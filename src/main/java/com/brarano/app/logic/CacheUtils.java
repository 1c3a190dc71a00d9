/*
 * Each call resolves its file through AudioPathResolver.getFilePath(type, name) and then works on
 * that path alone, and no state is kept between calls. save turns the object into JSON with Gson
 * and writes it as UTF-8. read goes through readText and parses the text back into the requested
 * class, and load is the same as read. Failures are logged and end as a no-op or a null result.
 */
package com.brarano.app.logic;

import com.google.gson.Gson;
import com.brarano.app.log.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;

/**
 * Objects kept as JSON files in the cache folders of AudioPathResolver: save(type, name, obj)
 * writes AudioPathResolver.getFilePath(type, name), read/load parse it back, delete removes it.
 */
public class CacheUtils {

    private CacheUtils() {
    }

    public static void save(int type, String name, Object obj) {
        String path = AudioPathResolver.getFilePath(type, name);
        // A null path or object writes nothing, so any file already there keeps its old content.
        if (path == null || obj == null) {
            return;
        }
        // FileOutputStream truncates an existing file, so the new JSON fully replaces the old.
        try (Writer w = new OutputStreamWriter(new FileOutputStream(path), "UTF-8")) {
            w.write(new Gson().toJson(obj));
        } catch (Exception e) {
            Logger.error("cache save " + path, e);
        }
    }

    public static <T> T read(int type, String name, Class<T> clazz) {
        String text = readText(AudioPathResolver.getFilePath(type, name));
        // A missing, unreadable or empty file gives null without calling Gson.
        if (text == null || text.length() == 0) {
            return null;
        }
        try {
            return new Gson().fromJson(text, clazz);
        } catch (Exception e) {
            Logger.error("cache read " + name, e);
            return null;
        }
    }

    public static <T> T load(int type, String name, Class<T> clazz) {
        return read(type, name, clazz);
    }

    /** The whole text of a file, or null when it cannot be read. */
    public static String readText(String path) {
        if (path == null) {
            return null;
        }
        File f = new File(path);
        if (!f.exists()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        try (Reader r = new InputStreamReader(new FileInputStream(f), "UTF-8")) {
            char[] buf = new char[4096];
            int n;
            // The loop ends when read returns -1 at the end of the file.
            while ((n = r.read(buf)) > 0) {
                sb.append(buf, 0, n);
            }
            return sb.toString();
        } catch (Exception e) {
            Logger.error("cache readText " + path, e);
            return null;
        }
    }

    public static void delete(int type, String name) {
        String path = AudioPathResolver.getFilePath(type, name);
        if (path != null) {
            // The result of delete is not checked, so a missing file passes silently.
            new File(path).delete();
        }
    }
}
