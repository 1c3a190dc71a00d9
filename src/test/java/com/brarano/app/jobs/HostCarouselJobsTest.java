/*
 * Robolectric tests for the host carousel screen, VideoGameActivity. Every test enters it through
 * openCarousel, which queues a server jump after signing in and skips the intermediate host
 * activity. Shown pages are read with shownHost and name and moved with swipe. Taps go through
 * tap, which drains the main looper afterwards. Outcomes are checked against State: calls recorded
 * in placedCalls, the user's online flag, the activity a menu entry opens, or the update dialog.
 * hosts rebuilds the browse order from State so swipes can be matched against it.
 */
package com.brarano.app.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.brarano.app.AppDriver;
import com.brarano.app.ui.WndMyDiamond;
import com.brarano.app.ui.WebActivity;
import com.brarano.app.ui.videogame.VideoExChangeCodeActivity;
import com.brarano.app.ui.videogame.VideoGameActivity;
import com.brarano.app.ui.videogame.VideoMessageActivity;
import com.brarano.app.ui.videogame.VideoOtherSettingActivity;
import com.brarano.app.ui.videogame.VideoUserProfileActivity;
import com.brarano.app.ui.videogame.VideoUserProfileLevelActivity;
import com.brarano.app.ui.videogame.FriendListActivity;
import com.halolo.me.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.State;

/** The legacy host carousel (VideoGameActivity): browsing, calling, host mode, side menu; version check. */
@RunWith(RobolectricTestRunner.class)
public class HostCarouselJobsTest {

    private final AppDriver app = new AppDriver();
    private final State state = app.backend.state;

    @Before
    public void community() {
        // The community is seeded under the State lock before any test launches the app.
        synchronized (state) {
            state.addCommunity();
        }
    }

    @After
    public void close() {
        // Clears the version offer that aNewerVersionIsOffered puts on State, then closes the
        // driver.
        state.latestVersion = null;
        app.close();
    }

    /** Signed in on the main tabs, a server notice (the sync reply's attach) jumps to page video_game. */
    private VideoGameActivity openCarousel(State.User me) {
        app.launchSignedIn();
        state.queueAttach(me, Map.of("jumpui", Map.of("page_id", "video_game")));
        app.waitFor("the next reply's jump", () -> {
            // Each poll advances the looper 10 seconds so the app's timed sync requests go out.
            // The jump has been delivered once the pending count is 0.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            return state.pendingAttachOf(me) == 0;
        });
        app.next(); // the popup's host, which follows the jump
        Activity a = app.next();
        // The failure message names the class actually opened.
        assertTrue(a.getClass().getSimpleName(), a instanceof VideoGameActivity);
        return (VideoGameActivity) a;
    }

    /** The hosts a woman-seeking viewer (the default) browses, as State holds them: online ones first. */
    private List<State.User> hosts(State.User me) {
        synchronized (state) {
            List<State.User> hosts = new ArrayList<>();
            for (State.User u : state.users.values()) {
                // Keeps hosts with gender 0, excluding the signed-in user.
                if (u.host && u.gender == 0 && u != me) {
                    hosts.add(u);
                }
            }
            // Online hosts sort ahead of offline ones, then by uid ascending. For example, an
            // offline "a" comes after an online "b".
            hosts.sort((x, y) -> x.online != y.online ? (x.online ? -1 : 1) : x.uid.compareTo(y.uid));
            return hosts;
        }
    }

