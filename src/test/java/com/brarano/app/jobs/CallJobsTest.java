package com.brarano.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.brarano.app.AppDriver;
import com.brarano.app.logic.videogame.LogicVGMainMgr;
import com.brarano.app.logic.videogame.model.UserProfile;
import com.brarano.app.ui.MainTabActivity;
import com.brarano.app.ui.ShowDialogActivity;
import com.brarano.app.ui.videogame.CallChatActivity;
import com.brarano.app.ui.videogame.VideoCardPayActivity;
import com.halolo.me.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.State;

/** Paid calls to hosts, calls from hosts, more minutes during a call, games in a call. */
@RunWith(RobolectricTestRunner.class)
public class CallJobsTest {

    private final AppDriver app = new AppDriver();
    private final State state = app.backend.state;

    @After
    public void close() {
        app.close();
    }

    /** The first two hosts of the call page's carousel (women, online first), with their own prices; the user's cards. */
    private List<State.User> hosts(State.User me, int cards) {
        synchronized (state) {
            List<State.User> hosts = new ArrayList<>();
            state.addCommunity();
            for (State.User u : state.users.values()) {
                if (u.host && u.gender == 0 && state.callable(u)) {
                    hosts.add(u);
                }
            }
            hosts.sort((x, y) -> x.online != y.online ? (x.online ? -1 : 1) : x.uid.compareTo(y.uid));
            hosts = hosts.subList(0, 2);
            for (State.User u : hosts) {
                assertTrue(u.online);
                state.prices.put(u.uid, 30 + 20 * hosts.indexOf(u));
            }
            state.cards.put(me.uid, cards);
            return hosts;
        }
    }

