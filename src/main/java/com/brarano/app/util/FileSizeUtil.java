package com.brarano.app.util;

import java.io.File;

/**
 * File sizes.
 */
public class FileSizeUtil {

    /** Size in bytes of the file at path; 0 when it is missing, not a file, or path is empty. */
    public static long getFileSize(String path) {
        if (path == null || path.length() == 0) {
            return 0;
        }
        File file = new File(path);
        return file.isFile() ? file.length() : 0;
    }
}
