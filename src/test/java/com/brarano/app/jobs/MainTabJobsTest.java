/*
 * Robolectric tests that drive the signed-in main tab screen against the in-process backend's
 * State. The tab tests click each tab through tap(), which counts only log lines written after the
 * click and returns the visible non-pager fragment, so each check covers the page class, a text on
 * screen and the page's first request. The navigation tests queue an "attach" popup in State, then
 * call nextSync() to run the looper clock until the sync reply starts a screen. The intent that
 * screen starts is then read from the application shadow. Each test gets its own AppDriver, which
 * is closed afterwards.
 */
package com.brarano.app.jobs;

import static com.brarano.app.AppDriver.jumpui;
import static com.brarano.app.AppDriver.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.brarano.app.AppDriver;
import com.brarano.app.config.ApiUrls;
import com.brarano.app.ui.MainTabActivity;
import com.brarano.app.ui.ShowDialogActivity;
import com.brarano.app.ui.UserProfileActivity;
import com.brarano.app.ui.main.DiscoverFragment;
import com.brarano.app.ui.main.DynamicFragment;
import com.brarano.app.ui.main.FastModeFragment;
import com.brarano.app.ui.main.FindFragment;
import com.brarano.app.ui.main.MeFragment;
import com.brarano.app.ui.main.MessageFragment;
import com.brarano.app.ui.videogame.CallChatActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.URI;
import java.time.Duration;
import java.util.List;

import backend.State;

/** Main tab shell, server-driven navigation (popups a server reply carries in "attach"). */
@RunWith(RobolectricTestRunner.class)
public class MainTabJobsTest {

    /**
     * JUnit builds a new instance for each test, so each test starts with its own driver and
     * backend.
     */
    private final AppDriver app = new AppDriver();
    /**
     * The tests change this State only inside synchronized(state), the same lock they hold when
     * reading it.
     */
    private final State state = app.backend.state;

    @After
    public void close() {
        // Runs after every test, passing or failing, so no driver outlives its test.
        app.close();
    }

    @Test
    public void eachTabShowsItsPageAndStartsItsLoad() {
        State.User me = app.savedSession();
        MainTabActivity main = app.launchSignedIn();
        app.waitForOwnProfile();
        // The saved session here is not a host, so the tab bar has no Fast mode tab;
        // onlyAHostGetsTheFastModeTab sets host first.
        assertNull(AppDriver.find(main.getWindow().getDecorView(), "Fast mode"));

        // Discover is the page shown right after launch, before any tab is tapped.
        assertTrue(shown(main) instanceof DiscoverFragment);
        assertNotNull(AppDriver.view(main, "Verify"));
        // A null text or url skips that check: "Find" waits only for "Hot" to appear.
        assertTrue(tap(main, "Find", "Hot", null) instanceof FindFragment);
        assertTrue(tap(main, "Chat", "New recharge users", ApiUrls.SAVE_LIST_URL) instanceof MessageFragment);
        assertTrue(tap(main, "Dynamic", null, ApiUrls.PAGED_FILTER_URL) instanceof DynamicFragment);
        // The Me page's request is the user's own, so its path ends in the uid.
        assertTrue(tap(main, "Me", "ID:" + me.uid, ApiUrls.USER_ACTION_URL + me.uid) instanceof MeFragment);
        assertNotNull(AppDriver.view(main, "Ann"));
        assertTrue(tap(main, "Discover", "Verify", null) instanceof DiscoverFragment);
    }

    @Test
    public void onlyAHostGetsTheFastModeTab() {
        State.User me = app.savedSession();
        synchronized (state) {
            // Set before launch so the app sees a host from its first load.
            me.host = true;
        }
        MainTabActivity main = app.launchSignedIn();
        app.waitFor("the fast mode tab", () -> AppDriver.find(main.getWindow().getDecorView(), "Fast mode") != null);
        assertTrue(tap(main, "Fast mode", "Fast mode off", ApiUrls.configUrlNew) instanceof FastModeFragment);
    }

