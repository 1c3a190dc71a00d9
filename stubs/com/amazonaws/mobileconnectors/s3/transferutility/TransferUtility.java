// Stand-in for the AWS Android SDK S3 transfer utility (com.amazonaws:aws-android-sdk-s3:2.22.0),
// which is not served here. Built with TransferUtility.builder().context(context).build(). upload()
// really sends the file: an HTTP PUT of its bytes to ApiUrls.BASE_URL + "/s3/" + bucket + "/" + key
// (the app's backend, which stands in for S3 and then serves the file under
// AppConstants.FILE_URL_PREFIX + key), on a background thread. The returned observer reports
// IN_PROGRESS, progress while the bytes go out, then COMPLETED, or onError and FAILED, on the main
// thread.
package com.amazonaws.mobileconnectors.s3.transferutility;

import android.content.Context;

import com.brarano.app.config.ApiUrls;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;

public class TransferUtility {

    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(120, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build();
    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");

    private final Context context;

    private TransferUtility(Context context) {
        this.context = context;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private Context context;

        public Builder context(Context context) {
            this.context = context.getApplicationContext();
            return this;
        }

        public TransferUtility build() {
            if (context == null) {
                throw new IllegalArgumentException("Context is required");
            }
            return new TransferUtility(context);
        }
    }

    public TransferObserver upload(final String bucket, final String key, final File file) {
        if (file == null || !file.isFile()) {
            throw new IllegalArgumentException("Invalid file: " + file);
        }
        final TransferObserver observer = new TransferObserver(NEXT_ID.getAndIncrement());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                observer.postState(TransferState.IN_PROGRESS, null);
                Request request = new Request.Builder()
                        .url(ApiUrls.BASE_URL + "/s3/" + bucket + "/" + key)
                        .put(new ProgressBody(file, observer))
                        .build();
                try (Response response = CLIENT.newCall(request).execute()) {
                    if (response.isSuccessful()) {
                        observer.postState(TransferState.COMPLETED, null);
                    } else {
                        observer.postState(TransferState.FAILED,
                                new IOException("Upload of " + key + " failed: HTTP " + response.code()));
                    }
                } catch (IOException e) {
                    observer.postState(TransferState.FAILED, e);
                }
            }
        });
        return observer;
    }

    /**
     * The file's bytes, reporting progress to the observer as they are written.
     */
    private static final class ProgressBody extends RequestBody {
        private static final int CHUNK = 8192;
        private final File file;
        private final TransferObserver observer;

        ProgressBody(File file, TransferObserver observer) {
            this.file = file;
            this.observer = observer;
        }

        @Override
        public MediaType contentType() {
            return OCTET_STREAM;
        }

        @Override
        public long contentLength() {
            return file.length();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            long total = file.length();
            long sent = 0;
            long lastReported = -1;
            byte[] buffer = new byte[CHUNK];
            try (InputStream in = new FileInputStream(file)) {
                int read;
                while ((read = in.read(buffer)) != -1) {
                    sink.write(buffer, 0, read);
                    sent += read;
                    // At most about a hundred reports per file, plus the last one.
                    if (sent == total || sent - lastReported >= Math.max(CHUNK, total / 100)) {
                        lastReported = sent;
                        observer.postProgress(sent, total);
                    }
                }
            }
            if (lastReported != sent) {
                observer.postProgress(sent, total);
            }
        }
    }
}
