package com.brarano.app.network;

/**
 * Progress of a file download, reported on the main thread: onStart, onProgress (percent 0-100),
 * then either onComplete with the local file path and the source URL, or onFail.
 */
public interface DownloadCallback {

    void onStart();

    void onProgress(int percent, String message);

    void onComplete(String localFilePath, String url);

    void onFail();
}