    @Test
    public void aServerPopupOpensThePageItNamesWithItsArguments() {
        State.User me = app.savedSession();
        List<State.User> others;
        synchronized (state) {
            others = state.addCommunity();
        }
        State.User lily = others.get(0);
        MainTabActivity main = app.launchSignedIn();
        // popup_type "2" shows a dialog with a title, a text and one button whose jumpui opens
        // Lily's profile.
        state.queueAttach(me, map("popup", map("popup_type", "2", "title", "New host", "text", "Meet Lily",
                "buttons", new Object[]{map("text", "See her", "jumpui", jumpui("profile", "uid", lily.uid))})));
        // the next sync's reply carries it
        assertTrue(nextSync() instanceof ShowDialogActivity);
        // Zero means the sync reply took the queued popup, so it will not be shown again.
        assertEquals(0, state.pendingAttachOf(me));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(AppDriver.find(dialog, "Meet Lily"));
        AppDriver.find(dialog, "See her").performClick();
        Activity profile = app.next();
        assertTrue(profile instanceof UserProfileActivity);
        app.waitFor("Lily's profile", () -> AppDriver.find(profile.getWindow().getDecorView(), "Lily") != null);

        // "back" closes the page the user is on
        state.queueAttach(me, map("popup", map("popup_type", "3", "jumpui", jumpui("back"))));
        nextSync();
        assertTrue(profile.isFinishing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void serverJumpsToTheDialerStoreShareAndWaitingCalls() {
        State.User me = app.savedSession();
        app.launchSignedIn();
        // Each row pairs a jumpui with the intent it should start, as "action data-or-text", or
        // null when nothing starts. For example, the store row expects ACTION_VIEW with the market
        // details link for the package.
        Object[][] jumps = {
                {jumpui("no_such_page"), null},
                {jumpui("local", "call", "+15550100"), Intent.ACTION_DIAL + " tel:+15550100"},
                {jumpui("appstore", "and_package", "com.halolo.me"), Intent.ACTION_VIEW + " market://details?id=com.halolo.me"},
                {jumpui("system_share", "content", "Come and chat"), Intent.ACTION_SEND + " Come and chat"},
        };
        for (Object[] j : jumps) {
            state.queueAttach(me, map("popup", map("popup_type", "3", "jumpui", j[0])));
            assertTrue(nextSync() instanceof ShowDialogActivity);
            // Reads the intent started after the dialog screen that nextSync took; for the unknown
            // page there is none, which gives null.
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Uses the data URI when there is one, else EXTRA_TEXT, so the share row compares
            // "android.intent.action.SEND Come and chat".
            assertEquals(j[1], started == null ? null : started.getAction() + " "
                    + (started.getData() != null ? started.getData() : started.getStringExtra(Intent.EXTRA_TEXT)));
        }
        // waitCall: the main screen, which opens the call screen waiting for calls
        state.queueAttach(me, map("popup", map("popup_type", "3", "jumpui", jumpui("waitCall"))));
        assertTrue(nextSync() instanceof ShowDialogActivity);
        // waitCall first brings up the main screen; only the start after it is the call screen.
        assertTrue(app.next() instanceof MainTabActivity);
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CallChatActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("inOrder", call.getStringExtra("type"));
    }

    /** Lets the app's clock run to its next sync and opens the screen that the reply starts. */
    private Activity nextSync() {
        // ten seconds at a time: the last reply may still move the waiting beat
        app.waitFor("the next sync's popup", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });
        // The loop above only peeks at the pending start; this takes it and returns its activity.
        return app.next();
    }

    /** Taps a tab and waits for its page to show the text and to send its first request. */
    private Fragment tap(MainTabActivity main, String label, String text, String url) {
        // Log lines from before the click are left out, so an earlier request to the same path
        // cannot satisfy the wait.
        int before = app.backend.log().size();
        AppDriver.view(main, label).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the URL's path is matched, between a space and " -> ", so a host or query in the
        // URL does not matter.
        String request = url == null ? null : " " + URI.create(url).getPath() + " -> ";
        app.waitFor(label + " page", () -> (text == null || AppDriver.find(main.getWindow().getDecorView(), text) != null)
                && (request == null || app.backend.log().subList(before, app.backend.log().size()).stream()
                .anyMatch(l -> l.contains(request))));
        return shown(main);
    }

    /**
     * Returns the first visible fragment in the manager's order, or null if none is visible.
     */
    private static Fragment shown(MainTabActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // the Discover pager's pages are there too, under the pager's tags
            if (f.isVisible() && !String.valueOf(f.getTag()).startsWith("android:switcher:")) {
                return f;
            }
        }
        return null;
    }
}
