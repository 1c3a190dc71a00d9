package com.brarano.app.logic.room.detection;

import android.graphics.Bitmap;

import d.c.a.c.f.h_2;

import java.util.List;

/**
 * Firebase 检测的简单 Wrapper
 * 
 */

public class VisionDetector implements ImageDetector {

    /**
     * Created on the first detect call and reused for later calls.
     */
    private com.google.firebase.j.b.f.c_2 detector;

    @Override
    public void detect(Bitmap bitmap, DetectionCallback callback) {

        // Lazy creation has no locking, so concurrent first calls may each build one.
        ensureDetector();

        com.google.firebase.j.b.d.a_2 image = com.google.firebase.j.b.d.a_2.a(bitmap);

        try {

            detector
                    .a(image)
                    .a(new d.c.a.c.f.c_2<List<com.google.firebase.j.b.f.a_2>>() {

                        @Override
                        public void a(h_2<List<com.google.firebase.j.b.f.a_2>> objects) {

                            int count = 0;
                            
                            // A null result or null list counts as zero objects.
                            if (objects != null && objects.b() != null) {
                                
                                count = objects.b().size();
                            }
                            
                            if (callback != null) {

                                callback.onResult(count);
                            }
                        }
                    });

        } catch (Exception e) {

            // Exceptions thrown while submitting are reported as a count of 0.
            if (callback != null) {

                callback.onResult(0);
            }
        }
    }
    
    private void ensureDetector() {
        
        if (detector == null) {
            
            com.google.firebase.j.b.f.d_2 op = 
            new com.google.firebase.j.b.f.d_2.a_2()
            .a();
            detector = com.google.firebase.j.b.a_2.a().a(op);
        }
    }
}
