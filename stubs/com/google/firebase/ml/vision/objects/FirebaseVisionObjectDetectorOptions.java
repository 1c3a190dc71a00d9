// Stand-in for Firebase ML Kit vision (com.google.firebase:firebase-ml-vision:24.0.3 with its
// object-detection model), which is not served here: detector settings (the defaults: single-image
// mode).
package com.google.firebase.ml.vision.objects;

public class FirebaseVisionObjectDetectorOptions {

    private FirebaseVisionObjectDetectorOptions() {
    }

    public static class Builder {

        public FirebaseVisionObjectDetectorOptions build() {
            return new FirebaseVisionObjectDetectorOptions();
        }
    }
}
