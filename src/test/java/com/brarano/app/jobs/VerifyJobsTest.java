/*
 * Robolectric tests of real-person verification and of the host application, driven through
 * AppDriver against the backend State. camera() registers a back camera and a 480p profile, and
 * camera permissions are granted before the app asks for them. record() plays the recorder screen:
 * it writes a take where the MediaRecorder points, gives Robolectric's metadata retriever that
 * take's size, length and a frame, then hands the recorder's result back to the calling page.
 * Photo picking and cropping are played by replying to the started intents with
 * ShadowActivity.receiveResult. Review outcomes are set in the state with decideVerification and
 * approveHost, and the tests then observe them by reopening the page or by waiting for the next
 * sync.
 */
package com.brarano.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.brarano.app.AppDriver.tap;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.brarano.app.AppDriver;
import com.brarano.app.common.AppConstants;
import com.brarano.app.ui.MainTabActivity;
import com.brarano.app.ui.PersonalTagActivity;
import com.brarano.app.ui.RealPersonVerifyActivity;
import com.brarano.app.ui.ShowDialogActivity;
import com.brarano.app.ui.WndMediaRecorder;
import com.brarano.app.ui.videogame.ApplyMasterActivity;
import com.brarano.app.ui.videogame.ApplyMasterSuccessActivity;
import com.brarano.app.config.ApiUrls;
import com.halolo.me.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.State;

/** Real-person verification, applying to become a host. */
@RunWith(RobolectricTestRunner.class)
public class VerifyJobsTest {

    private final AppDriver app = new AppDriver();
    /**
     * The backend's state, which holds the verifications, host applications and uploaded files the
     * tests assert on.
     */
    private final State state = app.backend.state;

    @After
    public void close() {
        // Closes the app's screens after every test.
        app.close();
    }

    @Test
    public void aVerificationIsRecordedUploadedAndReviewed() throws IOException {
        State.User me = app.savedSession();
        MainTabActivity main = app.launchSignedIn();
        // The camera and its profile must be registered before the recorder is opened.
        camera();
        // Both permissions are granted up front, so the verification flow meets no permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main.findViewById(R.id.radio_verify).performClick();
        Button verify = main.findViewById(R.id.btn_verify);
        // The button is enabled only once the main screen has loaded the user's verification
        // status.
        app.waitFor("the verify button", () -> verify.isShown() && verify.isEnabled());
        Activity page = openVerify(verify);

        // the selfie video: the camera records into the recorder's file
        app.waitFor("the video step", () -> shown(page, R.id.iv_upload) != null);
        tap(shown(page, R.id.iv_upload));
        record(page);
        ShadowActivity verifyShadow = shadowOf(page);

        // the photo: the person picks one and the cropper writes the square it cut
        app.waitFor("the photo step", () -> shown(page, R.id.iv_avatar_upload) != null);
        tap(shown(page, R.id.iv_avatar_upload));
        // The photo picker's reply carries the chosen path in a "SELECTED_PHOTOS" list.
        Intent picker = verifyShadow.getNextStartedActivityForResult().intent;
        File photo = new File(page.getCacheDir(), "me.jpg");
        write(photo, jpeg());
        ArrayList<String> picked = new ArrayList<>(List.of(photo.getPath()));
        verifyShadow.receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", picked));
        Intent crop = verifyShadow.getNextStartedActivityForResult().intent;
        // The cropper writes to the Uri given in EXTRA_OUTPUT, so a JPEG is written at that path
        // before the crop is reported as OK.
        write(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), jpeg());
        verifyShadow.receiveResult(crop, Activity.RESULT_OK, new Intent());

