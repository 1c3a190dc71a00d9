// Stand-in for Firebase ML Kit vision (com.google.firebase:firebase-ml-vision:24.0.3 with its
// object-detection model), which is not served here: the detector. Without the model it finds no
// objects: every image gives a task that has already succeeded with an empty list (its listeners
// run on the main thread, as ML Kit's do).
package com.google.firebase.ml.vision.objects;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;

import java.util.Collections;
import java.util.List;

public class FirebaseVisionObjectDetector {

    private final FirebaseVisionObjectDetectorOptions options;

    public FirebaseVisionObjectDetector(FirebaseVisionObjectDetectorOptions options) {
        this.options = options;
    }

    public Task<List<FirebaseVisionObject>> processImage(FirebaseVisionImage image) {
        if (image == null) {
            return Tasks.forException(new IllegalArgumentException("image"));
        }
        return Tasks.forResult(Collections.<FirebaseVisionObject>emptyList());
    }
}
