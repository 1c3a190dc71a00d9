/*
 * A started service that downloads an update from the "url" extra and installs it. onStartCommand
 * hands the URL to FileDownloader. Progress callbacks drive a progress notification through
 * updateProgress, and onComplete passes the local file path to AppInfo.installApk. The
 * notification builder and manager are created on the first progress update and reused afterwards.
 */
package com.brarano.app.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.halolo.me.R;
import com.brarano.app.utils.AppInfo;
import com.brarano.app.network.DownloadCallback;

public class VersionUpdateService extends Service {

    NotificationManager notificationManager;
    NotificationCompat.Builder builder;
    int notificationId = 0;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, a missing bundle, or an empty url skips the download, and only the
        // default start result is returned.
        Bundle bundle = intent != null ? intent.getExtras() : null;
        String url = null;
        if (null != bundle) {
            url = bundle.getString("url");
        }
        if (!TextUtils.isEmpty(url)) {
            com.brarano.app.logic.FileDownloader.getInstance().download(url, 4, new DownloadCallback() {

                @Override
                public void onStart() {
                }

                @Override
                public void onProgress(int progress, String desc) {
                    updateProgress(progress);
                }

                @Override
                public void onFail() {

                }

                @Override
                public void onComplete(String localPath, String desc) {
                    // An empty local path is ignored, and nothing is installed.
                    if (!TextUtils.isEmpty(localPath)) {

                        AppInfo.installApk(localPath);
                    }
                }
            });
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void updateProgress(final int progress) {
        // notificationManager doubles as the flag for builder; both are set in this one block, so
        // builder is never null below.
        if (null == notificationManager) {
            builder = new NotificationCompat.Builder(this);
            builder.setSmallIcon(R.mipmap.ic_launcher);
            builder.setContentTitle((CharSequence) getString(R.string.found_new_version));
            builder.setAutoCancel(false);
            //通知  
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        builder.setContentText((CharSequence) (progress + "%"));
        // The bar's maximum is 100 and the value is the raw progress: 42 shows "42%" and a bar at
        // 42 of 100.
        builder.setProgress(100, progress, false);
        // Only exactly 100 removes the notification; any other value posts an update under the
        // same id, replacing the previous one.
        if (progress == 100) {
            builder.setProgress(0, 0, false);
            notificationManager.cancel(notificationId);
        } else {
            notificationManager.notify(notificationId, builder.build());
        }
    }

}
