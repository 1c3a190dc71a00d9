// Stand-in for FilePicker (com.droidninja:filepicker), which is not served here:
// the request code and extra keys of the picker.
package droidninja.filepicker;

public class FilePickerConst {
    public static final int REQUEST_CODE_PHOTO = 233;
    public static final String KEY_SELECTED_MEDIA = "SELECTED_PHOTOS";
}
