/*
 * Base class that drives an Android MediaRecorder for one recording at a time and reports progress
 * to a RecordListener on the main thread. Subclasses configure the recorder, reset their own
 * state, judge whether the output file is usable and give its final path. startRecording sets up
 * the recorder and a main-looper Handler that polls amplitude every 100 ms; recorder errors and
 * info events become Handler messages. stopRecording tears the recorder down and returns the final
 * path or a reason string, and deletes recordings that were cancelled or were too short.
 */
package com.brarano.app.logic;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.brarano.app.log.Logger;

public abstract class AudioRecorder implements MediaRecorder.OnInfoListener,
        MediaRecorder.OnErrorListener {

    public interface RecordListener {
        void onAmplitude(int totalTimeS);

        void onError2();

        void onStarted();
    }

    /**
     * recorder is non-null only between a successful startRecording and the following
     * stopRecording; recording guards against starting twice and stopping twice.
     */
    protected MediaRecorder recorder;
    private RecordListener listener;
    private Handler handler;
    protected String outputPath = null;
    /**
     * type is passed to the duration lookup, and minDurationMs is the shortest accepted length in
     * ms; at 0 any length is accepted.
     */
    protected volatile int type = 0;
    protected volatile int minDurationMs = 0;
    private long startTime = 0;
    protected boolean recording = false;

    /**
     * Runs after the MediaRecorder is created and before prepare, and is expected to configure
     * recorder with outputPath as its output.
     */
    protected abstract void configureRecorder();

    protected abstract void resetState();

    protected abstract boolean isValidFile(String path);

    protected abstract String toFinalPath(String path);

    /**
     * Returns "no" if nothing is recording, null when cancelled, "short" if the recording is below
     * minDurationMs, "other" if isValidFile rejects the output, and otherwise the final path.
     */
    public String stopRecording(boolean cancel) {

        // The listener is cleared first, so any Handler message still queued finds no listener and
        // is dropped.
        listener = null;

        if (!recording) {
            return "no";
        }
        recording = false;
        handler.removeMessages(3);

        // stop can throw, e.g. when it is called right after start before any data; the failure is
        // logged and release still runs.
        try {
            recorder.stop();
        } catch (Exception e) {
            Logger.logException("LogicMediaRecorder stop:", e);
        }
        recorder.release();
        recorder = null;
        resetState();

        if(cancel) {
            AppContext.deleteFile(toFinalPath(outputPath));
            return null;
        }

        long now = AppContext.now();
        // Elapsed time is checked first: with minDurationMs 1000, a stop 600 ms after start
        // deletes the file and returns "short".
        if ((now - startTime) < minDurationMs) {
            AppContext.deleteFile(toFinalPath(outputPath));
            return "short";
        }

        if (isValidFile(outputPath)) {
            // A second check uses the file's own length, in whole seconds scaled to ms. A duration
            // of 1 s gives 1000, which passes a 1000 ms minimum, while 0 s fails any positive
            // minimum.
            int ms = AppContext.getDurationSeconds(toFinalPath(outputPath),
                    type) * 1000;
            if (ms >= minDurationMs) {
                return toFinalPath(outputPath);
            } else {
                AppContext.deleteFile(toFinalPath(outputPath));
                return "short";
            }
        } else {
            return "other";
        }
    }

    public int getType() {
        return type;
    }

    public boolean isRecording() {
        return recording;
    }

    @Override
    public void onError(MediaRecorder mr, int what, int extra) {
        Logger.log(" LogicMediaRecorder onError. what= " + what
                + ", extra=" + extra);
        // The error goes through the Handler, so the listener call and the cancel happen on the
        // main thread, and amplitude polling stops first.
        handler.removeMessages(3);
        handler.sendEmptyMessage(2);
    }

    @Override
    public void onInfo(MediaRecorder arg0, int what, int extra) {
        // 800: 已达到最大录制时长
        if (what == 800) {
            handler.removeMessages(3);
            // Posts message 1, which the Handler turns into listener.onStarted; amplitude polling
            // stops here.
            handler.sendEmptyMessage(1);
        }
    }

    public boolean startRecording(RecordListener recordListener) {
        if (recording) {
            return false;
        }
        if (recordListener == null) {
            return false;
        }

        // recording is set before setup so a second call fails fast, and every failure path below
        // resets it.
        recording = true;
        this.listener = recordListener;

        // Named by a fresh id under type 2, which getFilePath turns into <root>video/<id>.mr.
        outputPath = AudioPathResolver.getFilePath(
                2,
                "" + AppContext.nextId());

        try {
            recorder = new MediaRecorder();
        } catch (Exception e) {
            Logger.logException("LogicAudioRecord start(). new MediaRecorder fail: ", e);
            recording = false;
            return false;
        }

        configureRecorder();

        recorder.setOnErrorListener(this);
        recorder.setOnInfoListener(this);
        if (handler == null) {
            // Created once and reused across recordings. It is bound to the main looper, so
            // listener callbacks run on the main thread.
            handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message m) {

                    if (listener == null)
                        return;

                    switch (m.what) {
                        case 1:
                            listener.onStarted();
                            break;
                        case 2:
                            listener.onError2();
                            // After reporting, the recording is cancelled, which deletes the
                            // partial file.
                            stopRecording(true);
                            break;
                        case 3:
                            // Polling ends on its own once recording stops or the recorder is
                            // gone.
                            if (null == recorder || !recording) {
                                return;
                            }
                            // The value passed is MediaRecorder's peak amplitude since the
                            // previous poll, whatever the parameter name says.
                            listener.onAmplitude(recorder.getMaxAmplitude());
                            handler.sendEmptyMessageDelayed(3, 100);
                            break;
                    }
                }
            };
        }

        try {
            recorder.prepare();
        } catch (Exception e) {
            Logger.logException("LogicAudioRecord start(). prepare fail: ", e);
            recorder.release();
            recorder = null;
            recording = false;
            return false;
        }

        try {
            recorder.start();
        } catch (Exception e) {
            Logger.logException("LogicAudioRecord start(). start fail: ", e);
            recorder.release();
            recorder = null;
            recording = false;
            return false;
        }

        // The start time is taken only after start succeeds, so the minimum-length check measures
        // actual recording time.
        startTime = AppContext.now();

        // The first poll comes 100 ms after start, and each poll schedules the next.
        handler.sendEmptyMessageDelayed(3, 100);

        return recording;
    }
}
