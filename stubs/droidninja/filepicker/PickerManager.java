// Stand-in for FilePicker (com.droidninja:filepicker), which is not served here:
// holds the options of the current pick (set through FilePickerBuilder, read by the picker and
// by the caller when the result comes back).
package droidninja.filepicker;

public class PickerManager {
    private static final PickerManager INSTANCE = new PickerManager();

    /** -1: no limit. */
    private int maxCount = -1;
    private boolean showImages = true;
    private boolean showVideos = false;
    private boolean enableCamera = true;
    private boolean enableSelectAll = false;
    private boolean docSupport = true;
    private int theme;

    public static PickerManager getInstance() {
        return INSTANCE;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public boolean showImages() {
        return showImages;
    }

    public void setShowImages(boolean showImages) {
        this.showImages = showImages;
    }

    /** Whether the current (or last) pick offered videos. */
    public boolean showVideo() {
        return showVideos;
    }

    public void setShowVideos(boolean showVideos) {
        this.showVideos = showVideos;
    }

    public boolean isEnableCamera() {
        return enableCamera;
    }

    public void setEnableCamera(boolean enableCamera) {
        this.enableCamera = enableCamera;
    }

    public boolean isEnableSelectAll() {
        return enableSelectAll;
    }

    public void setEnableSelectAll(boolean enableSelectAll) {
        this.enableSelectAll = enableSelectAll;
    }

    public boolean isDocSupport() {
        return docSupport;
    }

    public void setDocSupport(boolean docSupport) {
        this.docSupport = docSupport;
    }

    public int getTheme() {
        return theme;
    }

    public void setTheme(int theme) {
        this.theme = theme;
    }
}
