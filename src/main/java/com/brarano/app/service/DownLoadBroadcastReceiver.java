/*
 * Installs the APK when its download finishes. onReceive compares the broadcast's download id with
 * the id saved in AppPrefs. On a match it looks that download up in DownloadManager to get its
 * local file URI, then passes the file path to AppInfo.installApk.
 */
package com.brarano.app.service;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.brarano.app.utils.AppInfo;
import com.brarano.app.util.AppPrefs;

/**
 * 监听apk是否下载完成的广播接收者
 */
public class DownLoadBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // -1 is the fallback when the extra is absent; it matches only if AppPrefs also holds -1.
        long myDwonloadID = intent.getLongExtra(
                DownloadManager.EXTRA_DOWNLOAD_ID, -1);

        if (AppPrefs.getDownloadId() == myDwonloadID) {
            DownloadManager dManager = (DownloadManager) context
                    .getSystemService(Context.DOWNLOAD_SERVICE);

            Intent install = new Intent(Intent.ACTION_VIEW);
            // the finished file's own address (getUriForDownloadedFile gives a content:// one since Android 10)
            Cursor download = dManager.query(new DownloadManager.Query().setFilterById(myDwonloadID));
            // The query filters by one id, so only the first row is read; a null cursor or an
            // empty result leaves the URI null, and nothing is installed.
            Uri downloadFileUri = download != null && download.moveToFirst()
                    ? Uri.parse(download.getString(download.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))) : null;
            if (download != null) download.close();
            if (downloadFileUri != null && !TextUtils.isEmpty(downloadFileUri.getPath())) {
                AppInfo.installApk(downloadFileUri.getPath());
            }
        }

    }

}