        app.waitFor("the commit step", () -> shown(page, R.id.btn_submit) != null);
        tap(shown(page, R.id.btn_submit));
        // Submitting uploads the files, sends the verification, and then the page finishes itself.
        app.waitFor("the verification sent", () -> page.isFinishing());
        State.Verification sent = state.verifications.get(me.uid);
        // The verification recorded for the user must have state 2.
        assertEquals(2, sent.state);
        for (String url : new String[]{sent.faceImg, sent.faceVideoUrl, sent.faceVideoThumb}) {
            // Each URL is FILE_URL_PREFIX followed by the key under which the backend stored the
            // uploaded file.
            assertTrue(url, state.files.containsKey(url.substring(AppConstants.FILE_URL_PREFIX.length())));
        }
        // the tab asks for the status again and shows the review waiting
        app.waitFor("the tab waiting", () -> !verify.isEnabled() && main.getString(R.string.verifying).contentEquals(verify.getText()));

        // in review: the page shows it waiting, and so does the main screen
        Activity again = openVerify(verify);
        app.waitFor("the waiting state", () -> shown(again, R.id.btn_submit) != null);
        Button waiting = (Button) shown(again, R.id.btn_submit);
        assertFalse(waiting.isEnabled());
        assertEquals(main.getString(R.string.verifying), waiting.getText().toString());
        assertEquals(main.getString(R.string.verifying), verify.getText().toString());
        again.finish();

        // rejected: the main screen tells so and the page starts again at the video
        state.decideVerification(me, false);
        Activity third = openVerify(verify);
        app.waitFor("the video step again", () -> shown(third, R.id.iv_upload) != null);
        assertTrue(main.findViewById(R.id.tv_verify_failed).getVisibility() == View.VISIBLE);
        third.finish();

