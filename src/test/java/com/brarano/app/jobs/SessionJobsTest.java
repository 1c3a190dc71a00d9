/*
 * Session lifecycle tests: a saved session signs in again with a new token, a session the server
 * ended leads to the login page, the heartbeat follows the server's interval, and sign-out from
 * the settings or a sign-in elsewhere ends the session. Before each test the instance subscribes
 * to EventBus and counts answered sync commands. With the backend's heartbeat list, this shows
 * that a beat was both sent and answered. Time moves only when the test idles the main looper, so
 * heartbeat timing is counted in simulated seconds.
 */
package com.brarano.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.brarano.app.AppDriver;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.LogicAuth;
import com.brarano.app.ui.GoogleStartActivity;
import com.brarano.app.ui.MainTabActivity;
import com.brarano.app.ui.StartActivity;
import com.brarano.app.ui.videogame.VideoOtherSettingActivity;
import com.chatparty.io.ui.SplashActivity;
import com.halolo.me.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import backend.State;

/** Launch and automatic sign-in, heartbeat sync, sign-out and forced sign-out. */
@RunWith(RobolectricTestRunner.class)
public class SessionJobsTest {

    /**
     * JUnit 4 makes a new instance per test, so the driver and reply counter start fresh each
     * time.
     */
    private final AppDriver app = new AppDriver();
    private final State state = app.backend.state;

    /** The sync replies (command 27) the app has handled. */
    private final AtomicInteger syncReplies = new AtomicInteger();

    @Before
    public void listen() {
        // Registered before every test and unregistered in closeScreens, so each test counts only
        // its own replies.
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onAuthReply(LogicAuth.AuthMgrEvent event) {
        if (event.getCommandId() == 27) {
            syncReplies.incrementAndGet();
        }
    }

    @After
    public void closeScreens() {
        EventBus.getDefault().unregister(this);
        app.close();
    }

    private State.User savedSession() {
        return app.savedSession();
    }

    /** The launcher with a saved session: it signs in again and opens the main tabs. */
    private MainTabActivity launchSignedIn(State.User u) {
        // Token before launch: signing in again must replace it, and the backend must map the new
        // token to the same user.
        String oldToken = MeowApp.getInstance().getToken();
        MainTabActivity reached = app.launchSignedIn();
        assertTrue(MeowApp.isLoggedIn());
        assertNotEquals(oldToken, MeowApp.getInstance().getToken());
        synchronized (state) {
            assertEquals(u, state.userByToken(MeowApp.getInstance().getToken()));
        }
        return reached;
    }

    private static boolean isLoginPage(Activity a) {
        return a instanceof StartActivity || a instanceof GoogleStartActivity;
    }

    private int beats(State.User u) {
        return state.heartbeatsOf(u.uid).size();
    }

    @Test
    public void savedSessionSignsInAgain() {
        launchSignedIn(savedSession());
    }

    @Test
    public void savedSessionTheServerEndedOpensTheLoginPage() {
        State.User u = savedSession();
        synchronized (state) {
            state.closeSession(u);
        }
        app.open(SplashActivity.class);
        assertTrue(isLoginPage(app.next()));
        assertFalse(MeowApp.isLoggedIn());
        // After the server ended the session, the stored refresh token is the empty string.
        assertEquals("", MeowApp.getInstance().getRefreshToken());
    }

    @Test
    public void heartbeatKeepsTheIntervalTheServerGives() {
        State.User u = savedSession();
        // The backend's own interval is restored in finally, so other tests keep it whatever
        // happens here.
        long before = state.syncInterval;
        state.syncInterval = 30;
        try {
            launchSignedIn(u);
            app.waitFor("the first heartbeat's answer", () -> beats(u) >= 1 && syncReplies.get() >= 1);
            // the app's clock runs a second at a time until the next beat
            int[] seconds = {0};
            app.waitFor("the second heartbeat", () -> {
                // One second of simulated time per poll; the count at the second beat is the gap
                // in seconds after the first answer.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                seconds[0]++;
                return beats(u) >= 2;
            });
            // 30 s, not the app's own 5 min
            assertTrue("beat after " + seconds[0] + " s", seconds[0] >= 30 && seconds[0] < 60);
        } finally {
            state.syncInterval = before;
        }
    }

    @Test
    public void signOutFromTheSettingsEndsTheSession() {
        State.User u = savedSession();
        MainTabActivity main = launchSignedIn(u);
        String token = MeowApp.getInstance().getToken();
        button(main, "Me").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.ibSetting).performClick();
        Activity settings = app.next();
        assertTrue(settings instanceof VideoOtherSettingActivity);
        button(settings, "Log out").performClick();
        assertTrue(isLoginPage(app.next()));
        // a call that meets the ended session may open the login page before the sign-out's own reply
        app.waitFor("the main screen to close", main::isFinishing);
        assertFalse(MeowApp.isLoggedIn());
        synchronized (state) {
            assertNull(state.userByToken(token));
        }
    }

    @Test
    public void signedInElsewhereBringsBackTheLoginPage() {
        State.User u = savedSession();
        MainTabActivity main = launchSignedIn(u);
        app.waitFor("the first heartbeat's answer", () -> beats(u) >= 1 && syncReplies.get() >= 1);
        synchronized (state) {
            // A new session for the same user replaces the token the app holds, as a sign-in on
            // another device would.
            state.openSession(u);
        }
        // the next heartbeat carries the replaced token and gets 409
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(state.syncInterval + 1));
        assertTrue(isLoginPage(app.next()));
        assertTrue(main.isFinishing());
        assertFalse(MeowApp.isLoggedIn());
    }

    /**
     * Finds a view by its shown label.
     */
    private static View button(Activity a, String label) {
        return AppDriver.view(a, label);
    }
}
