// Stand-in for FilePicker (com.droidninja:filepicker), which is not served here:
// sets up a pick of photos and/or videos and opens the picker; the chosen files come back to
// onActivityResult under REQUEST_CODE_PHOTO (233) as a list of paths under "SELECTED_PHOTOS".
package droidninja.filepicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public class FilePickerBuilder {
    private final Bundle mPickerOptionsBundle = new Bundle();

    public static FilePickerBuilder getInstance() {
        return new FilePickerBuilder();
    }

    /** At most this many files may be chosen (-1: no limit). */
    public FilePickerBuilder setMaxCount(int maxCount) {
        PickerManager.getInstance().setMaxCount(maxCount);
        return this;
    }

    public FilePickerBuilder setActivityTheme(int theme) {
        PickerManager.getInstance().setTheme(theme);
        return this;
    }

    /** Files already chosen; they are returned together with the newly picked ones. */
    public FilePickerBuilder setSelectedFiles(ArrayList<String> selectedFiles) {
        mPickerOptionsBundle.putStringArrayList(FilePickerConst.KEY_SELECTED_MEDIA, selectedFiles);
        return this;
    }

    public FilePickerBuilder enableVideoPicker(boolean status) {
        PickerManager.getInstance().setShowVideos(status);
        return this;
    }

    public FilePickerBuilder enableImagePicker(boolean status) {
        PickerManager.getInstance().setShowImages(status);
        return this;
    }

    /** Whether taking a new photo with the camera is offered. */
    public FilePickerBuilder enableCameraSupport(boolean status) {
        PickerManager.getInstance().setEnableCamera(status);
        return this;
    }

    /** Whether choosing many files at once is offered. */
    public FilePickerBuilder enableSelectAll(boolean status) {
        PickerManager.getInstance().setEnableSelectAll(status);
        return this;
    }

    /** Whether documents may be picked (pickFile); photos and videos are not affected. */
    public FilePickerBuilder enableDocSupport(boolean status) {
        PickerManager.getInstance().setDocSupport(status);
        return this;
    }

    public void pickPhoto(Activity context) {
        context.startActivityForResult(createIntent(context), FilePickerConst.REQUEST_CODE_PHOTO);
    }

    public void pickPhoto(Activity context, int requestCode) {
        context.startActivityForResult(createIntent(context), requestCode);
    }

    public void pickPhoto(Fragment context) {
        Context ctx = context.getContext();
        if (ctx != null) {
            context.startActivityForResult(createIntent(ctx), FilePickerConst.REQUEST_CODE_PHOTO);
        }
    }

    private Intent createIntent(Context context) {
        Intent intent = new Intent(context, FilePickerActivity.class);
        intent.putExtras(mPickerOptionsBundle);
        return intent;
    }
}
