/*
 * Robolectric tests of videos: their comments, the Dynamic feed's like and share, short-video and
 * pager playback, the album's upload, cover and delete, sending from the album into a chat, and
 * the recorder's minimum length. Each test seeds videos, comments or likes into the backend State,
 * launches the signed-in app, and reaches a screen by tapping or through app.jump. It then checks
 * the screen's views and what the state or the backend's request log recorded. Videos on disk are
 * made by video(), which writes a small file and registers its size, length and one frame with
 * Robolectric's metadata retriever. Dialogs are answered with choose and confirm, and results from
 * the album or recorder are handed to the caller with ShadowActivity.receiveResult.
 */
package com.brarano.app.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.brarano.app.AppDriver.tap;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera.CameraInfo;
import android.media.CamcorderProfile;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.VideoView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brarano.app.AppDriver;
import com.brarano.app.common.AppConstants;
import com.brarano.app.logic.videogame.LogicVGPhotoListMgr;
import com.brarano.app.logic.videogame.VideoGameNoticeMgr;
import com.brarano.app.logic.videogame.LogicVGUserInfoMgr;
import com.brarano.app.ui.ChatActivity;
import com.brarano.app.ui.MainTabActivity;
import com.brarano.app.ui.UserProfileActivity;
import com.brarano.app.ui.VideoCommentActivity;
import com.brarano.app.ui.WndMediaRecorder;
import com.brarano.app.ui.main.DynamicFragment;
import com.brarano.app.ui.videogame.ShotVideoActivity;
import com.brarano.app.ui.videogame.VGFeedVideoActivity;
import com.brarano.app.ui.videogame.VideoCardPayActivity;
import com.halolo.me.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.State;

/** Videos, their comments and the feed. */
@RunWith(RobolectricTestRunner.class)
public class VideoJobsTest {

    private final AppDriver app = new AppDriver();
    /**
     * The backend's state, read directly in assertions and locked while its files map is read.
     */
    private final State state = app.backend.state;

    @After
    public void close() {
        // Closes the app's screens after every test.
        app.close();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Her new public video, then the Dynamic tab: the feed's row of that video (the newest, first). */
    private View feedRow(MainTabActivity main, State.Video v) {
        tap(AppDriver.view(main, "Dynamic"));
        app.waitFor("the Dynamic tab", () -> main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof DynamicFragment && f.getView() != null));
        RecyclerView list = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DynamicFragment).findFirst().get().getView().findViewById(R.id.recyclerView);
        app.waitFor("the feed", () -> !VideoGameNoticeMgr.getSingleton().getVideoCommentList().isEmpty()
                && v.id.equals(VideoGameNoticeMgr.getSingleton().getVideoCommentList().get(0).id)
                && list.findViewHolderForAdapterPosition(0) != null);
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    @Test
    public void videoCommentsAreListedPagedAndAnswered() {
        State.User me = app.savedSession();
        List<State.User> others = state.addCommunity();
        State.User her = others.get(1);
        // All test videos except one in the short-video test are made with the arguments "2", true
        // and 0.
        State.Video v = state.addVideo(her, "2", true, 0);
        for (int i = 1; i <= 22; i++) {
            // Comment i is written by others.get(i % 12), so writers repeat every twelve comments.
            state.comment(v.id, others.get(i % 12).uid, her.uid, "", "Comment " + i);
        }
        MainTabActivity main = app.launchSignedIn();
        tap(feedRow(main, v).findViewById(R.id.tv_comment));
        VideoCommentActivity page = (VideoCommentActivity) app.next();
        RecyclerView list = page.findViewById(R.id.recyclerView);
        // The first page holds 20 of the 22 comments.
        app.waitFor("the first page", () -> list.getAdapter().getItemCount() == 20);
        assertEquals("22 comments", text(page, R.id.tv_count));
        assertNotNull(AppDriver.view(page, "Comment 22"));

        // more, at the end of the list
        page.onBGARefreshLayoutBeginLoadingMore(page.findViewById(R.id.refreshLayout));
        app.waitFor("the second page", () -> list.getAdapter().getItemCount() == 22);

        // an empty comment is not sent
        int seen = app.backend.log().size();
        tap(page.findViewById(R.id.btn_send));
        EditText input = page.findViewById(R.id.input);
        input.setText("Lovely");
        tap(page.findViewById(R.id.btn_send));
        app.waitFor("my comment, on top", () -> AppDriver.find(list, "Lovely") != null);
        assertEquals(1, app.backend.log().subList(seen, app.backend.log().size()).stream()
                .filter(l -> l.startsWith("POST /api/comment")).count());
        // Index 22 is the 23rd comment, the first one added after the seeded 22.
        State.Comment mine = state.commentsOf(v.id).get(22);
        assertEquals(List.of(me.uid, "Lovely", ""), List.of(mine.uid, mine.text, mine.targetId));

        // a reply to the last comment: its row names its writer, and so does the reply's hint
        View last = (View) AppDriver.view(page, "Comment 22").getParent().getParent();
        // Comment 22 was written by others.get(22 % 12), which is others.get(10); its row shows
        // that uid as the nickname.
        String writer = others.get(22 % 12).uid;
        assertEquals(writer, ((TextView) last.findViewById(R.id.user_nick)).getText().toString());
        tap(last);
        assertEquals("@" + writer, input.getHint().toString());
        input.setText("Thanks");
        tap(page.findViewById(R.id.btn_send));
        app.waitFor("my reply", () -> AppDriver.find(list, "Thanks") != null);
        State.Comment reply = state.commentsOf(v.id).get(23);
        // The reply targets index 21, the comment "Comment 22".
        assertEquals(List.of("Thanks", state.commentsOf(v.id).get(21).id), List.of(reply.text, reply.targetId));
        // 22 seeded comments, plus the comment and the reply, make 24.
        assertEquals("24 comments", text(page, R.id.tv_count));
    }

