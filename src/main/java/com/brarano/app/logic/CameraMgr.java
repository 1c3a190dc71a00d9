/*
 * A single shared instance holds the open Camera and the size last chosen for its preview.
 * startPreview always stops and releases any camera it holds first. It then opens the camera
 * facing the requested way, or the default camera when none faces that way, sets the chosen size
 * and starts drawing into the given SurfaceTexture. stopPreview releases the camera again. Both
 * methods are synchronized on the instance, so at most one camera is held through this class at a
 * time.
 */
package com.brarano.app.logic;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import com.brarano.app.log.Logger;
import com.brarano.app.logic.country.PreviewSize;

import java.util.List;

/**
 * The camera preview of the match screen: opens the front (or back) camera, picks the preview
 * size closest to 1280x720 and shows it on a SurfaceTexture.
 */
@SuppressWarnings("deprecation")
public class CameraMgr {

    private static final int WANTED_WIDTH = 1280;
    private static final int WANTED_HEIGHT = 720;

    private static final CameraMgr instance = new CameraMgr();

    private Camera camera;
    private final PreviewSize previewSize = new PreviewSize();

    public static CameraMgr getInstance() {
        return instance;
    }

    private CameraMgr() {
    }

    public synchronized void startPreview(SurfaceTexture surface, boolean front) {
        stopPreview();
        try {
            int id = findCamera(front ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK);
            // The Camera.open() fallback with no id can return null, which the next check catches.
            camera = id >= 0 ? Camera.open(id) : Camera.open();
            if (camera == null) {
                return;
            }
            Camera.Parameters params = camera.getParameters();
            Camera.Size best = chooseSize(params.getSupportedPreviewSizes());
            if (best != null) {
                params.setPreviewSize(best.width, best.height);
                camera.setParameters(params);
                // The stored size changes only when a size was chosen; otherwise it keeps the
                // values of an earlier preview.
                previewSize.setPreviewWith(best.width);
                previewSize.setPreviewHeight(best.height);
            }
            camera.setPreviewTexture(surface);
            camera.startPreview();
        } catch (Exception e) {
            Logger.error("camera preview", e);
            // Releasing the camera after any failure lets the next startPreview begin from a
            // closed camera.
            stopPreview();
        }
    }

    /** The size of the running preview (0 x 0 before one started). */
    public PreviewSize getPreviewSize() {
        return previewSize;
    }

    public synchronized void stopPreview() {
        if (camera != null) {
            try {
                camera.stopPreview();
            } catch (Exception e) {
                // not previewing
            }
            // The camera is released even when stopPreview threw, because it was not previewing.
            camera.release();
            camera = null;
        }
    }

    private static int findCamera(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Sizes are compared by pixel count, not by aspect ratio, against 1280 x 720 = 921600. For
     * example, 960x720 (691200, 230400 off) beats 1920x1080 (2073600, 1152000 off). The strict
     * less-than keeps the earlier of two equally close sizes.
     */
    private static Camera.Size chooseSize(List<Camera.Size> sizes) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        Camera.Size best = sizes.get(0);
        long bestDiff = Long.MAX_VALUE;
        for (Camera.Size s : sizes) {
            long diff = Math.abs((long) s.width * s.height - (long) WANTED_WIDTH * WANTED_HEIGHT);
            if (diff < bestDiff) {
                bestDiff = diff;
                best = s;
            }
        }
        return best;
    }
}
