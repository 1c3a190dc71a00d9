/*
 * Wraps the Firebase on-device object detector behind ImageDetector to count the objects found in
 * a bitmap. The detector is created on first use and kept in a field for later calls. Each detect
 * call submits the image asynchronously. It passes the size of the result list to the callback, if
 * one is given. A failed task, or an exception while submitting, reports zero instead.
 */
package com.brarano.app.logic.room.detection;

import android.graphics.Bitmap;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import com.google.firebase.ml.vision.FirebaseVision;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;
import com.google.firebase.ml.vision.objects.FirebaseVisionObject;
import com.google.firebase.ml.vision.objects.FirebaseVisionObjectDetector;
import com.google.firebase.ml.vision.objects.FirebaseVisionObjectDetectorOptions;

import java.util.List;

/**
 * Firebase 检测的简单 Wrapper
 * 
 */

public class VisionDetector implements ImageDetector {

    private FirebaseVisionObjectDetector detector;

    @Override
    public void detect(Bitmap bitmap, DetectionCallback callback) {

        // Builds the detector on the first call only; later calls reuse it.
        ensureDetector();

        // Runs outside the try, so a conversion failure reaches the caller rather than the
        // callback.
        FirebaseVisionImage image = FirebaseVisionImage.fromBitmap(bitmap);

        try {

            detector
                    .processImage(image)
                    .addOnCompleteListener(new OnCompleteListener<List<FirebaseVisionObject>>() {

                        @Override
                        public void onComplete(Task<List<FirebaseVisionObject>> objects) {

                            int count = 0;
                            
                            // A failed task or a null list counts as zero objects.
                            if (objects != null && objects.isSuccessful() && objects.getResult() != null) {
                                
                                // For example, three detected objects give onResult(3).
                                count = objects.getResult().size();
                            }
                            
                            if (callback != null) {

                                callback.onResult(count);
                            }
                        }
                    });

        } catch (Exception e) {

            if (callback != null) {

                callback.onResult(0);
            }
        }
    }
    
    private void ensureDetector() {
        
        if (detector == null) {
            
            FirebaseVisionObjectDetectorOptions op = 
            new FirebaseVisionObjectDetectorOptions.Builder()
            .build();
            detector = FirebaseVision.getInstance().getOnDeviceObjectDetector(op);
        }
    }
}
