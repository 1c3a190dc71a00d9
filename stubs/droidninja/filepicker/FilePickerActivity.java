// Stand-in for FilePicker (com.droidninja:filepicker), which is not served here: the picker screen.
// It lets the system's content picker (and, if enabled, the camera) choose the files, copies each
// into the app's cache and returns their paths under "SELECTED_PHOTOS".
package droidninja.filepicker;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class FilePickerActivity extends Activity {
    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        PickerManager manager = PickerManager.getInstance();
        if (manager.getTheme() != 0) {
            setTheme(manager.getTheme());
        }
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        // The library shows its own grid of the device's photos and videos; this stub hands the
        // choice to the system's content picker instead.
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        boolean images = manager.showImages();
        boolean videos = manager.showVideo();
        if (images && videos) {
            pick.setType("*/*");
            pick.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        } else if (videos) {
            pick.setType("video/*");
        } else {
            pick.setType("image/*");
        }
        int max = manager.getMaxCount();
        if (max < 0 || max > 1) {
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        Intent chooser = Intent.createChooser(pick, null);
        if (manager.isEnableCamera()) {
            Intent camera = new Intent(videos && !images ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
        }
        try {
            startActivityForResult(chooser, REQUEST_PICK);
        } catch (RuntimeException e) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        final ArrayList<String> preselected = getIntent().getStringArrayListExtra(FilePickerConst.KEY_SELECTED_MEDIA);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<String> paths = collect(data, preselected);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent result = new Intent();
                        result.putStringArrayListExtra(FilePickerConst.KEY_SELECTED_MEDIA, paths);
                        setResult(paths.isEmpty() ? RESULT_CANCELED : RESULT_OK, result);
                        finish();
                    }
                });
            }
        }, "file-picker-copy").start();
    }

    private ArrayList<String> collect(Intent data, ArrayList<String> preselected) {
        ArrayList<String> picked = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                addCopy(picked, clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            addCopy(picked, data.getData());
        } else if (data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
            // A camera photo without an output file comes back as a bitmap.
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            File file = newCacheFile("jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
                picked.add(file.getAbsolutePath());
            } catch (Exception e) {
                file.delete();
            }
        }
        ArrayList<String> result = new ArrayList<>();
        if (preselected != null) {
            for (String path : preselected) {
                if (path != null && !result.contains(path)) {
                    result.add(path);
                }
            }
        }
        result.addAll(picked);
        int max = PickerManager.getInstance().getMaxCount();
        // The library stops the user from picking more than the limit; this stub lets the pick
        // through and then drops the oldest entries, preselected paths first.
        while (max > 0 && result.size() > max) {
            // The newest picks are kept.
            result.remove(0);
        }
        return result;
    }

    private void addCopy(ArrayList<String> paths, Uri uri) {
        if (uri == null) {
            return;
        }
        if ("file".equals(uri.getScheme()) && uri.getPath() != null) {
            paths.add(uri.getPath());
            return;
        }
        String type = getContentResolver().getType(uri);
        String ext = type == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
        // Each file is copied into the cache, so non-file URIs come back as paths to copies rather
        // than to the chosen media itself.
        File file = newCacheFile(ext == null ? "bin" : ext);
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                file.delete();
                return;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            paths.add(file.getAbsolutePath());
        } catch (Exception e) {
            file.delete();
        }
    }

    private File newCacheFile(String ext) {
        File dir = new File(getCacheDir(), "filepicker");
        dir.mkdirs();
        return new File(dir, "pick_" + System.nanoTime() + "." + ext);
    }
}