    @Test
    public void dynamicFeedLikesUnlikesAndShares() {
        State.User me = app.savedSession();
        State.User her = state.addCommunity().get(2);
        State.Video v = state.addVideo(her, "2", true, 0);
        // One like from a community user, so the counter starts at "1".
        state.likesOf(v.id).add(state.addCommunity().get(3).uid);
        MainTabActivity main = app.launchSignedIn();
        View row = feedRow(main, v);
        assertEquals(her.nickName, ((TextView) row.findViewById(R.id.tv_nickname)).getText().toString());
        TextView like = row.findViewById(R.id.tv_like);
        app.waitFor("the counters", () -> "1".equals(like.getText().toString()));

        tap(like);
        app.waitFor("liked", () -> "2".equals(like.getText().toString()));
        assertTrue(state.likesOf(v.id).contains(me.uid));
        tap(like);
        app.waitFor("unliked", () -> "1".equals(like.getText().toString()));
        // After liking and unliking, only the seeded like remains.
        assertEquals(1, state.likesOf(v.id).size());

        tap(row.findViewById(R.id.tv_share));
        // Sharing starts a chooser titled with the poster's nickname.
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals(her.nickName, share.getStringExtra(Intent.EXTRA_TITLE));
    }

    private static String playing(Activity player) {
        // The URI set on the first VideoView in the player's view tree, or null if none was set.
        return shadowOf(find(player.getWindow().getDecorView(), VideoView.class)).getVideoURIString();
    }

    @Test
    public void shortVideosPageThroughAUsersVideosAndLockedPrivateOnesOfferCards() {
        State.User me = app.savedSession();
        State.User her = state.addCommunity().get(4);
        State.Video first = state.addVideo(her, "2", true, 0);
        State.Video second = state.addVideo(her, "2", true, 0);
        State.Video secret = state.addVideo(her, "1", true, 30);
        app.launchSignedIn();
        UserProfileActivity profile = (UserProfileActivity) app.jump(me, "profile", Map.of("uid", her.uid));
        GridLayout grid = profile.findViewById(R.id.grid_video);
        // Only the two public videos appear in the public grid.
        app.waitFor("her videos", () -> grid.getChildCount() == 2);
        tap(grid.getChildAt(0));
        Activity player = app.next();
        assertEquals(state.videoUrl(first), playing(player));
        // The ">" control moves the player to her next video.
        tap(AppDriver.view(player, ">"));
        assertEquals(state.videoUrl(second), playing(player));

        // her private video, from her profile: played, no cards offered (the profile asks for none)
        app.backTo(profile);
        tap(profile.findViewById(R.id.rb_private_video));
        GridLayout secrets = profile.findViewById(R.id.grid_private_video);
        app.waitFor("her private video", () -> secrets.getChildCount() == 1);
        tap(secrets.getChildAt(0));
        player = app.next();
        assertEquals(state.videoUrl(secret), playing(player));
        assertNull(AppDriver.find(player.getWindow().getDecorView(), "Buy game card"));

        // a page that asks for the card offer: the locked video is not played, cards are offered
        Activity locked = app.jump(me, "short_video", Map.of("uid", her.uid, "index", "0", "type", "1",
                "group_type", "1", "showBuyWithCard", "1"));
        // The locked video gets no URI, so the VideoView holds none.
        assertNull(playing(locked));
        tap(AppDriver.view(locked, "Buy game card"));
        assertTrue(app.next() instanceof VideoCardPayActivity);
    }

