/*
 * Tests for three things: a host's private paid video sent from chat, the media preview opened
 * from a chat thread, and the notices page fed by server pushes. The tests read the chat thread
 * through VideoGamePrivateChatMgr's singleton, so thread() shows whatever that singleton holds for
 * the open chat. sendPrivateVideo seeds prices and diamonds, opens the chat, sends a video and
 * opens its detail page. The two private video tests then only check what the receiver's balance
 * allowed. find is a local depth-first view search used where no text identifies a view.
 */
package com.brarano.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brarano.app.AppDriver;
import com.brarano.app.common.AppConstants;
import com.brarano.app.logic.chat.ChatMessage;
import com.brarano.app.logic.videogame.VideoGamePrivateChatMgr;
import com.brarano.app.ui.ChatActivity;
import com.brarano.app.ui.PageNavigator;
import com.brarano.app.ui.UserProfileActivity;
import com.brarano.app.ui.videogame.ChatPrivateVideoActivity;
import com.brarano.app.ui.videogame.UMediaPreviewActivity;
import com.brarano.app.ui.videogame.VideoGameActivity;
import com.brarano.app.ui.videogame.VideoMessageActivity;
import com.halolo.me.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import backend.State;

/** Private paid video from chat, media preview, system and official notices. */
@RunWith(RobolectricTestRunner.class)
public class MediaAndNoticeJobsTest {

    private final AppDriver app = new AppDriver();
    private final State state = app.backend.state;

    @After
    public void close() {
        // Closes the driver after each test.
        app.close();
    }

    private List<ChatMessage> thread() {
        return VideoGamePrivateChatMgr.getSingleton().getMessages();
    }

    /** A host (me, her video price 20 x 3) sends a private video to a man who holds the given diamonds. */
    private ChatPrivateVideoActivity sendPrivateVideo(State.User me, State.User man, int diamonds) {
        synchronized (state) {
            me.host = true;
            // The price pair is kept per host uid; the tests read the charged amount back through
            // chatVideoTotal rather than computing it.
            state.chatVideoPrices.put(me.uid, new int[]{20, 3});
            state.giveDiamonds(man, diamonds);
        }
        app.launchSignedIn();
        assertTrue(app.jump(me, "chat", Map.of("uid", man.uid)) instanceof ChatActivity);
        // as the chat sends a video picked from the private album
        String url = AppConstants.FILE_URL_PREFIX + "video/" + man.uid + ".mp4";
        // The video URL and its thumbnail (the same URL plus ".jpg") are built from the receiver's
        // uid under FILE_URL_PREFIX.
        VideoGamePrivateChatMgr.getSingleton().sendVideo(url + ".jpg", url, 3, true, "1");
        // The wait ends only when the thread holds exactly this one message and the manager
        // reports status 1 for it.
        app.waitFor("the video sent", () -> thread().size() == 1
                && VideoGamePrivateChatMgr.getSingleton().getMessageStatus(thread().get(0)) == 1);
        ChatMessage sent = thread().get(0);
        assertEquals(12, sent.getType());
        // the chat opens a private video row so
        PageNavigator.openPrivateVideoDetail(sent);
        return (ChatPrivateVideoActivity) app.next();
    }

    @Test
    public void privateVideoBoughtByItsReceiverShowsItsPriceAndIsSaved() {
        State.User me = app.savedSession();
        State.User man = state.addCommunity().stream().filter(u -> u.gender == 1).findFirst().get();
        ChatPrivateVideoActivity page = sendPrivateVideo(me, man, 100);
        int price = state.chatVideoTotal(me.uid);
        // With 100 diamonds the receiver can pay, so the page shows the price as bought and his
        // balance falls by it; if the total were 60, 40 would be left.
        app.waitFor("bought", () -> AppDriver.find(page.getWindow().getDecorView(), "Bought for " + price + " [diamond]") != null);
        assertEquals(100 - price, state.balanceOf(man));
        assertTrue(thread().get(0).isHasBuyPrivateVideo());

        AppDriver.view(page, "SAVE").performClick();
        // The click's work is posted to the main looper, so the test idles it before waiting for
        // the SAVED label.
        shadowOf(Looper.getMainLooper()).idle();
        app.waitFor("saved", () -> AppDriver.find(page.getWindow().getDecorView(), "SAVED") != null);
        List<State.Video> album = state.videosOf(me.uid, "1", false);
        assertEquals(1, album.size());
        // The one video saved in my album is linked, through savedVideoUrls, to the chat message's
        // video URL.
        assertEquals(thread().get(0).getMedia().videoUrl, state.savedVideoUrls.get(album.get(0).id));
    }

