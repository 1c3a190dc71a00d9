/*
 * Robolectric tests that drive the app through AppDriver against an in-process backend, whose
 * State each test seeds and then inspects. They cover random matching from the Find tab's Match
 * page, waiting in the queue when no host is free, the camera and microphone permission flow, and
 * the call history tabs. Each test takes a saved session and seeds State under its lock. It then
 * reaches the Match page through matchTab, taps views, and polls with app.waitFor until the screen
 * or State matches. app.next() hands over the activity most recently started, so the tap that
 * starts a page must come before it.
 */
package com.brarano.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.brarano.app.AppDriver.tap;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.provider.Settings;
import android.widget.FrameLayout;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brarano.app.AppDriver;
import com.brarano.app.logic.CameraMgr;
import com.brarano.app.logic.liveroom.player.LRTextureView;
import com.brarano.app.ui.CallHistoryFragment;
import com.brarano.app.ui.dialog.PermissionDialog;
import com.brarano.app.ui.videogame.CallHistoryActivity;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import ads.Interstitial;
import backend.State;

/** Random match, the Match tab's camera, call history. */
@RunWith(RobolectricTestRunner.class)
public class MatchJobsTest {

    /**
     * One driver per test instance; tests lock state while they seed or read several of its
     * fields, so each group of changes is seen as one step.
     */
    private final AppDriver app = new AppDriver();
    private final State state = app.backend.state;

    @After
    public void close() {
        app.close();
        // setNoFill is static, so the flag outlives this instance; resetting it keeps a later test
        // from starting with no ad fill.
        Interstitial.setNoFill(false);
    }

    /**
     * Casts the found view to TextView, so the id must name a TextView on the activity's current
     * layout.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A man with match on, with cards, signed in on the Find tab's Match page. */
    private MainTabActivity matchTab(State.User me, int cards) {
        // Seeding happens before launchSignedIn so the app sees the community, the gender value
        // and the card balance from its first requests.
        synchronized (state) {
            state.addCommunity();
            me.gender = 1;
            state.cards.put(me.uid, cards);
        }
        MainTabActivity main = app.launchSignedIn();
        tap(AppDriver.view(main, "Find"));
        // The Match tab button is tapped only once tvMatch is on screen; a tap on a view not yet
        // shown would not reach the page.
        app.waitFor("the Match tab", () -> main.findViewById(R.id.tvMatch) != null && main.findViewById(R.id.tvMatch).isShown());
        tap(main.findViewById(R.id.tab_match));
        // fLayout is the Match page's frame: tapping it starts matching, and the camera test
        // checks that it holds the camera view.
        app.waitFor("the Match page", () -> main.findViewById(R.id.fLayout) != null && main.findViewById(R.id.fLayout).isShown());
        return main;
    }

