// Stand-in for Firebase ML Kit vision (com.google.firebase:firebase-ml-vision:24.0.3 with its
// object-detection model), which is not served here: one detected object (the stand-in detects
// none).
package com.google.firebase.ml.vision.objects;

public class FirebaseVisionObject {
}