    /** The name on the carousel page that fills the pager, once the next frame has laid it out. */
    private static String shownHost(Activity a) {
        // A short idle lets the pager lay out. The pager also keeps neighbouring pages as
        // children, so only the one whose left edge equals the scroll offset and has a non-zero
        // width is the page on screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        ViewPager pager = a.findViewById(R.id.viewpager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getScrollX() && page.getWidth() > 0) {
                return name(page);
            }
        }
        return null;
    }

    private static String name(View v) {
        // Depth-first, it returns the first TextView's text and skips Buttons, which are TextViews
        // too. If the page has no such text it returns null.
        if (v instanceof TextView && !(v instanceof android.widget.Button)) {
            return ((TextView) v).getText().toString();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                String n = name(((ViewGroup) v).getChildAt(i));
                if (n != null) {
                    return n;
                }
            }
        }
        return null;
    }

    /** A swipe to the next (1) or previous (-1) page, then the pager settles. */
    private void swipe(Activity a, int direction) {
        ViewPager pager = a.findViewById(R.id.viewpager);
        // Held in an array so the listener can write it. It starts at -1 so the wait cannot pass
        // before any state callback arrives.
        int[] scroll = {-1};
        ViewPager.OnPageChangeListener settled = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                scroll[0] = state;
            }
        };
        pager.addOnPageChangeListener(settled);
        pager.beginFakeDrag();
        // A negative drag moves forward. Dragging 0.6 of the width, more than half a page, makes
        // the pager settle on the neighbour instead of snapping back.
        pager.fakeDragBy(-direction * pager.getWidth() * 0.6f);
        pager.endFakeDrag();
        app.waitFor("the pager to settle", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // computeScroll is called on each poll to advance the settle animation until the pager
            // reports idle.
            pager.computeScroll();
            return scroll[0] == ViewPager.SCROLL_STATE_IDLE;
        });
        // Removed so later swipes do not stack listeners on the pager.
        pager.removeOnPageChangeListener(settled);
    }

    private void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void swipingGoesToTheNextAndBackToThePreviousHost() {
        State.User me = app.savedSession();
        List<State.User> all = hosts(me);
        // At most ten hosts are used, the list's first page, which the carousel wraps around.
        List<State.User> hosts = all.subList(0, Math.min(all.size(), 10)); // the list's first page, which wraps
        for (State.User host : hosts) {
            // Distinct prices of 31, 42, 53 … let the tvDesc text identify each host. For example,
            // the host at index 2 costs 31 + 22 = 53.
            state.prices.put(host.uid, 31 + 11 * hosts.indexOf(host));
        }
        VideoGameActivity a = openCarousel(me);
        app.waitFor("the first host", () -> hosts.get(0).nickName.equals(shownHost(a)));
        int at = 0;
        // four forward (past the pager's last slot), back round the list past its first host, forward to it
        for (int i = 0; i < hosts.size() + 10; i++) {
            // With ten hosts the moves are 4 forward (index 4), then 15 back, wrapping to 9, then
            // 1 forward, ending on index 0. That is 20 swipes in all.
            int move = i < 4 || i == hosts.size() + 9 ? 1 : -1;
            swipe(a, move);
            // Adding the size before the modulo keeps the index non-negative: going back from 0
            // gives (0 − 1 + 10) % 10 = 9.
            State.User host = hosts.get(at = (at + move + hosts.size()) % hosts.size());
            app.waitFor("host " + at, () -> host.nickName.equals(shownHost(a)));
            assertEquals(String.valueOf(state.priceOf(host)), ((TextView) a.findViewById(R.id.tvDesc)).getText().toString());
        }
        state.cards.put(me.uid, state.priceOf(hosts.get(at))); // a minute's cards
        // The count is captured before the tap so the wait detects a new call. The newest entry
        // must pair caller and shown host.
        int placed = state.placedCalls.size();
        tap(a, R.id.ivBottomRight);
        app.waitFor("the call at the server", () -> state.placedCalls.size() > placed);
        assertArrayEquals(new String[] {me.uid, hosts.get(at).uid}, state.placedCalls.get(state.placedCalls.size() - 1));
    }

    @Test
    public void theCallGoesToTheShownHost() {
        State.User me = app.savedSession();
        VideoGameActivity a = openCarousel(me);
        State.User host = hosts(me).get(0);
        state.cards.put(me.uid, state.priceOf(host)); // a minute's cards
        app.waitFor("the first host", () -> host.nickName.equals(shownHost(a)));
        AppDriver.view(a, a.getString(R.string.btn_video_call));
        int placed = state.placedCalls.size();
        tap(a, R.id.ivBottomRight);
        app.waitFor("the call at the server", () -> state.placedCalls.size() > placed);
        assertArrayEquals(new String[] {me.uid, host.uid}, state.placedCalls.get(state.placedCalls.size() - 1));
        // After placing the call, the calling overlay is visible and its header names the host.
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_Calling).getVisibility());
        assertTrue(AppDriver.find(a.findViewById(R.id.itemCallingHeader), host.nickName) != null);
    }

    @Test
    public void anApprovedHostGoesOnlineAndOffline() {
        State.User me = app.savedSession();
        synchronized (state) {
            // Set under the lock before launch so the carousel opens with the user as a host.
            me.host = true;
        }
        VideoGameActivity a = openCarousel(me);
        app.waitFor("the own profile", () -> AppDriver.find(a.getWindow().getDecorView(), me.uid) != null);
        tap(a, R.id.ivNav);
        // The side menu is opened, then its host entry, and the bottom button then toggles online.
        // Its label flips to the offline action while online, and back.
        tap(a, R.id.layoutMaster);
        tap(a, R.id.ivBottomRight);
        app.waitFor("online", () -> AppDriver.find(a.getWindow().getDecorView(), a.getString(R.string.btn_offline)) != null);
        assertTrue(me.online);
        tap(a, R.id.ivBottomRight);
        app.waitFor("offline", () -> AppDriver.find(a.getWindow().getDecorView(), a.getString(R.string.btn_online)) != null);
        assertFalse(me.online);
    }

    @Test
    public void eachSideMenuEntryOpensItsPage() {
        State.User me = app.savedSession();
        synchronized (state) {
            me.host = true;
        }
        VideoGameActivity a = openCarousel(me);
        // Each pair links a side-menu view id to the activity class that tapping it must start.
        // Every iteration reopens the menu and finishes the page it opened.
        Object[][] entries = {
                {R.id.layoutHeader, VideoUserProfileActivity.class},
                {R.id.layoutMasterDiamond, WndMyDiamond.class},
                {R.id.layoutMasterLevel, VideoUserProfileLevelActivity.class},
                {R.id.layoutOtherSeting, VideoOtherSettingActivity.class},
                {R.id.layoutApplyCode, VideoExChangeCodeActivity.class},
                {R.id.layoutFollow, FriendListActivity.class},
                {R.id.btnMsg, VideoMessageActivity.class},
                {R.id.layoutAgent, WebActivity.class},
        };
        app.waitFor("the own profile", () -> AppDriver.find(a.getWindow().getDecorView(), me.uid) != null);
        for (Object[] entry : entries) {
            tap(a, R.id.ivNav);
            tap(a, (Integer) entry[0]);
            Activity page = app.next();
            assertEquals(entry[1], page.getClass());
            page.finish();
        }
    }

    @Test
    public void aNewerVersionIsOffered() {
        // The version is set high enough to be newer, with isForce "0". The changeLog carries the
        // same text for both languages, so the dialog shows "Faster calls" whichever one the app
        // picks.
        state.latestVersion = Map.of("version", "99.0", "packageUrl", "http://localhost/app.apk", "isForce", "0",
                "changeLog", "{\"en\":\"Faster calls\",\"zh\":\"Faster calls\"}");
        VideoGameActivity a = openCarousel(app.savedSession());
        app.waitFor("the update prompt", () -> ShadowDialog.getLatestDialog() != null);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(AppDriver.find(d.getWindow().getDecorView(), a.getString(R.string.found_new_version)) != null);
        assertTrue(AppDriver.find(d.getWindow().getDecorView(), "Faster calls") != null);
    }
}