    @Test
    public void aFeedPostOpensAndPlaysItsVideo() {
        app.savedSession();
        State.Video v = state.addVideo(state.addCommunity().get(5), "2", true, 0);
        MainTabActivity main = app.launchSignedIn();
        tap(feedRow(main, v).findViewById(R.id.iv_bg));
        Activity page = app.next();
        assertTrue(page instanceof VGFeedVideoActivity);
        assertEquals(state.videoUrl(v), playing(page));
    }

    @Test
    public void recordedVideoPreviewPagesThroughMyVideos() {
        State.User me = app.savedSession();
        State.Video first = state.addVideo(me, "2", true, 0);
        State.Video second = state.addVideo(me, "2", true, 0);
        MainTabActivity main = app.launchSignedIn();
        tap(AppDriver.view(main, "Me"));
        // Waits until LogicVGPhotoListMgr holds both of the user's videos, which the preview pager
        // then pages through.
        app.waitFor("my videos", () -> LogicVGPhotoListMgr.getSingleton().getPhotoList(me.uid, "2", "1").size() == 2);
        // Index 1 opens the preview at the second video.
        ShotVideoActivity page = (ShotVideoActivity) app.jump(me, "shot_video_preview", Map.of("uid", me.uid, "index", "1"));
        ViewPager pager = page.findViewById(R.id.viewpager);
        assertEquals(state.videoUrl(second), shownVideo(pager));
        pager.setCurrentItem(pager.getCurrentItem() - 1);
        // Idling lets the pager settle on the previous page before its video is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(state.videoUrl(first), shownVideo(pager));
    }

    /** The video of the pager's current page. */
    private static String shownVideo(ViewPager pager) {
        // For the current position, instantiateItem returns the fragment the adapter already holds
        // there, so its view is the one on screen.
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        return shadowOf(find(page.getView(), VideoView.class)).getVideoURIString();
    }

    /** A small video the test writes, with the frame Robolectric's retriever gives for it. */
    private static File video() throws Exception {
        // A new temporary .mp4 file made into a playable-looking video.
        return video(File.createTempFile("clip", ".mp4"));
    }

