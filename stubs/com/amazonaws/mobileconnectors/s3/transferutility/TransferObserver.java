// Stand-in for the AWS Android SDK S3 transfer utility (com.amazonaws:aws-android-sdk-s3:2.22.0),
// which is not served here: follows one transfer and hands its events to the listener on the main
// thread. A listener set after the transfer has already finished is told the final state (and
// error) at once.
package com.amazonaws.mobileconnectors.s3.transferutility;

import android.os.Handler;
import android.os.Looper;

public class TransferObserver {

    private final int id;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private TransferListener listener;
    private TransferState state = TransferState.WAITING;
    private Exception error;
    private boolean finalDelivered = false;

    TransferObserver(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setTransferListener(final TransferListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                TransferObserver.this.listener = listener;
                if (listener != null && isFinal(state) && !finalDelivered) {
                    finalDelivered = true;
                    if (error != null) {
                        listener.onError(id, error);
                    }
                    listener.onStateChanged(id, state);
                }
            }
        });
    }

    void postState(final TransferState newState, final Exception ex) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                state = newState;
                if (ex != null) {
                    error = ex;
                }
                if (listener == null) {
                    return;
                }
                if (isFinal(newState)) {
                    finalDelivered = true;
                }
                if (ex != null) {
                    listener.onError(id, ex);
                }
                listener.onStateChanged(id, newState);
            }
        });
    }

    void postProgress(final long bytesCurrent, final long bytesTotal) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onProgressChanged(id, bytesCurrent, bytesTotal);
                }
            }
        });
    }

    private static boolean isFinal(TransferState s) {
        return s == TransferState.COMPLETED || s == TransferState.FAILED;
    }
}