    /** The server's jump to the call page on the host's card (page call_chat, as a notice opens it). */
    private CallChatActivity callPage(State.User me, State.User host) {
        state.queueAttach(me, Map.of("popup", Map.of("popup_type", "3", "jumpui", Map.of("page_id", "call_chat",
                "arguments", Map.of("type", "scan", "user_id", host.uid)))));
        app.waitFor("the next reply's jump", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            return state.pendingAttachOf(me) == 0;
        });
        // the popup's host is the newest screen started once the reply is handled; until then the newest is
        // what an earlier call brought up (the main page to the front on the answer, the camera's permission request)
        app.waitFor("the server's popup", () -> {
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return started != null && started.getComponent() != null
                    && ShowDialogActivity.class.getName().equals(started.getComponent().getClassName());
        });
        app.next(); // the popup's host, which jumps on
        CallChatActivity a = (CallChatActivity) app.next();
        shown(a, host);
        // the page's own host-list refresh (it asks again on coming to the front) lands after the pick
        List<UserProfile> list = LogicVGMainMgr.getInstance().getItems();
        app.backTo(a);
        app.waitFor("the page's host list", () -> LogicVGMainMgr.getInstance().getItems() != list);
        shown(a, host);
        return a;
    }

    /** Waits until the carousel's current page is the host's card. */
    private void shown(Activity a, State.User host) {
        app.waitForCard(a, List.of(host.nickName));
    }

    private static String text(Activity a, int id) {
        View v = a.findViewById(id);
        return v instanceof TextView ? ((TextView) v).getText().toString() : null;
    }

    private static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aPaidCallToEachOfTwoHostsRingsConnectsRunsAndEnds() {
        State.User me = app.savedSession();
        List<State.User> hosts = hosts(me, 500);
        app.launchSignedIn();
        int cards = 500;
        for (State.User host : List.of(hosts.get(1), hosts.get(0))) { // the list's second host first
            CallChatActivity a = callPage(me, host);
            tap(a, R.id.ivBottomRight);
            app.waitFor("the call at the server", () -> state.activeCall(host) != null);
            State.Call c = state.activeCall(host);
            assertEquals(me, c.user);
            assertEquals(View.VISIBLE, a.findViewById(R.id.layout_Calling).getVisibility());
            assertTrue(AppDriver.find(a.findViewById(R.id.itemCallingHeader), host.nickName) != null);
            assertEquals(a.getString(R.string.will_cost_after_accept, String.valueOf(state.priceOf(host))),
                    text(a, R.id.tvLevelCalling));

            app.waitForCallOnPhone(c); // the host answers a call the phone has heard back of
            state.answer(c); // the host's phone answers
            cards -= state.priceOf(host);
            String left = String.valueOf(cards);
            // the card count on the call is redrawn by the replies and notices around the answer: it settles on the balance
            app.waitFor("the connected call with the cards left", () -> a.findViewById(R.id.ui_videogame_chat).isShown()
                    && left.equals(text(a, R.id.tvCardNumChat)));
            assertEquals(cards, state.cardsOf(me));
            String start = text(a, R.id.tvTimeChat);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            assertTrue(start + " then " + text(a, R.id.tvTimeChat), text(a, R.id.tvTimeChat).compareTo(start) < 0);

            tap(a, R.id.ibCloseChat);
            AppDriver.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), a.getString(R.string.confirm)).performClick();
            app.waitFor("the call's end", () -> "ended".equals(c.status));
            assertNull(state.activeCall(host));
            State.CallRecord record = state.calls.get(state.calls.size() - 1);
            assertEquals(host.uid, record.callee);
            assertEquals(state.priceOf(host), record.diamonds);
            a.finish();
        }
    }

    @Test
    public void aBusyHostGivesTheBusyMessage() {
        State.User me = app.savedSession();
        State.User host = hosts(me, 500).get(0);
        State.User other;
        State.Call talk;
        synchronized (state) {
            other = state.users.values().stream().filter(u -> !u.host && u != me).findFirst().get();
            state.cards.put(other.uid, 500);
            talk = state.newCall(other, host, false);
            state.connect(talk); // the host talks with another user
        }
        app.launchSignedIn();
        CallChatActivity a = callPage(me, host);
        tap(a, R.id.ivBottomRight);
        app.waitFor("the busy message", () -> ShadowToast.showedToast(host.nickName + " is in another call, try one of these hosts"));
        assertEquals(other, state.activeCall(host).user);
        assertNull(state.activeCall(me));
        assertEquals(500, state.cardsOf(me));
        state.hangUp(talk, other);
    }

    @Test
    public void withoutCardsTheCallMeetsTheCardShop() {
        State.User me = app.savedSession();
        State.User host = hosts(me, 0).get(0);
        app.launchSignedIn();
        CallChatActivity a = callPage(me, host);
        tap(a, R.id.ivBottomRight);
        app.waitFor("the server's popup", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        app.next(); // the popup's host, which jumps on
        assertTrue(app.next() instanceof VideoCardPayActivity);
        assertNull(state.activeCall(host));
        assertEquals(0, state.cardsOf(me));
    }

    /** The host's ring, as the call page opens on it: the caller's name on the calling view. */
    private CallChatActivity ringing(State.User host) {
        app.waitFor("the ring", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });
        CallChatActivity a = (CallChatActivity) app.next();
        app.waitFor("the caller", () -> AppDriver.find(a.findViewById(R.id.calledView), host.nickName) != null);
        app.waitForCallStatus(); // the page's own, asked on coming on screen
        return a;
    }

    @Test
    public void twoHostsRingTheUserWhoAnswersOneAndDeclinesTheOther() {
        State.User me = app.savedSession();
        List<State.User> hosts = hosts(me, 500);
        MainTabActivity main = app.launchSignedIn();
        State.User first = hosts.get(0);
        state.ring(first, me);
        CallChatActivity a = ringing(first);
        State.Call c = state.activeCall(me);
        tap(a, R.id.ivBottomRightCalling); // answer
        app.waitFor("the connected call", () -> a.findViewById(R.id.ui_videogame_chat).isShown());
        assertEquals("connected", c.status);
        assertEquals(500 - c.price, state.cardsOf(me));
        state.hangUp(c, first);
        app.waitFor("the call's end", () -> !a.findViewById(R.id.ui_videogame_chat).isShown());

        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main); // covered by the call page
        State.User second = hosts.get(1); // rings while the user is still on the call page
        state.ring(second, me);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        a.finish();
        app.backTo(main); // the main screen again: the ringing call's page comes back
        tap(ringing(second), R.id.ivLeftCalling); // decline
        State.Call d = state.callList.get(state.callList.size() - 1);
        app.waitFor("the decline at the server", () -> "declined".equals(d.status));
        assertEquals(second, d.host);
        assertEquals(500 - c.price, state.cardsOf(me));
    }

    /** The user's call to the host, answered by the host: the connected call page. */
    private CallChatActivity answered(State.User me, State.User host) {
        CallChatActivity a = callPage(me, host);
        tap(a, R.id.ivBottomRight);
        app.waitFor("the call at the server", () -> state.activeCall(host) != null);
        app.waitForCallOnPhone(state.activeCall(host));
        state.answer(state.activeCall(host));
        app.waitFor("the running call", () -> a.findViewById(R.id.ui_videogame_chat).isShown() && seconds(a) > 0);
        return a;
    }

    private static int seconds(Activity a) {
        String[] t = text(a, R.id.tvTimeChat).split(":");
        return Integer.parseInt(t[0].trim()) * 60 + Integer.parseInt(t[1].trim());
    }

    /** "+time" on the call's timer: the dialog's confirm pays a minute. */
    private void addTime(CallChatActivity a) {
        tap(a, R.id.tvTimeChat);
        AppDriver.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), a.getString(R.string.confirm)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void addedTimeCostsCardsAndLengthensTheCall() {
        State.User me = app.savedSession();
        State.User host = hosts(me, 500).get(0);
        app.launchSignedIn();
        CallChatActivity a = answered(me, host);
        State.Call c = state.activeCall(me);
        int before = seconds(a);
        addTime(a);
        app.waitFor("the minute at the server", () -> c.minutes == 2);
        assertEquals(500 - 2 * c.price, state.cardsOf(me));
        app.waitFor("the longer call", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return seconds(a) > before + State.MINUTE - 5;
        });
        assertEquals(String.valueOf(state.cardsOf(me)), text(a, R.id.tvCardNumChat));
        state.hangUp(c, host);
    }

    @Test
    public void addedTimeWithTooFewCardsMeetsTheCardShop() {
        State.User me = app.savedSession();
        State.User host = hosts(me, 0).get(0);
        state.cards.put(me.uid, state.priceOf(host)); // the first minute only
        app.launchSignedIn();
        CallChatActivity a = answered(me, host);
        State.Call c = state.activeCall(me);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            continue; // the camera's permission request, which Robolectric grants
        }
        addTime(a);
        app.waitFor("the server's popup", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        app.next(); // the popup's host, which jumps on
        assertTrue(app.next() instanceof VideoCardPayActivity);
        assertEquals(1, c.minutes);
        assertEquals(0, state.cardsOf(me));
        state.hangUp(c, host);
    }
}
