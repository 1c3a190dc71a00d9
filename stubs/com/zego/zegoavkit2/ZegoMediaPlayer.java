// Stand-in for the ZEGO SDK media player (im.zego:zegoliveroom, vendor SDK), which is not served
// here. There is no decoding and no network: start() on an initialised player reports onPlayStart,
// onVideoBegin and onAudioBegin on the main thread; stop() reports onPlayStop while something is
// started. An empty path reports onPlayError.
package com.zego.zegoavkit2;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

public class ZegoMediaPlayer {

    public static final int PlayerTypePlayer = 0;
    public static final int PlayerTypeAux = 1;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private IZegoMediaPlayerCallback callback;
    private boolean initialized = false;
    private boolean started = false;
    private View view;

    public void init(int type) {
        initialized = true;
    }

    public void uninit() {
        stop();
        initialized = false;
        callback = null;
        view = null;
    }

    public void setCallback(IZegoMediaPlayerCallback callback) {
        this.callback = callback;
    }

    public void setView(View view) {
        this.view = view;
    }

    public void start(String path, boolean repeat) {
        if (!initialized) {
            return;
        }
        if (TextUtils.isEmpty(path)) {
            post(ERROR);
            return;
        }
        started = true;
        post(START);
    }

    public void stop() {
        if (started) {
            started = false;
            post(STOP);
        }
    }

    private static final int START = 0;
    private static final int STOP = 1;
    private static final int ERROR = 2;

    private void post(final int event) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                IZegoMediaPlayerCallback cb = callback;
                if (cb == null) {
                    return;
                }
                switch (event) {
                    case START:
                        cb.onPlayStart();
                        cb.onVideoBegin();
                        cb.onAudioBegin();
                        break;
                    case STOP:
                        cb.onPlayStop();
                        break;
                    default:
                        cb.onPlayError(-1);
                        break;
                }
            }
        });
    }
}
