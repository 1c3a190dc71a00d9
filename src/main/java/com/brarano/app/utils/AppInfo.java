/*
 * Reads the installed version name and installs an APK by streaming the file into a
 * PackageInstaller session and committing it with a broadcast PendingIntent. The outcome arrives
 * later as a broadcast on a private action. A receiver registered once per process, tracked by a
 * static flag, opens the system confirmation screen when the installer needs the user and logs
 * other failures. A true result from installApk means only that the session was committed, not
 * that the installation succeeded.
 */
package com.brarano.app.utils;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.os.Build;

import com.brarano.app.core.MeowApp;
import com.brarano.app.log.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The app's own version, and installing a downloaded update package.
 */
public class AppInfo {

    /**
     * Action of the status broadcast; setPackage makes the status intent explicit to this app's
     * package.
     */
    private static final String ACTION_INSTALL_STATUS = "com.brarano.app.action.INSTALL_STATUS";
    /**
     * Read and set only inside the synchronized registerStatusReceiver, so repeated installs
     * register one receiver per process.
     */
    private static boolean statusReceiverRegistered;

    /** The installed version name, "" when it cannot be read. */
    public static String getVersionName() {
        Context context = MeowApp.getAppContext();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // versionName can be null when the manifest declares none, so it is mapped to "" like
            // the lookup failure.
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Hands the APK at path to the system installer (through a PackageInstaller session, so no file
     * URI leaves the app); the system then asks the user to confirm. Returns false when the file is
     * missing or the session cannot be written.
     */
    public static boolean installApk(String path) {
        if (path == null || path.length() == 0) {
            return false;
        }
        File apk = new File(path);
        if (!apk.isFile()) {
            Logger.error("installApk: no file at " + path);
            return false;
        }
        Context context = MeowApp.getAppContext();
        PackageInstaller installer = context.getPackageManager().getPackageInstaller();
        PackageInstaller.SessionParams params =
                new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL);
        // Gives the installer the total size up front so it can check for enough space before the
        // write.
        params.setSize(apk.length());
        PackageInstaller.Session session = null;
        try {
            int sessionId = installer.createSession(params);
            session = installer.openSession(sessionId);
            // Offset 0 with the full length writes the whole file as one entry; try-with-resources
            // closes both streams before the commit.
            try (InputStream in = new FileInputStream(apk);
                 OutputStream out = session.openWrite("update.apk", 0, apk.length())) {
                byte[] buffer = new byte[64 * 1024];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                // Flushes the written bytes to storage; this must happen while the stream is still
                // open, inside the try block.
                session.fsync(out);
            }
            // Registered before the commit so the status broadcast cannot arrive before anything
            // listens for it.
            registerStatusReceiver(context);
            Intent status = new Intent(ACTION_INSTALL_STATUS).setPackage(context.getPackageName());
            int flags = PendingIntent.FLAG_UPDATE_CURRENT;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // From Android 12 the mutability must be stated, and the installer adds its status
                // extras to this intent, so it must be mutable.
                flags |= PendingIntent.FLAG_MUTABLE;
            }
            // Using the session id as the request code gives each session its own PendingIntent,
            // so FLAG_UPDATE_CURRENT does not merge two installs.
            PendingIntent pending = PendingIntent.getBroadcast(context, sessionId, status, flags);
            // Returns at once; the result comes later through the receiver.
            session.commit(pending.getIntentSender());
            return true;
        } catch (Exception e) {
            Logger.logException("installApk " + path, e);
            if (session != null) {
                // Discards the session and the bytes already written to it.
                session.abandon();
            }
            return false;
        } finally {
            if (session != null) {
                // Releases this process's handle; a committed session carries on in the system.
                session.close();
            }
        }
    }

    /** Shows the system's confirmation screen when the installer asks for the user. */
    private static synchronized void registerStatusReceiver(Context context) {
        if (statusReceiverRegistered) {
            return;
        }
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                // A missing status extra falls back to STATUS_FAILURE, so it is logged as an
                // error.
                int status = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE);
                if (status == PackageInstaller.STATUS_PENDING_USER_ACTION) {
                    Intent confirm = intent.getParcelableExtra(Intent.EXTRA_INTENT);
                    if (confirm != null) {
                        // ctx is not an activity, so starting an activity from it needs NEW_TASK.
                        confirm.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ctx.startActivity(confirm);
                    }
                } else if (status != PackageInstaller.STATUS_SUCCESS) {
                    Logger.error("installApk failed: "
                            + intent.getStringExtra(PackageInstaller.EXTRA_STATUS_MESSAGE));
                }
            }
        };
        IntentFilter filter = new IntentFilter(ACTION_INSTALL_STATUS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On Android 13 and later, RECEIVER_NOT_EXPORTED keeps other apps from sending to this
            // receiver.
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
        // Set only after registration succeeded; the receiver is never unregistered and lasts as
        // long as the process.
        statusReceiverRegistered = true;
    }
}
