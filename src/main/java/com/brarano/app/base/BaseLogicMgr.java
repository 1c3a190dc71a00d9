package com.brarano.app.base;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.brarano.app.log.Logger;

/**
 * Base of the logic managers. Each manager owns a worker thread: messages sent with
 * sendToAsynThread are handled there by onAsynThread, messages sent with sendToMainThread are
 * handled on the main looper by onMainThread. RequestManager hands every reply to
 * sendToAsynThread with what = command id and a data bundle holding "req", "resp" and "result".
 */
public abstract class BaseLogicMgr {

    private final HandlerThread asyncThread;
    private final Handler asyncHandler;
    private final Handler mainHandler;

    protected BaseLogicMgr() {
        asyncThread = new HandlerThread(getClass().getSimpleName() + "-worker");
        asyncThread.start();
        asyncHandler = new Handler(asyncThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                try {
                    onAsynThread(msg);
                } catch (RuntimeException e) {
                    // Keep the worker alive for the manager's later messages.
                    Logger.logException(BaseLogicMgr.this.getClass().getSimpleName()
                            + " onAsynThread " + msg.what, e);
                }
            }
        };
        mainHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                onMainThread(msg);
            }
        };
    }

    /** Called on the manager's worker thread for each message sent with sendToAsynThread. */
    public abstract void onAsynThread(Message msg);

    /** Called on the main thread for each message sent with sendToMainThread. */
    public abstract void onMainThread(Message msg);

    public Handler getAsyncHandle() {
        return asyncHandler;
    }

    public Handler getMainHandle() {
        return mainHandler;
    }

    public void sendToAsynThread(Message msg) {
        if (msg == null) {
            return;
        }
        asyncHandler.sendMessage(copyOf(msg));
    }

    public void sendToAsynThread(Message msg, long delayMillis) {
        if (msg == null) {
            return;
        }
        asyncHandler.sendMessageDelayed(copyOf(msg), Math.max(0, delayMillis));
    }

    public void sendToMainThread(Message msg) {
        if (msg == null) {
            return;
        }
        mainHandler.sendMessage(copyOf(msg));
    }

    /**
     * Managers pass on the message they are handling (e.g. onAsynThread forwards its msg to
     * sendToMainThread); a message being dispatched cannot be queued again, so a copy is sent.
     */
    private static Message copyOf(Message msg) {
        Message copy = Message.obtain();
        copy.what = msg.what;
        copy.arg1 = msg.arg1;
        copy.arg2 = msg.arg2;
        copy.obj = msg.obj;
        copy.setData(msg.peekData());
        return copy;
    }
}
