package com.brarano.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.brarano.app.AppDriver;
import com.brarano.app.logic.room2.RoomManager;
import com.brarano.app.ui.MainTabActivity;
import com.brarano.app.ui.videogame.CallChatActivity;
import com.brarano.app.ui.videogame.RandomMatchActivity;
import com.brarano.app.ui.videogame.VideoCardPayActivity;
import com.halolo.me.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import backend.State;

/** E7 random match, E8 the Match tab's camera, E9 call history. */
@RunWith(RobolectricTestRunner.class)
public class MatchJobsTest {

    private final AppDriver app = new AppDriver();
    private final State state = app.backend.state;

    @After
    public void close() {
        app.close();
    }

    private static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A man with match on, with cards, signed in on the Find tab's Match page. */
    private MainTabActivity matchTab(State.User me, int cards) {
        synchronized (state) {
            state.addCommunity();
            me.gender = 1;
            state.cards.put(me.uid, cards);
        }
        MainTabActivity main = app.launchSignedIn();
        tap(AppDriver.view(main, "Find"));
        app.waitFor("the Match tab", () -> main.findViewById(R.id.tvMatch) != null && main.findViewById(R.id.tvMatch).isShown());
        tap(main.findViewById(R.id.tab_match));
        app.waitFor("the Match page", () -> main.findViewById(R.id.fLayout) != null && main.findViewById(R.id.fLayout).isShown());
        return main;
    }

    // ---- E7

    @Test
    public void aMatchedHostShowsInThePageAnswersAndTheCallOpens() {
        State.User me = app.savedSession();
        MainTabActivity main = matchTab(me, 500);
        tap(main.findViewById(R.id.fLayout));
        RandomMatchActivity match = (RandomMatchActivity) app.next();
        app.waitFor("the match", () -> state.activeCall(me) != null);
        State.Call c = state.activeCall(me);
        assertTrue(state.matchCalls.contains(c.gid));
        app.waitFor("the matched host", () -> match.findViewById(R.id.layoutMatchUser).isShown());
        assertEquals(c.host.nickName, text(match, R.id.tv_nickname));
        assertTrue(RoomManager.getInstance().isCurrent(c.gid));
        // the app joins the game (cmd 185), the host answers: the call screen opens in its chat state
        app.waitFor("the answered call", () -> "connected".equals(c.status));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500)); // the page opens a second later
        CallChatActivity call = (CallChatActivity) app.next();
        app.waitFor("the connected call", () -> call.findViewById(R.id.ui_videogame_chat).isShown());
        assertEquals(500 - c.price, state.cardsOf(me));
    }
}
