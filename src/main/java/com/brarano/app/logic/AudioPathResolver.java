/*
 * Builds paths inside one cache root for several kinds of cached files; an int type code picks
 * each kind's subfolder. getCacheRootDir chooses the external or the internal app cache directory
 * once and reuses that choice. getTypeDir appends the subfolder, and getFilePath appends a
 * path-safe name plus an extension chosen by type. Folders on these paths are created when
 * requested, so callers can write at once. The other members are thin wrappers, a hash helper and
 * a classifier that tags error text with the first known exception name it contains.
 */
package com.brarano.app.logic;

import com.brarano.app.core.MeowApp;
import com.brarano.app.util.HashUtils;
import com.brarano.app.util.NetworkUtils;

import java.io.File;
import java.net.URLEncoder;

/**
 * 缓存文件路径解析工具
 * <p>
 * 提供缓存目录管理、文件路径生成、错误类型分类等功能。
 */
public class AudioPathResolver {

    /**
     * Set on the first getCacheRootDir call and kept for the life of the process. It ends with a
     * separator, so subfolder names can be appended directly.
     */
    private static String cacheDir;

    /**
     * 返回指定类型的缓存目录，不存在时自动创建。
     */
    public synchronized static String getTypeDir(int type) {
        // Unknown codes fall back to "img", the same folder as type 0; e.g. type 6 resolves to
        // <root>img/.
        String typeDir = "img";
        if (type == 0) {
            typeDir = "img";
        } else if (type == 1) {
            typeDir = "audio";
        } else if (type == 2) {
            typeDir = "video";
        } else if (type == 3) {
            typeDir = "data";
        } else if (type == 4) {
            typeDir = "apk";
        } else if (type == 7) {
            typeDir = "cash";
        } else if (type == 21) {
            typeDir = "chat/image";
        } else if (type == 22) {
            typeDir = "chat/video";
        } else if (type == 5) {
            typeDir = "gift";
        } else if (type == 23) {
            typeDir = "share/image";
        } else if (type == 24) {
            typeDir = "share/video";
        } else if (type == 1000) {
            typeDir = "pdata";
        } else if (type == 8) {
            typeDir = "other";
        }
        String filePath =
                AudioPathResolver.getCacheRootDir() + typeDir + File.separator;
        // mkdirs runs on every call and its result is ignored, so asking again for an existing
        // folder changes nothing.
        new File(filePath).mkdirs();
        return filePath;
    }

