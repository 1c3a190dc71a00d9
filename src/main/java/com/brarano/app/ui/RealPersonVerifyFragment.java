/*
 * Drives one step of a real-person check. In "video" mode it records a selfie video; in any other
 * mode it picks and square-crops a photo. It then uploads the result and posts a
 * VerifyPageChangeEvent carrying the returned URLs. A tap asks for permissions and starts the
 * recorder or the picker. onActivityResult writes a thumbnail or crops the image, then calls
 * LogicFileUpload. Upload results arrive on the main thread in onFileUploadEvent, which compares
 * each event's info with the stored local paths to learn which URL belongs to which file. The path
 * and URL fields are the state shared by these callbacks, and the loading indicator is shown
 * before an upload and hidden when a result or failure is handled.
 */
package com.brarano.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.halolo.me.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.util.CollectionUtils;
import com.brarano.app.util.media.ActivityResultHelper;
import com.brarano.app.util.StringUtils;
import com.brarano.app.utils.ToastUtils;
import com.brarano.app.logic.AudioPathResolver;
import com.brarano.app.logic.LogicFileUpload;
import com.brarano.app.ui.base.BaseFragment;
import com.brarano.app.ui.event.VerifyPageChangeEvent;
import com.soundcloud.android.crop.Crop;

import de.hdodenhof.circleimageview.CircleImageView;

