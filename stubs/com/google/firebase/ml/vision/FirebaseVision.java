// Stand-in for Firebase ML Kit vision (com.google.firebase:firebase-ml-vision:24.0.3 with its
// object-detection model), which is not served here: entry point that hands out detectors.
package com.google.firebase.ml.vision;

import com.google.firebase.ml.vision.objects.FirebaseVisionObjectDetector;
import com.google.firebase.ml.vision.objects.FirebaseVisionObjectDetectorOptions;

public class FirebaseVision {

    private static final FirebaseVision INSTANCE = new FirebaseVision();

    private FirebaseVision() {
    }

    public static FirebaseVision getInstance() {
        return INSTANCE;
    }

    public FirebaseVisionObjectDetector getOnDeviceObjectDetector(FirebaseVisionObjectDetectorOptions options) {
        return new FirebaseVisionObjectDetector(options);
    }
}
