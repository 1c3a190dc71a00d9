/*
 * Submits a bitmap for detection; the object count arrives through a DetectionCallback.
 */
package com.brarano.app.logic.room.detection;

import android.graphics.Bitmap;

public interface ImageDetector {

    /**
     * 提交原始图像进行检测
     */
    void detect(Bitmap bitmap, DetectionCallback callback);
}