    @Test
    public void aMatchedHostShowsInThePageAnswersAndTheCallOpens() {
        State.User me = app.savedSession();
        MainTabActivity main = matchTab(me, 500);
        // Tapping the frame starts RandomMatchActivity, which app.next() picks up.
        tap(main.findViewById(R.id.fLayout));
        RandomMatchActivity match = (RandomMatchActivity) app.next();
        app.waitFor("the match", () -> state.activeCall(me) != null);
        State.Call c = state.activeCall(me);
        // The backend records the call's game id in matchCalls, which tells a match call from
        // other calls.
        assertTrue(state.matchCalls.contains(c.gid));
        app.waitFor("the matched host", () -> match.findViewById(R.id.layoutMatchUser).isShown());
        assertEquals(c.host.nickName, text(match, R.id.tv_nickname));
        assertTrue(RoomManager.getInstance().isCurrent(c.gid));
        // the app joins the game (cmd 185), the host answers: the call screen opens in its chat state
        app.waitFor("the answered call", () -> "connected".equals(c.status));
        // The call screen is started after a delay, so each poll moves the main looper on 100 ms.
        // It checks the application's and the match page's started-activity queues, since the
        // start may go through either context.
        app.waitFor("the call screen, a second after the answer", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null
                    || shadowOf(match).peekNextStartedActivity() != null;
        });
        CallChatActivity call = (CallChatActivity) app.next();
        app.waitFor("the connected call", () -> call.findViewById(R.id.ui_videogame_chat).isShown());
        // The balance drops by the call's price once, by the time the call is connected: from the
        // 500 seeded cards, 500 - c.price must remain.
        assertEquals(500 - c.price, state.cardsOf(me));
        app.waitForCallStatus(); // the page's own, asked on coming on screen
        // hung up: the call is kept as a match call
        tap(call.findViewById(R.id.ibCloseChat));
        // The hang-up asks for confirmation; the latest dialog's confirm button is found by its
        // text.
        tap(AppDriver.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), call.getString(R.string.confirm)));
        app.waitFor("the call's end", () -> "ended".equals(c.status));
        // The newest call record's source must be "2", the match source in called()'s list.
        assertEquals("2", state.callSources.get(state.calls.get(state.calls.size() - 1)));
    }

    @Test
    public void withNoHostFreeTheUserWaitsInTheQueueUntilLeaving() {
        State.User me = app.savedSession();
        MainTabActivity main = matchTab(me, 40);
        // Blocking every host that freeHosts returns for me leaves matching with no candidate, so
        // the user stays queued.
        synchronized (state) {
            for (State.User u : state.freeHosts(me)) {
                state.block(me, u); // no host is free for me
            }
        }
        tap(main.findViewById(R.id.fLayout));
        RandomMatchActivity match = (RandomMatchActivity) app.next();
        app.waitFor("the queue", () -> state.matchQueue.contains(me));
        // The log size taken here marks where the requests made after this point begin.
        int polls = app.backend.log().size();
        // Moving the main looper 5 seconds on fires the page's timed poll, which must show up as a
        // GET /api/call/record after the mark.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        app.waitFor("the 5-second poll", () -> app.backend.log().subList(polls, app.backend.log().size())
                .stream().anyMatch(l -> l.startsWith("GET /api/call/record")));
        assertNull(state.activeCall(me));
        assertFalse(match.findViewById(R.id.layoutMatchUser).isShown());

        // the card counter opens the recharge page
        app.waitFor("the card counter", () -> String.valueOf(state.cardsOf(me)).equals(text(match, R.id.tvCardNumChat))
                && match.findViewById(R.id.layoutCardView).isShown());
        tap(match.findViewById(R.id.layoutCardView));
        Activity pay = app.next();
        assertEquals(VideoCardPayActivity.class, pay.getClass());
        pay.finish();

        // no ad to show: back leaves at once, and the server takes the user out of the queue
        Interstitial.setNoFill(true);
        tap(match.findViewById(R.id.llBack));
        assertTrue(match.isFinishing());
        app.waitFor("the queue left", () -> !state.matchQueue.contains(me));
    }

    @Test
    public void theMatchTabAsksForCameraAndMicrophoneThenShowsTheCamera() {
        State.User me = app.savedSession();
        ShadowApplication phone = shadowOf(RuntimeEnvironment.getApplication());
        // Both permissions are denied before the Match page opens, so the page finds them missing
        // and shows its own prompt.
        phone.denyPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        MainTabActivity main = matchTab(me, 0);
        FrameLayout frame = main.findViewById(R.id.fLayout);
        // no permission yet: the app's prompt, whose confirm opens the system settings
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt instanceof PermissionDialog && prompt.isShowing());
        // Until permission is granted, the frame's first child is not the camera view.
        assertFalse(frame.getChildAt(0) instanceof LRTextureView);
        tap(AppDriver.find(prompt.getWindow().getDecorView(), main.getString(R.string.confirm)));
        // The prompt's confirm starts the settings page for a result; the started intent is what
        // the test hands back below.
        Intent settings = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());

        // allowed there; back in the app the camera shows
        phone.grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // Granting first and then delivering the result stands for the user coming back from
        // settings; the page then adds the camera view and closes the prompt.
        shadowOf(main).receiveResult(settings, Activity.RESULT_OK, null);
        app.waitFor("the camera", () -> frame.getChildAt(0) instanceof LRTextureView && frame.getChildAt(0).isShown());
        assertFalse(prompt.isShowing());
        LRTextureView camera = (LRTextureView) frame.getChildAt(0);
        // The test calls the surface listener itself with a 480 by 640 texture, after which
        // CameraMgr must report a preview width above zero.
        camera.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 480, 640);
        assertTrue(CameraMgr.getInstance().getPreviewSize().getPreviewWith() > 0);

        // "match log": the call history
        tap(main.findViewById(R.id.ivMatchLog));
        assertEquals(CallHistoryActivity.class, app.next().getClass());
    }

    /** A call of another user to me, listed under the source (1 list, 2 match, 3 chat). */
    private State.CallRecord called(State.User me, String name, int seconds, String source) {
        // Adds a new user who calls me, and takes the last record in calls as the one just made.
        // The lock keeps any other record from landing in between. A call of 0 seconds, as with
        // Nina below, is the one the missed filter keeps.
        synchronized (state) {
            State.User u = state.newUser();
            u.nickName = name;
            state.call(u, me, seconds, seconds / 2);
            State.CallRecord r = state.calls.get(state.calls.size() - 1);
            state.callSources.put(r, source);
            return r;
        }
    }

    /** My call history of a source ("0" all), newest first, as the server holds it. */
    private List<String> history(State.User me, String source) {
        List<String> names = new ArrayList<>();
        synchronized (state) {
            for (int i = state.calls.size() - 1; i >= 0; i--) {
                State.CallRecord c = state.calls.get(i);
                boolean mine = c.caller.equals(me.uid) || c.callee.equals(me.uid);
                if (mine && !state.deletedBy(me, c) && ("0".equals(source) || source.equals(state.callSources.get(c)))) {
                    names.add(state.users.get(c.caller.equals(me.uid) ? c.callee : c.caller).nickName);
                }
            }
        }
        return names;
    }

    /** The shown tab's list rows. */
    private static RecyclerView list(CallHistoryActivity page) {
        // Only the fragment that is not hidden and has a view counts, so the rows come from the
        // tab on screen; with none, null is returned.
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof CallHistoryFragment && !f.isHidden() && f.getView() != null) {
                RecyclerView list = f.getView().findViewById(R.id.recyclerView);
                // Measuring and laying out at 480 by 4000 makes the list create its row views
                // without a real window; 4000 is tall enough for every row these tests seed.
                list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 480, 4000);
                return list;
            }
        }
        return null;
    }

    /**
     * Reads only rows the list has laid out as children; an absent list gives an empty result.
     */
    private static List<String> rows(CallHistoryActivity page) {
        List<String> names = new ArrayList<>();
        RecyclerView list = list(page);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tvName)).getText().toString());
        }
        return names;
    }

    @Test
    public void callHistoryTabsListMyCallsByKindAndDeleteTheChosenRows() {
        State.User me = app.savedSession();
        // Four calls with sources 1, 2, 2, 3, so history(me, "0") is Zoe, Nina, Rita, Lena, newest
        // first.
        called(me, "Lena", 120, "1");
        called(me, "Rita", 60, "2");
        called(me, "Nina", 0, "2");
        called(me, "Zoe", 180, "3");
        MainTabActivity main = matchTab(me, 0);
        tap(main.findViewById(R.id.ivMatchLog));
        CallHistoryActivity page = (CallHistoryActivity) app.next();
        List<String> all = history(me, "0");
        app.waitFor("all my calls " + all, () -> rows(page).equals(all));

        tap(page.findViewById(R.id.radio_history_match));
        app.waitFor("the match calls", () -> rows(page).equals(history(me, "2")));
        // The match tab holds the two source "2" calls, newest first: Nina, then Rita.
        assertEquals(Arrays.asList("Nina", "Rita"), rows(page));
        // the filter: missed calls only
        tap(page.findViewById(R.id.tv_filter));
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tap(AppDriver.find(popup, page.getString(R.string.missed)));
        // The missed filter keeps only Nina, the 0-second call.
        app.waitFor("the missed match call", () -> rows(page).equals(Collections.singletonList("Nina")));
        tap(page.findViewById(R.id.tv_filter));
        popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tap(AppDriver.find(popup, page.getString(R.string.all)));
        app.waitFor("the match calls again", () -> rows(page).size() == 2);

        // a long press starts deleting; two rows chosen and deleted
        tap(page.findViewById(R.id.radio_history_all));
        app.waitFor("all my calls", () -> rows(page).equals(all));
        // The long press on row 0 enters delete mode. The taps then choose rows 0 and 2, Zoe and
        // Rita, so Nina and Lena (all.get(1), all.get(3)) remain.
        list(page).getChildAt(0).performLongClick();
        tap(list(page).getChildAt(0));
        tap(list(page).getChildAt(2));
        View delete = AppDriver.view(page, "Delete");
        tap(delete);
        app.waitFor("the calls gone at the server", () -> history(me, "0").size() == all.size() - 2);
        assertEquals(Arrays.asList(all.get(1), all.get(3)), history(me, "0"));
        app.waitFor("the rows gone", () -> rows(page).equals(history(me, "0")));
        // Once deleting is done, the delete button is no longer shown.
        assertFalse(delete.isShown());
    }
}