import droidninja.filepicker.FilePickerBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RealPersonVerifyFragment extends BaseFragment {

    /**
     * Local paths of the recorded video and its JPEG thumbnail, and the URLs the upload returns
     * for each. The URLs are cleared when a new video arrives and again after they are posted, so
     * a pair is reported only when both come from the same upload round.
     */
    String videoPath;
    String thumbPath;
    String videoUrl;
    String thumbUrl;
    /**
     * Target file of the crop and the URL returned for it. avatarPath survives recreation through
     * the saved state bundle, and both fields are cleared after the avatar URL is posted.
     */
    String avatarPath;
    String avatarUrl;

    /**
     * View references filled in by RealPersonVerifyFragment_ViewBinding when onCreateView binds
     * the layout; they are null before that.
     */
    ImageView iv_step;
    TextView tv_type_txt;
    TextView tv_type_tip_txt;
    RoundedImageView iv_upload;
    CircleImageView iv_avatar_upload;

    /**
     * Reads the mode from the arguments set by newInstance. "video" is only the fallback when
     * there are no arguments at all. Arguments without the key give null, which updateTypeViews
     * and onFileUploadEvent treat as avatar mode.
     */
    private String getType() {
        if (getArguments() != null) {
            return getArguments().getString("type");
        }

        return "video";
    }

    /**
     * Keeps the mode in the arguments bundle so it is restored with the fragment; pass "video" for
     * the video step, and any other value selects the avatar step.
     */
    public static RealPersonVerifyFragment newInstance(String type) {
        RealPersonVerifyFragment ins = new RealPersonVerifyFragment();
        Bundle args = new Bundle();
        args.putString("type", type);

        ins.setArguments(args);
        return ins;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the crop target path, which onActivityResult needs when the crop screen returns
        // after the fragment was recreated.
        if (savedInstanceState != null) {
            avatarPath = savedInstanceState.getString("avatarPath");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("avatarPath", avatarPath);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.real_person_verify_fragment, container, false);
        // Binding must happen here, before onViewCreated calls updateTypeViews, because that
        // method uses the bound views.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        updateTypeViews();
    }

    /**
     * Switches the step image and texts and shows exactly one of iv_upload and iv_avatar_upload,
     * so only one of the two click handlers can be reached in each mode.
     */
    private void updateTypeViews() {
        if ("video".equals(getType())) {
            iv_step.setImageResource(R.drawable.verify_step_1);
            tv_type_txt.setText(R.string.real_selfie_video);
            tv_type_tip_txt.setText(R.string.verify_tip_video);
            iv_upload.setVisibility(View.VISIBLE);
            iv_avatar_upload.setVisibility(View.GONE);
        } else {
            iv_step.setImageResource(R.drawable.verify_step_2);
            tv_type_txt.setText(R.string.real_selfie_avatar);
            tv_type_tip_txt.setText(R.string.verify_tip_avatar);
            iv_upload.setVisibility(View.GONE);
            iv_avatar_upload.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Starts the recorder only once camera permission is granted; denial and never-ask-again do
     * nothing.
     */
    public void onVideoClicked() {
        ActivityResultHelper helper = ActivityResultHelper.with(this);
        helper.addPermission(ActivityResultHelper.PermissionType.CAMERA);
        helper.setRequestCode(10002);
        helper.request(new ActivityResultHelper.PermissionCallback() {
            @Override
            public void onGranted(int resultCode) {
                startVideoRecord();
            }

            @Override
            public void onDenied(int resultCode) {

            }

            @Override
            public void onNeverAskAgain(int resultCode) {

            }
        });
    }

    /**
     * Asks for both camera and storage permission, matching the picker below, which allows taking
     * a photo as well as choosing one.
     */
    public void onAvatarClicked() {
        ActivityResultHelper helper = ActivityResultHelper.with(this);
        helper.addPermission(ActivityResultHelper.PermissionType.CAMERA);
        helper.addPermission(ActivityResultHelper.PermissionType.STORAGE);
        helper.setRequestCode(30001);
        helper.request(new ActivityResultHelper.PermissionCallback() {
            @Override
            public void onGranted(int resultCode) {
                openImagePicker();
            }

            @Override
            public void onDenied(int resultCode) {

            }

            @Override
            public void onNeverAskAgain(int resultCode) {

            }
        });
    }

    /**
     * Passes the recorder's options as strings; its result comes back to onActivityResult under
     * request code 10002.
     */
    private void startVideoRecord() {
        Intent intent = new Intent(getActivity(), WndMediaRecorder.class);
        Bundle bundle = new Bundle();
        bundle.putString("min_time", "5000");
        bundle.putString("video_type", "2");
        intent.putExtras(bundle);
        startActivityForResult(intent, 10002);
    }

    /**
     * Limits the picker to a single image with camera capture and no documents or videos;
     * onActivityResult reads the choice from the SELECTED_PHOTOS list.
     */
    private void openImagePicker() {
        FilePickerBuilder photo = FilePickerBuilder.getInstance();
        photo.setMaxCount(1);
        photo.setSelectedFiles((ArrayList) null);
        photo.enableSelectAll(false);
        photo.enableDocSupport(false);
        photo.enableImagePicker(true);
        photo.enableVideoPicker(false);
        photo.enableCameraSupport(true);
        photo.setActivityTheme(R.style.PickerTheme);
        photo.pickPhoto(RealPersonVerifyFragment.this);
    }

    /**
     * Handles three results in turn: the recorded video, the picked photo and the finished crop.
     * Only the video and crop branches start uploads and show the loading indicator.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10002) {
            // -1 is Activity.RESULT_OK; a cancelled recording leaves all state unchanged.
            if (resultCode == -1) {
                String videoPath = data.getStringExtra("recPath");
                data.getStringExtra("picPath");
                if (videoPath == null || videoPath.length() == 0)
                    return;
                // A new recording resets both URLs so results from an earlier upload cannot pair
                // with this video.
                this.videoPath = videoPath;
                videoUrl = null;
                thumbUrl = null;

                // The thumbnail gets a timestamped name, so each recording writes a new file; an
                // existing file with that name is deleted before writing.
                Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, 2);
                thumbPath = AudioPathResolver.getPath(21,
                        "thumb_" + System.currentTimeMillis() + ".jpeg");

                // Any failure while writing the JPEG at quality 90 sets thumbPath to null, which
                // stops the flow below before anything is uploaded. The finally block closes the
                // stream again in case the write threw before its close.
                if (bitmap != null) {
                    FileOutputStream fOut = null;
                    try {
                        File thunFile = new File(thumbPath);
                        if (thunFile.exists()) {
                            thunFile.delete();
                        }

                        fOut = new FileOutputStream(thunFile);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fOut);
                        fOut.flush();
                        fOut.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                        thumbPath = null;
                    } finally {
                        if (fOut != null) {
                            try {
                                fOut.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    thumbPath = null;
                }

                // Without a thumbnail, neither file is uploaded, since onFileUploadEvent waits for
                // both URLs.
                if (thumbPath == null) {
                    return;
                }

                ImageLoader.getInstance().displayImage(iv_upload, "file://" + thumbPath);
                // The two uploads run independently; their results arrive separately and are told
                // apart by comparing the event info with thumbPath and videoPath.
                LogicFileUpload.getInstance().uploadFile((byte) 1, thumbPath, false);
                LogicFileUpload.getInstance().uploadFile((byte) 3, videoPath, false);

                showLoading();
            }
        } else if (requestCode == 233) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                ArrayList<String> selectedPhotos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                // Only the first selection is used, since the picker was limited to one; an empty
                // list or a blank path ends handling.
                if (!CollectionUtils.isEmpty(selectedPhotos)) {
                    String picturePath = selectedPhotos.get(0);
                    if (StringUtils.isEmpty(picturePath)) {
                        return;
                    }

                    // The crop is written to a fresh timestamped file whose path is kept in
                    // avatarPath, so the crop result and the later upload event can be matched to
                    // it.
                    avatarPath = AudioPathResolver.getPath(21, "temp" + System.currentTimeMillis());

                    Crop croper = Crop.of(Uri.parse("file://" + picturePath), Uri.parse("file://" + avatarPath));
                    // Forces a square crop; the result returns under Crop.REQUEST_CROP.
                    croper.asSquare();
                    startActivityForResult(croper.getIntent(getContext()), Crop.REQUEST_CROP);
                }
            }
        } else if (requestCode == Crop.REQUEST_CROP) {
            if (resultCode == Activity.RESULT_OK) {
                showLoading();

                // Shows the cropped local file at once while its upload runs.
                File file = new File(avatarPath);
                Glide.with(this).load(file).into(iv_avatar_upload);

                LogicFileUpload.getInstance().uploadFile((byte) 1, avatarPath, false);
            }
        }
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    /**
     * Handles only events with command 34. An event whose info or URL is empty counts as a failed
     * upload: it shows a toast and hides the loading indicator.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFileUploadEvent(LogicFileUpload.FileUploadEvent event) {
        if (event.getCommandId() == 34) {

            if (event.getCommandId() == 1 ||
                    event == null ||
                    StringUtils.isEmpty(event.getInfo()) ||
                    StringUtils.isEmpty(event.getUrl())) {
                ToastUtils.show(R.string.upload_failed);
                hideLoading();
                return;
            }

            String progressTxt = "" + event.getProgress();

            if ("video".equals(getType())) {
                // video
                if (event.getInfo().equals(videoPath)) {
                    videoUrl = event.getUrl();
                }
                if (event.getInfo().equals(thumbPath)) {
                    thumbUrl = event.getUrl();
                }
                // wait until both the video and its thumbnail are uploaded
                if (StringUtils.isEmpty(videoUrl) || StringUtils.isEmpty(thumbUrl)) {
                    return;
                }

                // Once both URLs exist, loading ends and they are posted together. Clearing them
                // afterwards means a later event cannot post the same pair again.
                hideLoading();

                VerifyPageChangeEvent changeEvent = new VerifyPageChangeEvent();
                changeEvent.type = "video";
                changeEvent.videoUrl = videoUrl;
                changeEvent.thumbUrl = thumbUrl;

                EventBus.getDefault().post(changeEvent);

                videoUrl = null;
                thumbUrl = null;

            } else {
                // avatar
                if (event.getInfo().equals(avatarPath)) {
                    avatarUrl = event.getUrl();
                }

                hideLoading();

                if (!StringUtils.isEmpty(avatarUrl)) {

                    // Replaces the local preview with the uploaded image. Clearing both fields
                    // afterwards stops a repeated event from posting again.
                    ImageLoader.getInstance().displayImage(iv_avatar_upload, avatarUrl);

                    VerifyPageChangeEvent changeEvent = new VerifyPageChangeEvent();
                    changeEvent.type = "image";
                    changeEvent.imageUrl = avatarUrl;

                    EventBus.getDefault().post(changeEvent);

                    avatarUrl = null;
                    avatarPath = null;
                }
            }
        }
    }

}
