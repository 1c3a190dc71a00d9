package com.brarano.app.utils.permission;

import android.Manifest;
import android.app.Activity;

import com.brarano.app.util.media.ActivityResultHelper;

/**
 * ActivityResultHelper for an activity (rather than a fragment), with callbacks named
 * onGranted / onDenied / onPermanentlyDenied. The activity must hand its permission results to
 * ActivityResultHelper, as BaseActivity does.
 */
public class PermissionHelper extends ActivityResultHelper {

    public static class Permission extends ActivityResultHelper.PermissionType {
        public static final String RECORD_AUDIO = Manifest.permission.RECORD_AUDIO;
    }

    public interface PermissionCallback extends ActivityResultHelper.PermissionCallback {
        @Override
        void onGranted(int requestCode);

        @Override
        void onDenied(int requestCode);

        void onPermanentlyDenied(int requestCode);

        @Override
        default void onNeverAskAgain(int requestCode) {
            onPermanentlyDenied(requestCode);
        }
    }

    private PermissionHelper(Activity activity) {
        super(null, activity);
    }

    public static PermissionHelper with(Activity activity) {
        return new PermissionHelper(activity);
    }
}
