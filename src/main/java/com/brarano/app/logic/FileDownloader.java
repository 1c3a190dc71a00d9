/*
 * download takes the file name from the last path segment of the URL, without its query. It starts
 * the request through RequestManager, streams the body into a ".part" file next to the target and
 * then renames that file into place. Every callback is posted to a Handler on the main looper, so
 * the caller receives onStart, onProgress, onComplete and onFail on the main thread although the
 * reply arrives on another thread. Progress is reported only when the body length is known, and
 * only when the whole percent changes.
 */
package com.brarano.app.logic;

import android.os.Handler;
import android.os.Looper;

import com.brarano.app.network.DownloadCallback;
import com.brarano.app.network.RequestManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a file into the cache folder of a type (AudioPathResolver.getTypeDir, e.g. 4 = apk),
 * reporting start, progress, the local path when complete, or the failure, on the main thread.
 */
public class FileDownloader {

    private static final FileDownloader instance = new FileDownloader();

    private final Handler main = new Handler(Looper.getMainLooper());

    public static FileDownloader getInstance() {
        return instance;
    }

    private FileDownloader() {
    }

    public void download(final String url, int type, final DownloadCallback callback) {
        // For example, ".../files/app.apk?v=3" becomes "app.apk".
        String name = url.substring(url.lastIndexOf('/') + 1);
        int q = name.indexOf('?');
        if (q >= 0) {
            name = name.substring(0, q);
        }
        if (name.length() == 0) {
            // A URL ending in '/' leaves an empty name, so a name from the current time is used
            // instead.
            name = "download_" + System.currentTimeMillis();
        }
        final File target = new File(AudioPathResolver.getTypeDir(type), name);
        // onStart is posted before the request starts, so it is queued ahead of any progress or
        // failure from this call.
        post(new Runnable() {
            @Override
            public void run() {
                callback.onStart();
            }
        });
        // When the request cannot be started, the caller sees onStart followed by onFail.
        boolean started = RequestManager.getInstance().download(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    response.close();
                    fail(callback);
                    return;
                }
                // Writing into ".part" keeps a broken download from being taken for a finished
                // file of the target name.
                File tmp = new File(target.getPath() + ".part");
                long total = body.contentLength();
                long done = 0;
                int lastPercent = -1;
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(tmp)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                        done += n;
                        if (total > 0) {
                            // For example, total 200000 and done 8192 give 4. Posting only on a
                            // change limits progress posts to at most 101 per download.
                            final int percent = (int) (done * 100 / total);
                            if (percent != lastPercent) {
                                lastPercent = percent;
                                post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onProgress(percent, percent + "%");
                                    }
                                });
                            }
                        }
                    }
                } catch (IOException e) {
                    // The partial file is dropped before failing, and the finally block still
                    // closes the response.
                    tmp.delete();
                    fail(callback);
                    return;
                } finally {
                    response.close();
                }
                // An earlier file of the same name gives way so the fresh download takes its
                // place.
                if (target.exists()) {
                    target.delete();
                }
                if (!tmp.renameTo(target)) {
                    fail(callback);
                    return;
                }
                // onComplete carries the absolute local path together with the original URL.
                post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onComplete(target.getAbsolutePath(), url);
                    }
                });
            }
        });
        if (!started) {
            fail(callback);
        }
    }

    /**
     * Every failure path ends here, so onFail also arrives on the main thread.
     */
    private void fail(final DownloadCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.onFail();
            }
        });
    }

    private void post(Runnable r) {
        main.post(r);
    }
}