    private static File video(File video) throws Exception {
        // The bytes only need to exist; the size, length and frame come from the retriever's
        // shadow.
        Files.write(video.toPath(), new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'});
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "64");
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "64");
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "6000");
        // The frame at 3,000,000 microseconds (3 s) is the middle of the 6000 ms length.
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 3000000, Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888));
        return video;
    }

    private static void choose(int item) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, item, item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void confirm(String button) {
        // Taps the button with this text in the latest dialog.
        tap(AppDriver.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), button));
    }

    @Test
    public void albumAddsAPickedVideoMakesItTheCoverAndDeletes() throws Exception {
        State.User me = app.savedSession();
        State.Video old = state.addVideo(me, "2", true, 0);
        MainTabActivity main = app.launchSignedIn();
        tap(AppDriver.view(main, "Me"));
        tap(main.findViewById(R.id.rl_video_normal));
        Activity album = app.next();
        GridLayout approved = album.findViewById(R.id.approvedVideoGrid);
        app.waitFor("my video", () -> approved.getChildCount() == 1);

        File clip = video();
        tap(album.findViewById(R.id.btn_upload));
        choose(1); // upload a video
        shadowOf(album).receiveResult(shadowOf(album).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(List.of(clip.getPath()))));
        // The picked clip is uploaded and recorded as one of the user's videos.
        app.waitFor("the video added", () -> state.videosOf(me.uid, "2", false).size() == 1);
        State.Video added = state.videosOf(me.uid, "2", false).get(0);
        // The video's URL minus FILE_URL_PREFIX is the key of its bytes in state.files.
        String key = state.videoUrl(added).substring(AppConstants.FILE_URL_PREFIX.length());
        synchronized (state) {
            // The stored bytes must equal the file on disk byte for byte.
            assertArrayEquals(Files.readAllBytes(clip.toPath()), state.files.get(key));
        }
        GridLayout inReview = album.findViewById(R.id.inreviewVideoGrid);
        app.waitFor("the video in review", () -> inReview.getChildCount() == 1);

        // it becomes my cover when I confirm
        confirm(album.getString(R.string.confirm));
        app.waitFor("the cover", () -> added.id.equals(state.covers.get(me.uid)));

        // the old one is deleted
        tap(approved.getChildAt(0).findViewById(R.id.iv_delete));
        confirm(album.getString(R.string.confirm));
        // Deletion is done only when the state has dropped the video and the approved grid is
        // empty.
        app.waitFor("the video deleted", () -> state.video(old.id) == null && approved.getChildCount() == 0);
    }

    @Test
    public void aVideoChosenFromTheAlbumGoesBackToTheChat() {
        State.User me = app.savedSession();
        State.User her = state.addCommunity().get(0);
        State.Video mine = state.addVideo(me, "2", true, 0);
        state.securityLevels.put(her.uid, 1);
        app.launchSignedIn();
        ChatActivity chat = (ChatActivity) app.jump(me, "chat", Map.of("uid", her.uid));
        // The chat's video button is used only after her profile is cached.
        app.waitFor("her profile", () -> LogicVGUserInfoMgr.getSingleton().getCachedUserInfo(her.uid) != null);
        tap(chat.findViewById(R.id.btn_video));
        Activity album = app.next();
        GridLayout approved = album.findViewById(R.id.approvedVideoGrid);
        app.waitFor("my video", () -> approved.getChildCount() == 1);
        tap(approved.getChildAt(0));
        // Picking a video finishes the album with a result.
        assertTrue(album.isFinishing());
        // The album's result code and intent are delivered to the chat as the reply to the intent
        // that opened the album.
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivityForResult().intent,
                shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        // The chat must hold a type 4 message from the user to her whose content is the video's
        // URL.
        app.waitFor("the video sent", () -> state.chatBetween(me.uid, her.uid).stream().anyMatch(m -> m.from.equals(me.uid)
                && m.to.equals(her.uid) && m.type == 4 && m.content.equals(state.videoUrl(mine))));
    }

    @Test
    public void recorderKeepsOnlyATakeOfTheMinimumLengthAndReturnsItsVideoAndPicture() throws Exception {
        State.User me = app.savedSession();
        MainTabActivity main = app.launchSignedIn();
        tap(AppDriver.view(main, "Me"));
        tap(main.findViewById(R.id.rl_video_normal));
        Activity album = app.next();
        tap(album.findViewById(R.id.btn_upload));
        choose(0); // record one
        WndMediaRecorder recorder = (WndMediaRecorder) app.next();
        // The camera is registered after the recorder opens and before recording starts.
        CameraInfo back = new CameraInfo();
        back.facing = CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_480P,
                ShadowCamcorderProfile.createProfile(10, 2, 3, 2, 1000, 30, 640, 480, 3, 1, 8000, 1));

        // stopped after 2 s of the 5 the album asks for: the app's message, nothing returned
        tap(AppDriver.view(recorder, "Record"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        tap(AppDriver.view(recorder, "Done"));
        assertEquals("5 s", ShadowToast.getTextOfLatestToast());
        // The short take stays on the recorder, so the recorder has not finished.
        assertFalse(recorder.isFinishing());

        tap(AppDriver.view(recorder, "Record"));
        // Reflection opens the recorder's private MediaRecorder to find the path it writes.
        Field field = WndMediaRecorder.class.getDeclaredField("recorder");
        field.setAccessible(true);
        // what the camera records
        File clip = video(new File(shadowOf((MediaRecorder) field.get(recorder)).getOutputPath()));
        // Six seconds is more than the 5 s minimum, so the take is kept.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        tap(AppDriver.view(recorder, "Done"));
        assertTrue(recorder.isFinishing());
        Intent result = shadowOf(recorder).getResultIntent();
        // The result carries the take's path as "recPath" and a non-empty picture file as
        // "picPath".
        assertEquals(clip.getPath(), result.getStringExtra("recPath"));
        assertTrue(new File(result.getStringExtra("picPath")).length() > 0);

        // the album uploads it
        shadowOf(album).receiveResult(shadowOf(album).getNextStartedActivityForResult().intent,
                shadowOf(recorder).getResultCode(), result);
        app.waitFor("the video added", () -> state.videosOf(me.uid, "2", false).size() == 1);
    }

    /**
     * Depth-first search that returns the first view of the given type under v, or null if there
     * is none.
     */
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
