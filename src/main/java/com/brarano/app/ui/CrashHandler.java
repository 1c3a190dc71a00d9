/*
 * Installs a process-wide handler for uncaught exceptions that writes a crash report to a text
 * file and then exits the app. init must run first: it records the context and the previous
 * default handler, then puts this singleton in its place. On a crash, uncaughtException calls
 * handleException. That method fills the shared deviceInfo map through collectDeviceInfo and
 * passes the map with the stack trace to saveCrashLog. Any exception during reporting is
 * swallowed, so a non-null throwable still ends in the exit.
 */
package com.brarano.app.ui;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.brarano.app.core.MeowApp;
import com.brarano.app.util.DateUtils;
import com.brarano.app.util.DeviceInfo;
import com.brarano.app.logic.AudioPathResolver;
import com.brarano.app.logic.LogicSessionMgr;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * crash统一处理类
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /** 系统默认的UncaughtException处理类 */
    private Thread.UncaughtExceptionHandler defaultHandler;

    /** CrashHandler实例 */
    private static CrashHandler INSTANCE = new CrashHandler();

    /**
     * Set by init and read only when a crash is reported, to look up the package version.
     */
    private Context context;

    /** 用来存储设备信息 */
    private Map<String, String> deviceInfo = new HashMap<String, String>();

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    /**
     * Must be called before a crash can be reported. The handler in place at that moment is kept
     * so a crash with a null throwable can still reach it.
     */
    public void init(Context ctx) {
        context = ctx;
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {

        // handleException returns false only for a null throwable, so the previous handler runs
        // only in that case; every non-null throwable takes the exit branch.
        if (!handleException(ex) && defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            try {
                // Waits one second before exiting; an interrupt only cuts the wait short.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }
            LogicSessionMgr.exitApp();
        }
    }

    private boolean handleException(Throwable ex) {
        if (ex == null)
            return false;

        try {
            if (PageNavigator.isAppInForeground()) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }

            // Device info is gathered at crash time, and saveCrashLog then reads the same map. The
            // catch below means a failure in either step still returns true.
            collectDeviceInfo(context);
            saveCrashLog(ex, MeowApp.getInstance().getAppId());
        } catch (Exception e) {
        }
        return true;
    }

    public void collectDeviceInfo(Context ctx) {
        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(),
                    PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                // A missing version name is stored as the text null, so the key is always present
                // once package info is found.
                String versionName = pi.versionName == null ? "null"
                        : pi.versionName;
                String versionCode = pi.versionCode + "";
                deviceInfo.put("versionName", versionName);
                deviceInfo.put("versionCode", versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
        }

        // Reads every declared field of Build reflectively. get(null) works for static fields, and
        // any field whose read or toString throws, for example a null value, is skipped by the
        // catch.
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                deviceInfo.put(field.getName(), field.get(null).toString());
                deviceInfo.put("Build.VERSION.SDK_INT", Build.VERSION.SDK_INT + "");
            } catch (Exception e) {
            }
        }
    }

    private String saveCrashLog(Throwable ex, String appid) {
        // Returns an empty string when external storage is not mounted, null when writing fails,
        // and the file name on success.
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            sb.append(key + "=" + value + "\n");
        }

        // A non-positive reading is written as unknown. For example, 512 and 0 give AVALA=512MB
        // and TOTAL=unknown.
        int avali = DeviceInfo.getAvailableMemoryMb();
        int total = DeviceInfo.getTotalMemoryMb();
        sb.append("AVALA="
                + (avali > 0 ? (avali + "MB") : "unknown")
                + "\nTOTAL="
                + (total > 0 ? (total + "MB") : "unknown")
                + "\n");

        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);

        ex.printStackTrace(printWriter);
        // Each cause is printed again after the top-level trace, walking the chain until getCause
        // returns null.
        Throwable cause = ex.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        String result = writer.toString();

        sb.append("[gplay-release-1.3.1-320]\n");
        sb.append(result);
        sb.append("\n");
        // The checksum of the trace text becomes the middle part of the file name.
        String stackCheck = AudioPathResolver.checksum(result);

        try {
            String time = DateUtils.getDateFormat("MM-dd-HH-mm-ss").format(new Date());
            // Name pattern is appid-checksum-time.txt, with the time in MM-dd-HH-mm-ss form.
            String fileName = appid + "-" + stackCheck + "-" + time + ".txt";
            String path = AudioPathResolver.getDirPath(7);
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // Directory path and file name are joined directly, so the path from getDirPath must
            // end with a separator.
            FileOutputStream fos = new FileOutputStream(path + fileName);
            try {
                // Bytes use the platform default charset, and the stream is closed even if the
                // write fails.
                fos.write(sb.toString().getBytes());
            } finally {
                fos.close();
            }

            // The report is also printed to standard error before the name is returned.
            System.err.print(sb.toString());
            return fileName;
        } catch (Exception e) {
        }
        return null;
    }
}
