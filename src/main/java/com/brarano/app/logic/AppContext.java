package com.brarano.app.logic;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.util.DisplayMetrics;

import com.brarano.app.core.MeowApp;
import com.brarano.app.log.Logger;
import com.brarano.app.util.AppPrefs;
import com.brarano.app.util.NetworkUtils;
import com.brarano.app.util.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

/**
 * App-wide facts and small helpers: the user agent sent with every request, the screen size,
 * whether the device is an emulator, which market (China or overseas) the user is in and the login
 * that goes with it, unique ids for file names, and file helpers for recordings and pictures.
 */
public class AppContext {

    /** Sign type of an account that signs in with a third-party (Google) token, see LogicAuth. */
    private static final int SIGN_TYPE_THIRD_PARTY = 6;

    private static final AtomicLong lastId = new AtomicLong();
    private static String userAgent;

    public static Context getContext() {
        return MeowApp.getAppContext();
    }

    public static long now() {
        return System.currentTimeMillis();
    }

    /** A new id, unique within this run and increasing: the current time in ms or one more. */
    public static long nextId() {
        long now = System.currentTimeMillis();
        while (true) {
            long last = lastId.get();
            long next = Math.max(now, last + 1);
            if (lastId.compareAndSet(last, next)) {
                return next;
            }
        }
    }

    public static long generateId() {
        return nextId();
    }

    /** "halolo/&lt;versionCode&gt;_&lt;versionName&gt;", e.g. "halolo/320_1.3.1". */
    public static String getUserAgent() {
        if (userAgent == null) {
            String versionName = "";
            long versionCode = 0;
            try {
                Context context = getContext();
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                versionName = info.versionName == null ? "" : info.versionName;
                versionCode = info.versionCode;
            } catch (Exception e) {
                Logger.logException("AppContext getUserAgent", e);
            }
            userAgent = "halolo/" + versionCode + "_" + versionName;
        }
        return userAgent;
    }

    public static int getScreenWidth() {
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight() {
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    /** Looks at the build properties that the Android emulators (and Genymotion) set. */
    public static boolean isEmulator() {
        String fingerprint = String.valueOf(Build.FINGERPRINT);
        String model = String.valueOf(Build.MODEL);
        String product = String.valueOf(Build.PRODUCT);
        String hardware = String.valueOf(Build.HARDWARE);
        return fingerprint.startsWith("generic")
                || fingerprint.startsWith("unknown")
                || fingerprint.contains("emulator")
                || model.contains("google_sdk")
                || model.contains("Emulator")
                || model.contains("Android SDK built for")
                || String.valueOf(Build.MANUFACTURER).contains("Genymotion")
                || (String.valueOf(Build.BRAND).startsWith("generic") && String.valueOf(Build.DEVICE).startsWith("generic"))
                || product.contains("sdk")
                || product.contains("emulator")
                || hardware.contains("goldfish")
                || hardware.contains("ranchu");
    }

    /** Whether the network can be used; actions that need the server check this first. */
    public static boolean isAvailable() {
        return NetworkUtils.isNetworkAvailable();
    }

    /**
     * The user is outside mainland China: the country found from the user's IP when the app has
     * one, otherwise the device's region.
     */
    public static boolean isOverseas() {
        String country = AppPrefs.getGcfCountry();
        if (StringUtils.isBlank(country)) {
            country = Locale.getDefault().getCountry();
        }
        return !"CN".equalsIgnoreCase(country == null ? "" : country.trim());
    }

    /** Outside China the start page signs in by phone; the Weixin login is for China only. */
    public static boolean isPhoneLoginMode() {
        return isOverseas();
    }

    /** The soco number is a feature of the China market. */
    public static boolean isSocoEnabled() {
        return !isOverseas();
    }

    /** The saved account signs in with a Google (third-party) token. */
    public static boolean useGoogleLogin() {
        return AppPrefs.getLoginType() == SIGN_TYPE_THIRD_PARTY;
    }

    public static boolean deleteFile(String path) {
        if (StringUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.exists() && file.delete();
    }

    /**
     * Length of a recorded audio or video file in whole seconds, 0 when it cannot be read. The
     * recorder's type does not change how the length is read.
     */
    public static int getDurationSeconds(String path, int type) {
        if (StringUtils.isEmpty(path) || !new File(path).exists()) {
            return 0;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (duration == null) {
                return 0;
            }
            return (int) (Long.parseLong(duration.trim()) / 1000);
        } catch (Exception e) {
            Logger.logException("AppContext getDurationSeconds " + path, e);
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing left to free
            }
        }
    }

    /**
     * Writes the picture at srcPath to dstPath as a JPEG scaled down (keeping its proportions) to
     * fit maxWidth x maxHeight and turned upright. Returns false when the picture cannot be read
     * or written.
     */
    public static boolean compressImage(String srcPath, String dstPath, int maxWidth, int maxHeight) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return false;
        }
        int sample = 1;
        while (bounds.outWidth / (sample * 2) >= maxWidth && bounds.outHeight / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) {
            return false;
        }
        float scale = Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(),
                (float) maxHeight / bitmap.getHeight()));
        Matrix matrix = new Matrix();
        if (scale < 1f) {
            matrix.postScale(scale, scale);
        }
        int rotation = readRotation(srcPath);
        if (rotation != 0) {
            matrix.postRotate(rotation);
        }
        Bitmap result = matrix.isIdentity() ? bitmap
                : Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        File dst = new File(dstPath);
        if (dst.getParentFile() != null) {
            dst.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(dst)) {
            return result.compress(Bitmap.CompressFormat.JPEG, 85, out);
        } catch (Exception e) {
            Logger.logException("AppContext compressImage " + srcPath, e);
            return false;
        } finally {
            if (result != bitmap) {
                result.recycle();
            }
            bitmap.recycle();
        }
    }

    private static int readRotation(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }
}