    @Test
    public void privateVideoStaysUnboughtWhileTheReceiverLacksDiamonds() {
        State.User me = app.savedSession();
        State.User man = state.addCommunity().stream().filter(u -> u.gender == 1).findFirst().get();
        // With only 59 diamonds, the page offers the video at its price; the receiver's balance
        // stays 59 and no sale is recorded.
        ChatPrivateVideoActivity page = sendPrivateVideo(me, man, 59);
        assertNotNull(AppDriver.view(page, "Watch for " + state.chatVideoTotal(me.uid) + " [diamond]"));
        assertEquals(59, state.balanceOf(man));
        assertTrue(state.videoSales.isEmpty());
    }

    @Test
    public void mediaPreviewPagesThroughTheThreadsImagesAndVideos() {
        State.User me = app.savedSession();
        State.User her = state.addCommunity().get(0);
        app.launchSignedIn();
        assertTrue(app.jump(me, "chat", Map.of("uid", her.uid)) instanceof ChatActivity);
        String files = AppConstants.FILE_URL_PREFIX + "image/" + her.uid;
        // Four messages: a picture, a text, a video and another picture; only the three media
        // messages become preview pages.
        state.chat(her, me, 2, files + "-1.jpg");
        state.chat(her, me, 1, "Look");
        state.chat(her, me, 4, files + "-2.mp4");
        state.chat(her, me, 2, files + "-3.jpg");
        app.waitFor("the thread", () -> thread().size() == 4);

        // as the chat opens a tapped picture or video: here the video, third in the thread
        PageNavigator.openMediaPreview(2, thread());
        UMediaPreviewActivity preview = (UMediaPreviewActivity) app.next();
        ViewPager pager = find(preview.getWindow().getDecorView(), ViewPager.class);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertNotNull(find(pager, VideoView.class));
        // Moving to page 2 shows the last picture; idling lets the pager settle before the check.
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void noticesPushedByTheServerAreListedAndOpenWhatTheyLinkTo() {
        State.User me = app.savedSession();
        List<State.User> others = state.addCommunity();
        State.User lily = others.get(0);
        State.User mia = others.get(1);
        app.launchSignedIn();
        // Waiting for the socket makes the notices arrive as pushes rather than through a later
        // fetch.
        app.waitFor("the socket", () -> state.socketOpen(me));
        state.notice(me, lily, "commented: lovely", AppConstants.FILE_URL_PREFIX + "thumbnails/1.jpg", Map.of("page_id", "profile", "arguments", Map.of("uid", lily.uid)));
        // A notice with a null sender is the official one; its link map points at Mia's profile,
        // not at a sender.
        state.notice(me, null, "Welcome to the weekly party", null, Map.of("page_id", "profile", "arguments", Map.of("uid", mia.uid)));
        VideoGameActivity carousel = (VideoGameActivity) app.jump(me, "video_game", Map.of());
        carousel.findViewById(R.id.btnMsg).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Activity page = app.next();
        assertTrue(page instanceof VideoMessageActivity);
        app.waitFor("the notices", () -> AppDriver.find(page.getWindow().getDecorView(), "commented: lovely") != null
                && AppDriver.find(page.getWindow().getDecorView(), "Welcome to the weekly party") != null);
        assertNotNull(AppDriver.view(page, lily.nickName));

        // one more, while the page is open
        state.notice(me, mia, "likes your video", null, Map.of("page_id", "profile", "arguments", Map.of("uid", mia.uid)));
        app.waitFor("the new notice", () -> AppDriver.find(page.getWindow().getDecorView(), "likes your video") != null);
        assertEquals(3, state.notices.get(me.uid).size());
        // a row shows only what its holder fills: no sample time; a text notice, in a reused row too, no picture and its date in tvDate
        assertNull(AppDriver.find(page.getWindow().getDecorView(), "Time"));
        // The text view's grandparent is taken as its row; for this text notice, neither the
        // picture nor the second date view may show.
        View likes = (View) AppDriver.view(page, "likes your video").getParent().getParent();
        assertFalse(likes.findViewById(R.id.iv_image).isShown() || likes.findViewById(R.id.tvDate2).isShown());

        // the official message opens the page it links to
        View row = AppDriver.view(page, "Welcome to the weekly party");
        // Climbs until the parent is the RecyclerView, so the click lands on the row's item view
        // rather than on its text.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        Activity profile = app.next();
        assertTrue(profile instanceof UserProfileActivity);
        // The official notice's link opens the profile of the uid in its arguments, so Mia's name
        // must show there.
        app.waitFor("Mia's profile", () -> AppDriver.find(profile.getWindow().getDecorView(), mia.nickName) != null);
    }

    /**
     * Depth-first search that checks the root before its children, in child order, and returns the
     * first view of the type, or null if none.
     */
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                T found = find(g.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
