/*
 * Robolectric tests drive the app through AppDriver against an in-process backend whose State they
 * both seed and inspect. They cover what happens around and after a video call: the rating panel,
 * the rating a host receives, the result page, recharge flags, a virtual ring, call telemetry and
 * reporting the peer. Most tests build on connected, which grants camera and microphone and signs
 * in. It then has the server push a jump to the call page through jump, taps call, lets State
 * answer and waits for the chat layout. Several reads or writes of State that belong together are
 * made inside one synchronized (state) block, and tests wait on conditions with app.waitFor
 * instead of fixed pauses.
 */
package com.brarano.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.brarano.app.AppDriver.tap;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.brarano.app.AppDriver;
import com.brarano.app.config.ApiUrls;
import com.brarano.app.logic.videogame.LogicVGUserInfoMgr;
import com.brarano.app.logic.videogame.LogicVideoGameMgr;
import com.brarano.app.ui.PageNavigator;
import com.brarano.app.ui.ReportActivity;
import com.brarano.app.ui.ShowDialogActivity;
import com.brarano.app.ui.WebActivity;
import com.brarano.app.ui.videogame.CallChatActivity;
import com.brarano.app.ui.videogame.WndVideoGameResult;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.halolo.me.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import backend.State;

/** Rating after a call, call result, virtual call and recharge flags, call telemetry, report during a call. */
@RunWith(RobolectricTestRunner.class)
public class CallResultJobsTest {

    /**
     * JUnit builds a new instance for each test method, so every test gets its own AppDriver and
     * backend; state is that backend's model, which tests seed and then assert on.
     */
    private final AppDriver app = new AppDriver();
    private final State state = app.backend.state;

    @After
    public void close() {
        // Runs after every test, passed or failed, so the driver is released each time.
        app.close();
    }

    /** An online host free to call, from a community of this test, and cards for the user. */
    private State.User host(State.User me) {
        // One lock covers adding the community, the card count and the search, so State cannot
        // change between them.
        synchronized (state) {
            List<State.User> others = state.addCommunity();
            // Puts 500 under my uid in state.cards, replacing any earlier count.
            state.cards.put(me.uid, 500);
            // Takes the first user who is a host, online, callable by State's rule and not in a
            // call; get() fails the test at once if the community has none.
            return others.stream().filter(u -> u.host && u.online && state.callable(u) && state.activeCall(u) == null)
                    .findFirst().get();
        }
    }

