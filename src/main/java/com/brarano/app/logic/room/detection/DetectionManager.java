/*
 * Lazily created singleton that hands bitmaps to a VisionDetector, which later reports the
 * detected object count through the supplied callback.
 */
package com.brarano.app.logic.room.detection;

import android.graphics.Bitmap;

public class DetectionManager {

    private static volatile DetectionManager instance;

    private ImageDetector detector;
    
    private DetectionManager() {

        detector = new VisionDetector();
    }

    public static DetectionManager getInstance() {

        // Double-checked locking: the volatile field lets later calls skip the lock once the
        // instance exists.
        if (instance == null) {

            synchronized (DetectionManager.class) {

                if (instance == null) {

                    instance = new DetectionManager();
                }
            }
        }
        return instance;
    }

    /**
     * 对原始图像进行检测，结果在回调中
     */
    public void detect(Bitmap bitmap, DetectionCallback callback) {

        if (detector != null) {

            detector.detect(bitmap, callback);
        }
    }
}