    /**
     * 检查指定类型和文件名是否存在于缓存中。
     */
    public static synchronized boolean fileExists(int type, String name) {
        // Any exception while building the path is reported as not cached.
        try {
            String path = AudioPathResolver.getFilePath(type, name);
            if (path == null || path.length() == 0) {
                return false;
            }
            File file = new File(path);
            return file.exists();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 获取缓存根目录路径。
     * 外部存储可用时使用外部缓存目录；否则使用内部缓存目录。
     */
    public synchronized static String getCacheRootDir() {
        if (cacheDir == null) {
            // Storage availability is checked only once; if it changes later, the root already
            // chosen is kept.
            if (NetworkUtils.isExternalStorageAvailable()) {
                cacheDir =
                        MeowApp.getAppContext().getExternalCacheDir()
                                + File.separator + ".halolo"
                                + File.separator;
            } else {
                cacheDir =
                        MeowApp.getAppContext().getCacheDir()
                                + File.separator + ".halolo"
                                + File.separator;
            }
        }
        // This runs on every call, not only the first, so a root deleted after being cached is
        // made again.
        new File(cacheDir).mkdirs();
        return cacheDir;
    }

    /**
     * 获取指定类型和文件名对应的完整缓存路径。
     */
    public synchronized static String getFilePath(int type, String name) {
        String filePath = getTypeDir(type);
        try {
            // Names that need encoding, or that contain a slash, are URL-encoded so they stay a
            // single file name inside the type folder; e.g. "a/b" becomes "a%2Fb". If encoding
            // fails, the raw name is used.
            if (NetworkUtils.needsEncoding(name)) {
                name = URLEncoder.encode(name, "UTF-8");
            } else if (name.contains("/")) {
                name = URLEncoder.encode(name, "UTF-8");
            }
        } catch (Exception e) {
            // ignore: 编码失败时直接使用原始文件名
        }
        // Image and video types keep a matching extension or add one. For example, type 21 with
        // "p" gives <root>chat/image/p.jpeg, while "p.jpeg" is kept as it is.
        if (type == 21) {
            if (name.endsWith(".jpeg")) {
                filePath += name;
            } else {
                filePath += name + ".jpeg";
            }
        } else if (type == 23) {
            if (name.endsWith(".png") || name.endsWith(".jpg")) {
                filePath += name;
            } else {
                filePath += name + ".png";
            }
        } else if (type == 22
                || type == 24) {
            if (name.endsWith(".mp4")) {
                filePath += name;
            } else {
                filePath += name + ".mp4";
            }
        } else {
            // Here the suffix is added even when the name already has an extension; e.g. type 1
            // with "x.mp3" gives <root>audio/x.mp3.mr.
            filePath += name + ".mr";
        }
        return filePath;
    }

    /**
     * Plain aliases for getTypeDir, getFilePath and fileExists.
     */
    public static String getDirPath(int type) {
        return getTypeDir(type);
    }

    public static String getPath(int type, String name) {
        return getFilePath(type, name);
    }

    public static boolean hasFile(int type, String name) {
        return fileExists(type, name);
    }

    /**
     * The folder of one named item (e.g. one gift's resources) inside the type folder, without a
     * trailing separator. It is not created here.
     */
    public synchronized static String getDir(int type, String name) {
        String dirName = name;
        try {
            // Same encoding rule as getFilePath, but it accepts null and adds no extension, so a
            // folder named "g1" can sit beside a file "g1.mr".
            if (name != null && (NetworkUtils.needsEncoding(name) || name.contains("/"))) {
                dirName = URLEncoder.encode(name, "UTF-8");
            }
        } catch (Exception e) {
            // ignore: 编码失败时直接使用原始名称
        }
        return getTypeDir(type) + dirName;
    }

    /**
     * True for a regular file of the type folder, such as a cached order found by listing it.
     */
    public synchronized static boolean isCacheFile(int type, String name) {
        // Null, empty and dot-prefixed names are rejected before the disk is touched.
        if (name == null || name.length() == 0 || name.startsWith(".")) {
            return false;
        }
        return new File(getTypeDir(type), name).isFile();
    }

    /**
     * A cached file exists for the id (e.g. a downloaded sound).
     */
    public static boolean canResolve(int type, String id) {
        // The id goes through getFilePath, so it must be the bare name, before encoding and before
        // any extension is added.
        return id != null && fileExists(type, id);
    }

    public static String resolve(int type, String id) {
        return getFilePath(type, id);
    }

    /**
     * Short fingerprint of a text (MD5 hex), e.g. to name crash logs by their stack.
     */
    public static String checksum(String text) {
        return HashUtils.hash(text);
    }

    /**
     * 对错误消息进行分类，返回关键字标签。
     *
     * @param error 错误描述字符串
     * @return 分类标签（如 "NullPointerException"、"other" 等）
     */
    public synchronized static String classifyError(String error) {
        if (error != null) {
            // Keywords are checked in this order and the first match wins, so text that mentions
            // two of them gets the earlier label.
            String[] keywords = {
                    "IllegalStateException",
                    "NullPointerException",
                    "OutOfMemoryError",
                    "IllegalArgumentException",
                    "IndexOutOfBoundsException"
            };
            for (String keyword : keywords) {
                if (error.contains(keyword)) {
                    return keyword;
                }
            }
        }
        return "other";
    }
}