        // approved: the page closes by itself and the main screen drops the prompt
        state.decideVerification(me, true);
        Activity last = openVerify(verify);
        app.waitFor("the page closing", last::isFinishing);
        // Once approved, the main screen hides the whole verify prompt and its background image.
        assertEquals(View.GONE, main.findViewById(R.id.ll_verify).getVisibility());
        assertFalse(main.findViewById(R.id.bg_image).isShown());
    }

    @Test
    public void aHostApplicationIsSentAndApproved() throws IOException {
        State.User me = app.savedSession();
        app.launchSignedIn();
        camera();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Queues a server jump to the "auth_host" page; the app receives it on its next sync.
        state.queueAttach(me, Map.of("jumpui", Map.of("page_id", "auth_host")));
        Activity apply = nextSync();
        assertTrue(apply.getClass().getName(), apply instanceof ApplyMasterActivity);
        // nothing to send before a video is uploaded
        tap(apply.findViewById(R.id.buttonFirst));
        // The application is not recorded without an uploaded video.
        assertFalse(state.hostApplications.containsKey(me.uid));

        tap(apply.findViewById(R.id.tvGoogleRule));
        // The rules link opens a page whose "url" extra is GOOGLE_RULE_URL.
        assertEquals(ApiUrls.GOOGLE_RULE_URL, app.next().getIntent().getStringExtra("url"));
        tap(apply.findViewById(R.id.ibBottom));
        // The first item of the dialog opened by ibBottom starts the recorder.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        record(apply);
        // The upload shows a dialog; the application can only be sent after that dialog has gone.
        app.waitFor("the upload's end", () -> !ShadowDialog.getLatestDialog().isShowing());
        tap(apply.findViewById(R.id.buttonFirst));
        app.waitFor("the application", () -> state.hostApplications.containsKey(me.uid));
        State.HostApplication sent = state.hostApplications.get(me.uid);
        // A sent application is stored with state 2, and its video URL must name a stored file.
        assertEquals(2, sent.state);
        assertTrue(state.files.containsKey(sent.videoUrl.substring(AppConstants.FILE_URL_PREFIX.length())));
        assertTrue(app.next() instanceof PersonalTagActivity);
        // After sending, the app opens PersonalTagActivity, shows the success toast, and finishes
        // the application page.
        assertEquals(apply.getString(R.string.apply_master_success), ShadowToast.getTextOfLatestToast());
        assertTrue(apply.isFinishing());

        state.approveHost(me);
        // The approval reaches the app on a later sync, which opens the success page.
        Activity approved = nextSync();
        assertTrue(approved.getClass().getName(), approved instanceof ApplyMasterSuccessActivity);
        assertTrue(AppDriver.find(approved.getWindow().getDecorView(), approved.getString(R.string.apply_master_success)) != null);
    }

    /** Lets the app's clock run to its next sync and opens the screen that the reply starts. */
    private Activity nextSync() {
        app.waitFor("the next sync's page", () -> {
            // Each check moves the main looper's clock ahead ten seconds, until some activity
            // start is pending.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });
        // the server's jump is shown by ShowDialogActivity, which opens the page
        Activity shown = app.next();
        // If the jump first opens ShowDialogActivity, the screen it opens next is the one
        // returned.
        return shown instanceof ShowDialogActivity ? app.next() : shown;
    }

    /** The recorder the page opened: the camera records six seconds into its file, and the take goes back to the page. */
    private void record(Activity page) throws IOException {
        WndMediaRecorder recorder = (WndMediaRecorder) app.next();
        tap(AppDriver.view(recorder, recorder.getString(R.string.record)));
        // The recorder's private MediaRecorder field gives the output path the camera is writing.
        MediaRecorder camera = ReflectionHelpers.getField(recorder, "recorder");
        String take = shadowOf(camera).getOutputPath();
        // The take gets a few bytes so that its file exists and is not empty.
        write(new File(take), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        // a six-second 64x64 take, whose middle frame makes the thumbnail
        ShadowMediaMetadataRetriever.addMetadata(take, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "64");
        ShadowMediaMetadataRetriever.addMetadata(take, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "64");
        ShadowMediaMetadataRetriever.addMetadata(take, MediaMetadataRetriever.METADATA_KEY_DURATION, "6000");
        // The frame sits at 3,000,000 microseconds, which is 3 s, the middle of the 6000 ms take.
        ShadowMediaMetadataRetriever.addFrame(take, 3000000, Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888));
        // Six seconds of recording pass before Done is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        tap(AppDriver.view(recorder, recorder.getString(R.string.done)));
        // The recorder's result code and intent are delivered to the page as the reply to the
        // intent that started the recorder.
        shadowOf(page).receiveResult(recorder.getIntent(), shadowOf(recorder).getResultCode(), shadowOf(recorder).getResultIntent());
    }

    private Activity openVerify(Button verify) {
        // Enabled by hand so the page can be opened whatever the tab currently shows.
        verify.setEnabled(true);
        tap(verify);
        Activity page = app.next();
        assertTrue(page instanceof RealPersonVerifyActivity);
        return page;
    }

    /** The shown view with this id in the page's shown step (each step has the same views). */
    private static View shown(Activity page, int id) {
        // Returns the first view with this id that sits in a visible fragment and is itself shown,
        // or null while no step shows it.
        for (Fragment f : ((FragmentActivity) page).getSupportFragmentManager().getFragments()) {
            View v = f.isVisible() && f.getView() != null ? f.getView().findViewById(id) : null;
            if (v != null && v.isShown()) {
                return v;
            }
        }
        return null;
    }

    private static byte[] jpeg() {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        // An 8x8 bitmap compressed to JPEG at quality 90 is enough to serve as a photo.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    private static void write(File f, byte[] bytes) throws IOException {
        // Creates any missing parent directories first; the stream is closed by
        // try-with-resources, even if the write fails.
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(bytes);
        }
    }

    /** The phone's camera, as Android reports it to the recorder. */
    private static void camera() {
        // Camera 0 is registered as a back camera, with a 480p profile recording 640x480 at 30
        // frames per second.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_480P, ShadowCamcorderProfile.createProfile(
                30, CamcorderProfile.QUALITY_480P, 2, 2, 2000000, 30, 640, 480, 3, 96000, 44100, 1));
    }
}
