package com.brarano.app.utils.picker;

import android.app.Activity;

import com.brarano.app.ui.PageNavigator;
import com.halolo.me.R;

import droidninja.filepicker.FilePickerBuilder;
import droidninja.filepicker.FilePickerConst;

/**
 * Lets the user choose one photo or video for the calling activity, or record a new video.
 * A chosen file comes back to the activity's onActivityResult with request code 233 and its path
 * as the first entry of the "SELECTED_PHOTOS" list; a recording comes back with request code
 * 10002 and its path under "recPath". pickMedia, startPicker and open are the same as pick.
 */
public class ImagePicker {

    public static final int REQUEST_CODE_PICK = FilePickerConst.REQUEST_CODE_PHOTO;
    public static final int REQUEST_CODE_RECORD = 10002;

    /**
     * @param video     choose (or record) a video instead of a photo
     * @param record    record a new video with the camera instead of choosing a saved one
     * @param isPrivate the recording is a private video (recorder video_type "1", else "2")
     */
    public static void pick(Activity activity, boolean video, boolean record, boolean isPrivate) {
        if (activity == null) {
            return;
        }
        if (video && record) {
            PageNavigator.openMediaRecorder(REQUEST_CODE_RECORD, isPrivate);
            return;
        }
        FilePickerBuilder builder = FilePickerBuilder.getInstance();
        builder.setMaxCount(1);
        builder.enableVideoPicker(video);
        builder.enableImagePicker(!video);
        builder.enableCameraSupport(!video);
        builder.setActivityTheme(R.style.PickerTheme);
        builder.pickPhoto(activity, REQUEST_CODE_PICK);
    }

    public static void pickMedia(Activity activity, boolean video, boolean record, boolean isPrivate) {
        pick(activity, video, record, isPrivate);
    }

    public static void startPicker(Activity activity, boolean video, boolean record, boolean isPrivate) {
        pick(activity, video, record, isPrivate);
    }

    public static void open(Activity activity, boolean video, boolean record, boolean isPrivate) {
        pick(activity, video, record, isPrivate);
    }
}