    /** Waits until the server's jump (an attach on the next reply) has gone out. */
    private void jump(State.User me, String page, Map<String, String> args) {
        // A popup of type 3 whose jumpui names the page and its arguments is queued to go out with
        // my next reply from the server.
        state.queueAttach(me, Map.of("popup", Map.of("popup_type", "3", "jumpui", Map.of("page_id", page, "arguments", args))));
        // Each poll idles the main looper by 10 simulated seconds so the app's delayed work runs,
        // until State has no attach left pending for me.
        app.waitFor("the next reply's jump", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            return state.pendingAttachOf(me) == 0;
        });
        // Each app.next() takes the next started activity; the loop throws away screens until the
        // popup's ShowDialogActivity and does not end if none comes.
        while (!(app.next() instanceof ShowDialogActivity)) {
            // a screen the call's course brought up before it (the main page, back to the front)
        }
        // the popup's host jumps on
    }

    /** Signed in (camera and microphone allowed), the call page on the host's card (page call_chat); the user calls, the host answers. */
    private State.Call connected(State.User me, State.User host) {
        // Granted before launch; theCallReportsItsStreamAndItsEnd later expects both camera and
        // microphone reported as 1.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        app.launchSignedIn();
        // The type scan and the host's uid open the call page on that host's card.
        jump(me, "call_chat", Map.of("type", "scan", "user_id", host.uid));
        CallChatActivity a = (CallChatActivity) app.next();
        // Every host's nickname is handed to waitForCard as a name the card may show.
        List<String> hosts = new ArrayList<>();
        synchronized (state) {
            state.users.values().stream().filter(u -> u.host).forEach(u -> hosts.add(u.nickName));
        }
        app.waitForCard(a, hosts);
        // The bottom-right button places the call.
        tap(a.findViewById(R.id.ivBottomRight));
        app.waitFor("the call at the server", () -> state.activeCall(me) != null);
        State.Call c = state.activeCall(me); // to the chosen host, the one the page shows
        app.waitForCallOnPhone(c); // the host answers a call the phone has heard back of
        state.answer(c);
        // The call counts as connected once the chat layout is shown.
        app.waitFor("the connected call", () -> a.findViewById(R.id.ui_videogame_chat).isShown());
        return c;
    }

    /**
     * Fails with ClassCastException if the view is not a TextView, and with NullPointerException
     * if the id is absent.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The call events this user reported for this call, in order. */
    private List<String> events(State.User me, String gid) {
        // Each callEvents row is uid, gid, event; filtering keeps State's order, so the list is in
        // report order.
        synchronized (state) {
            return state.callEvents.stream().filter(r -> me.uid.equals(r[0]) && gid.equals(r[1])).map(r -> r[2])
                    .collect(Collectors.toList());
        }
    }

    /** Connects a call with a host, lets the host hang up, and picks praise tag "2" on the rating panel: that host. */
    private State.User praiseTagPickedAfterACall(State.User me) {
        State.Call c = connected(me, host(me));
        CallChatActivity a = (CallChatActivity) PageNavigator.getInstance().getCurrentActivity();
        // The host hanging up ends the call on my phone, which brings up the rating panel.
        state.hangUp(c, c.host);
        View tags = a.findViewById(R.id.hostPraiseDissLayout);
        // Waits for both the panel and tag 2 of set 1 for the host's gender, since the tags can
        // show after the panel does.
        app.waitFor("the rating panel", () -> a.findViewById(R.id.layoutJudgeMaster).isShown()
                && AppDriver.find(tags, state.judgeTag(1, c.host.gender, "2")) != null);
        // The tap goes to the tag text's parent, the view that takes the click.
        tap((View) AppDriver.find(tags, state.judgeTag(1, c.host.gender, "2")).getParent());
        return c.host;
    }

    @Test
    public void theUserRatesTheHostAfterTheCall() {
        State.User me = app.savedSession();
        State.User host = praiseTagPickedAfterACall(me);
        CallChatActivity a = (CallChatActivity) PageNavigator.getInstance().getCurrentActivity();
        ((RatingBar) a.findViewById(R.id.ratingbarJudge)).setRating(4);
        tap(a.findViewById(R.id.btnJudgeMaster));
        // The rating reaches State asynchronously; the first one from me is the one checked.
        app.waitFor("the rating", () -> state.ratings.stream().anyMatch(r -> r.from.equals(me.uid)));
        State.Rating rating = state.ratings.stream().filter(r -> r.from.equals(me.uid)).findFirst().get();
        assertEquals(host.uid, rating.to);
        assertEquals(4, rating.score);
        // Type 1 with the praise side kept; the tags list holds exactly tag 2's text.
        assertEquals("1", rating.type);
        assertEquals(List.of(state.judgeTag(1, host.gender, "2")), rating.tags);
    }

    @Test
    public void aPraiseTagPickedBeforeSwitchingToDissIsNotSent() {
        State.User me = app.savedSession();
        praiseTagPickedAfterACall(me);
        CallChatActivity a = (CallChatActivity) PageNavigator.getInstance().getCurrentActivity();
        // Switching to diss must drop tag 2, picked while praise was selected.
        tap(a.findViewById(R.id.radio_diss));
        tap(a.findViewById(R.id.btnJudgeMaster));
        app.waitFor("the rating", () -> state.ratings.stream().anyMatch(r -> r.from.equals(me.uid)));
        State.Rating rating = state.ratings.stream().filter(r -> r.from.equals(me.uid)).findFirst().get();
        // Type 0 is the diss side.
        assertEquals("0", rating.type);
        assertEquals(List.of(), rating.tags); // no diss tag was picked, and the praise tag's id went with it
    }

    @Test
    public void theHostSeesTheRatingItReceived() {
        State.User me = app.savedSession();
        State.User user;
        synchronized (state) {
            me.host = true;
            user = state.addCommunity().stream().filter(u -> !u.host).findFirst().get();
            state.cards.put(user.uid, 100);
            // A call from the user to me is made, connected and hung up by the user, leaving a
            // finished call on record before launch.
            State.Call c = state.newCall(user, me, false);
            state.connect(c);
            state.hangUp(c, user);
        }
        Activity main = app.launchSignedIn();
        // The rating comes after sign-in: score 4, type 1, tags 1 and 2 for my gender.
        state.rate(user, me, 4, "1", List.of(state.judgeTag(1, me.gender, "1"), state.judgeTag(1, me.gender, "2")));
        // Polls the latest dialog until it is the received-rating one, since another dialog may
        // show first.
        app.waitFor("the rating", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.ratingbarReceiveJudge) != null);
        Dialog received = ShadowDialog.getLatestDialog();
        assertEquals(user.nickName, text(received.getWindow().getDecorView(), R.id.user_nick));
        assertEquals(4f, ((RatingBar) received.findViewById(R.id.ratingbarReceiveJudge)).getRating(), 0f);
        View tags = received.findViewById(R.id.hostRecvTagLayout);
        assertTrue(AppDriver.find(tags, state.judgeTag(1, me.gender, "1")) != null);
        assertTrue(AppDriver.find(tags, state.judgeTag(1, me.gender, "2")) != null);
    }

    @Test
    public void theResultShowsTheTimeAndCostOfTheCallAndLeadsToTheGuidelines() {
        State.User me = app.savedSession();
        State.Call c = connected(me, host(me));
        synchronized (state) {
            state.pay(c, 1); // a second minute
        }
        state.hangUp(c, c.host);
        // Waiting until the phone is out of the call keeps the result page from being asked for
        // before the hang-up is handled.
        app.waitFor("the call's end", () -> !LogicVideoGameMgr.getSingleton().isInCall());
        // The newest call record is this call's.
        State.CallRecord record = state.calls.get(state.calls.size() - 1);
        jump(me, "video_game_result", Map.of());
        WndVideoGameResult page = (WndVideoGameResult) app.next();
        View result = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Two minutes show as time_format_min with 2, matching 2 * State.MINUTE seconds on record.
        assertEquals(page.getString(R.string.time_format_min, "2"), text(result, R.id.tvTime));
        assertEquals(2 * State.MINUTE, record.seconds);
        // Both sides show minus the diamonds; for example a price of 30 would give 60 diamonds,
        // shown as -60 = -60.
        assertEquals(-record.diamonds + " = " + -record.diamonds, text(result, R.id.tvTimeAward));
        assertEquals(2 * c.price, record.diamonds);
        // OK leads to a WebActivity whose url extra is the community guidelines.
        tap(result.findViewById(R.id.buttonOK));
        Activity guidelines = app.next();
        assertTrue(guidelines instanceof WebActivity);
        assertEquals(ApiUrls.COMMUNITY_GUIDELINES_URL, guidelines.getIntent().getStringExtra("url"));
    }

    @Test
    public void theRechargeFlagsReachTheProfileAfterSignIn() {
        State.User me = app.savedSession();
        synchronized (state) {
            // The first pack that is not VIP, so only the card flag should turn on.
            State.Pack cards = state.packs.stream().filter(p -> !p.vip).findFirst().get();
            // An order for that pack is created and settled with the purchase State builds from
            // its iosId, all before sign-in.
            state.settle(me, state.newOrder(me, cards).orderNo, state.playPurchase(cards.iosId));
        }
        app.launchSignedIn();
        // The profile can arrive after sign-in, so both its presence and the card flag are
        // awaited.
        app.waitFor("the flags", () -> LogicVGUserInfoMgr.getSingleton().getCurrentUserInfo() != null
                && profile().get("isRechargeCard").getAsBoolean());
        assertFalse(profile().get("isRechargeVip").getAsBoolean());
    }

    private static JsonObject profile() {
        // Gson turns the user info into JSON so the flags are read by their field names.
        return new Gson().toJsonTree(LogicVGUserInfoMgr.getSingleton().getCurrentUserInfo()).getAsJsonObject();
    }

    @Test
    public void aVirtualCallRingsAndEndsByItself() {
        State.User me = app.savedSession();
        State.User host = host(me);
        app.launchSignedIn();
        // Log size before the ring, so only later requests are searched.
        int requests = app.backend.log().size();
        State.Call c = state.ringVirtual(host, me);
        app.waitFor("the ring", () -> LogicVideoGameMgr.getSingleton().isInCall());
        assertTrue(LogicVideoGameMgr.getSingleton().getCurrentGame().isVirtalCall());
        // Five seconds short of DEFAULT_RING_TIME it still rings; six more, one past it, and the
        // call has ended by itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(LogicVideoGameMgr.DEFAULT_RING_TIME - 5));
        assertTrue(LogicVideoGameMgr.getSingleton().isInCall());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertFalse(LogicVideoGameMgr.getSingleton().isInCall());
        // it ended on the phone: no hang-up went to the server
        String hangUp = " " + ApiUrls.CALL_STATUS_URL.substring(ApiUrls.BASE_URL.length()) + " ";
        assertTrue(app.backend.log().subList(requests, app.backend.log().size()).stream().noneMatch(l -> l.contains(hangUp)));
        app.waitFor("the ring reported", () -> !events(me, c.gid).isEmpty());
        // is_get_call is the only event: the ring was reported, with no close.
        assertEquals(List.of("is_get_call"), events(me, c.gid));
        state.hangUp(c, me); // the stand-in drops the call it made up
    }

    /** The first stream state the user reported in this call: uid, gid, status, type, camera, microphone. */
    private String[] stream(State.User me, State.Call c) {
        synchronized (state) {
            // First matching row or null; the wait treats null as not yet reported.
            return state.streamReports.stream().filter(r -> me.uid.equals(r[0]) && c.gid.equals(r[1])).findFirst().orElse(null);
        }
    }

    @Test
    public void theCallReportsItsStreamAndItsEnd() {
        State.User me = app.savedSession();
        State.Call c = connected(me, host(me));
        app.waitFor("the stream state", () -> stream(me, c) != null);
        assertEquals("1", stream(me, c)[4]); // the camera and the microphone were allowed
        assertEquals("1", stream(me, c)[5]);
        state.hangUp(c, c.host);
        app.waitFor("the end reported", () -> !events(me, c.gid).isEmpty());
        // After the host hangs up, is_close_call is the only event for this call.
        assertEquals(List.of("is_close_call"), events(me, c.gid));
    }

    @Test
    public void theReportIconReportsTheOtherPerson() {
        State.User me = app.savedSession();
        State.Call c = connected(me, host(me));
        // The report icon on the call page opens ReportActivity.
        tap(PageNavigator.getInstance().getCurrentActivity().findViewById(R.id.ivReportChat));
        ReportActivity report = (ReportActivity) app.next();
        // Waits until State's first reason shows in tvName1, so the reasons have loaded before a
        // row is picked.
        app.waitFor("the reasons", () -> state.reportReasons.get(0).contentEquals(((TextView) report.findViewById(R.id.tvName1)).getText()));
        // The second reason row; its id reaches State as 2.
        tap(report.findViewById(R.id.ll_report_vew2));
        tap(report.findViewById(R.id.layoutReport));
        app.waitFor("the report", () -> state.reports.stream().anyMatch(r -> r.reporter.equals(me.uid)));
        State.Report sent = state.reports.stream().filter(r -> r.reporter.equals(me.uid)).findFirst().get();
        assertEquals(c.host.uid, sent.reported);
        assertEquals("2", sent.reason);
        // fromType is MODE_4, the mode the call page reports from.
        assertEquals(LogicVideoGameMgr.MODE_4, sent.fromType);
        // The call is ended so it does not outlast the test.
        state.hangUp(c, c.host);
    }
}
