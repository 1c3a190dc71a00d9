package com.brarano.app.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.utils.ToastUtils;
import com.halolo.me.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Page "media_recorder": records a video with the front camera. The button starts recording and,
 * once at least min_time ms (extra, default 5000) have been recorded, stops it and returns the
 * file's path as "recPath" and a frame of it as "picPath" with RESULT_OK; stopping earlier discards the take. Leaving the page
 * cancels. video_type (extra) "1" records a public video, "2" a selfie for verification; both
 * are saved in the app's cache folder.
 */
public class WndMediaRecorder extends BaseActivity implements SurfaceHolder.Callback {

    private SurfaceView preview;
    private Button recordButton;
    private TextView timeView;
    private MediaRecorder recorder;
    private Camera camera;
    private File outputFile;
    private boolean recording = false;
    private long startedAt;
    private long minTimeMs = 5000;
    private String videoType = "2";

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (!recording) {
                return;
            }
            long secs = (SystemClock.elapsedRealtime() - startedAt) / 1000;
            timeView.setText(String.format("%02d:%02d", secs / 60, secs % 60));
            timeView.postDelayed(this, 500);
        }
    };

    @Override
    protected boolean registerEventBus() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            try {
                minTimeMs = Long.parseLong(String.valueOf(extras.get("min_time")));
            } catch (NumberFormatException e) {
                minTimeMs = 5000;
            }
            if (extras.get("video_type") != null) {
                videoType = String.valueOf(extras.get("video_type"));
            }
        }

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        preview = new SurfaceView(this);
        preview.getHolder().addCallback(this);
        root.addView(preview, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        timeView = new TextView(this);
        timeView.setTextColor(Color.WHITE);
        timeView.setText("00:00");
        FrameLayout.LayoutParams timeLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        timeLp.topMargin = dp(24);
        root.addView(timeView, timeLp);
        recordButton = new Button(this);
        recordButton.setText(R.string.record);
        FrameLayout.LayoutParams btnLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        btnLp.bottomMargin = dp(32);
        root.addView(recordButton, btnLp);
        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recording) {
                    stopRecording(true);
                } else {
                    startRecording();
                }
            }
        });
        setContentView(root);
    }

    private int dp(float v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    private void startRecording() {
        File dir = new File(getCacheDir(), "video");
        if (!dir.exists() && !dir.mkdirs()) {
            ToastUtils.showRes(R.string.something_wrong);
            return;
        }
        outputFile = new File(dir, "rec_" + videoType + "_" + System.currentTimeMillis() + ".mp4");
        recorder = new MediaRecorder();
        try {
            int frontId = frontCameraId();
            if (frontId >= 0) {
                camera = Camera.open(frontId);
                camera.unlock();
                recorder.setCamera(camera);
            }
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setProfile(frontId >= 0 ? CamcorderProfile.get(frontId, CamcorderProfile.QUALITY_480P)
                    : CamcorderProfile.get(CamcorderProfile.QUALITY_480P));
            recorder.setOutputFile(outputFile.getAbsolutePath());
            recorder.setPreviewDisplay(preview.getHolder().getSurface());
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            releaseRecorder();
            ToastUtils.showRes(R.string.something_wrong);
            return;
        }
        recording = true;
        startedAt = SystemClock.elapsedRealtime();
        recordButton.setText(R.string.done);
        timeView.post(ticker);
    }

    /** Stops recording; with deliver, a take of at least min_time is returned to the caller. */
    private void stopRecording(boolean deliver) {
        if (!recording) {
            return;
        }
        recording = false;
        timeView.removeCallbacks(ticker);
        long length = SystemClock.elapsedRealtime() - startedAt;
        boolean ok = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            ok = false;
        }
        releaseRecorder();
        recordButton.setText(R.string.record);
        if (deliver && ok && length >= minTimeMs && outputFile != null && outputFile.exists()) {
            Intent data = new Intent();
            data.putExtra("recPath", outputFile.getAbsolutePath());
            data.putExtra("picPath", picture(outputFile));
            setResult(RESULT_OK, data);
            finish();
            return;
        }
        if (outputFile != null) {
            outputFile.delete();
            outputFile = null;
        }
        if (deliver) {
            ToastUtils.show(getString(R.string.time_format_sec, String.valueOf(minTimeMs / 1000)));
        }
    }

    /** A frame of the take, saved beside it as a JPEG; null when none can be had. */
    private String picture(File video) {
        Bitmap frame = ThumbnailUtils.createVideoThumbnail(video.getAbsolutePath(), MediaStore.Video.Thumbnails.MINI_KIND);
        if (frame == null) {
            return null;
        }
        File pic = new File(video.getParentFile(), video.getName().replace(".mp4", ".jpg"));
        try (FileOutputStream out = new FileOutputStream(pic)) {
            frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return pic.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }

    private void releaseRecorder() {
        if (recorder != null) {
            recorder.reset();
            recorder.release();
            recorder = null;
        }
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    private int frontCameraId() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
                    && CamcorderProfile.hasProfile(i, CamcorderProfile.QUALITY_480P)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void onPause() {
        stopRecording(false);
        super.onPause();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        stopRecording(false);
    }
}
