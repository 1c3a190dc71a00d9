package com.brarano.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static com.brarano.app.AppDriver.tap;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.Message;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.brarano.app.AppDriver;
import com.brarano.app.config.ApiUrls;
import com.brarano.app.logic.videogame.LogicVGRoomMgr;
import com.brarano.app.logic.videogame.LogicVGTask;
import com.brarano.app.logic.videogame.LogicVideoGameMgr;
import com.brarano.app.ui.MainTabActivity;
import com.brarano.app.ui.adapter.live.LiveModeUserAdapter;
import com.brarano.app.ui.main.MainBaseFragment;
import com.brarano.app.ui.videogame.CallChatActivity;
import com.brarano.app.ui.videogame.FastModeActivity;
import com.brarano.app.ui.videogame.LiveModeActivity;
import com.halolo.me.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.State;

/** Go live, fast mode, match priority, daily task and check-in, rewards banner. */
@RunWith(RobolectricTestRunner.class)
public class LiveAndTaskJobsTest {

    private final AppDriver app = new AppDriver();
    private final State state = app.backend.state;

    /** Task lists (cmd 221) that the app has had answered while the test listens. */
    private int taskLists;

    @Subscribe
    public void onTaskList(LogicVGTask.VGTaskMgrEvent event) {
        if (event.getCommandId() == 221) {
            taskLists++;
        }
    }

    @After
    public void close() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        app.close();
    }

    private static String text(View root, int id) {
        View v = root == null ? null : root.findViewById(id);
        return v instanceof TextView ? ((TextView) v).getText().toString() : null;
    }

    /** A host who takes calls, signed in on the main tabs. */
    private State.User host() {
        State.User me = app.savedSession();
        synchronized (state) {
            me.host = true;
            me.nickName = "Host" + me.uid;
            state.setAnswering(me, true);
        }
        return me;
    }

    /** The tab bar's "Fast mode" (Discover's mode panel has one too). */
    private void fastModeTab(MainTabActivity main) {
        View bar = (View) AppDriver.view(main, "Me").getParent();
        app.waitFor("the fast mode tab", () -> AppDriver.find(bar, "Fast mode") != null);
        tap(AppDriver.find(bar, "Fast mode"));
    }

    /** The host turns fast mode on from its tab and waits in her room. */
    private FastModeActivity fastMode(State.User me) {
        MainTabActivity main = app.launchSignedIn();
        fastModeTab(main);
        app.waitFor("the fast mode button", () -> AppDriver.find(main.getWindow().getDecorView(),
                main.getString(R.string.fast_mode_off)) != null);
        tap(AppDriver.view(main, main.getString(R.string.fast_mode_off)));
        FastModeActivity fast = (FastModeActivity) app.next();
        // the app has the room's answer too: a call of the room is started without a tap only once the app is in it
        app.waitFor("in the room", () -> inRoom(me) && LogicVGRoomMgr.getInstance().isInRoom());
        return fast;
    }

    private boolean inRoom(State.User me) {
        synchronized (state) {
            return state.fastRooms.containsKey(me.uid);
        }
    }

    private View dialog(FragmentActivity a) {
        DialogFragment d = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("task_dialog");
        return d == null || d.getDialog() == null ? null : d.getDialog().getWindow().getDecorView();
    }

    private static RecyclerView newList(MainTabActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainBaseFragment && f.getView() != null) {
                return f.getView().findViewById(R.id.recyclerView);
            }
        }
        return null;
    }

    @Test
    public void fastModeTabShowsThePriorityListWithTheHostsFigures() {
        State.User me = host();
        int gifts = 0;
        int renewals = 0;
        synchronized (state) {
            me.verified = true;
            List<State.User> others = state.addCommunity();
            state.gift(others.get(6), me, 50);
            state.gift(others.get(7), me, 30);
            state.call(others.get(6), me, 60, 20);
            state.call(others.get(6), me, 60, 20);
            List<String> callers = new ArrayList<>();
            for (State.CallRecord c : state.calls) {
                if (c.callee.equals(me.uid)) {
                    renewals += callers.contains(c.caller) ? 1 : 0;
                    callers.add(c.caller);
                }
            }
            for (State.Gift g : state.gifts) {
                gifts += g.to.equals(me.uid) ? 1 : 0;
            }
        }
        MainTabActivity main = app.launchSignedIn();
        fastModeTab(main);
        String desc = main.getString(R.string.match_rank_list_desc, String.valueOf(gifts), String.valueOf(renewals));
        app.waitFor("the tab's page", () -> main.getSupportFragmentManager().findFragmentByTag("fastmode") != null);
        View root = main.getSupportFragmentManager().findFragmentByTag("fastmode").getView();
        app.waitFor("the priority list", () -> desc.equals(text(root, R.id.tv_priority_desc)));
        assertEquals(main.getString(R.string.not_normal_match_queue), text(root, R.id.tv_normal_desc));
        assertEquals(View.VISIBLE, root.findViewById(R.id.iv_priority_select).getVisibility());
        assertEquals(String.valueOf(gifts), text(root, R.id.tv_gift_count));
    }

    @Test
    public void taskTipOpensFastModeWhereTheDailyTaskRunsAndATaskPays() {
        State.User me = host();
        synchronized (state) {
            state.taskSeconds = 100;
        }
        MainTabActivity main = app.launchSignedIn();
        EventBus.getDefault().register(this);
        int asked = app.backend.log().size();
        app.waitFor("the socket", () -> state.socketOpen(me));
        // the server's tip pops up; "go" opens fast mode
        state.taskNotice(me, "taskTip", "text", "Earn in fast mode");
        app.waitFor("the tip", () -> "Earn in fast mode".equals(text(dialog(main), R.id.tvMsg)));
        tap(dialog(main).findViewById(R.id.tvGo));
        Activity fast = app.next();
        assertSame(FastModeActivity.class, fast.getClass());
        app.waitFor("in the room", () -> inRoom(me));
        // the daily task's hours and the 7-day strip with the diamonds of each day
        app.waitFor("the task", () -> (state.taskStart + "-" + state.taskEnd + "/DAY").equals(text(fast.getWindow().getDecorView(), R.id.tvTaskTitle)));
        LinearLayout days = fast.findViewById(R.id.days_list);
        assertEquals(state.checkInDiamonds.length, days.getChildCount());
        for (int i = 0; i < days.getChildCount(); i++) {
            assertEquals(String.valueOf(state.checkInDiamonds[i]), text(days.getChildAt(i), R.id.tv_diamond));
        }
        // the timer runs while in the room
        ProgressBar bar = fast.findViewById(R.id.pbTask);
        int start = bar.getProgress();
        app.waitFor("the timer", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return bar.getProgress() > start;
        });

        // the app has every task list it asked for in the room: one answered before the task is done but
        // handled after its notice would show the task not done
        String lists = "GET " + String.format(ApiUrls.GROUP_URL, LogicVGRoomMgr.getInstance().getGid())
                .substring(ApiUrls.BASE_URL.length()) + " ";
        app.waitFor("the task list", () -> taskLists > 0 && taskLists == app.backend.log()
                .subList(asked, app.backend.log().size()).stream().filter(l -> l.startsWith(lists)).count());
        // the stand-in marks a task done: its diamonds reach State and the task list shows it done
        int before = state.balanceOf(me);
        synchronized (state) {
            state.finishTask(me, "t1");
        }
        assertEquals(before + Integer.parseInt(state.fastTasks.get(0)[2]), state.balanceOf(me));
        app.waitFor("the task icon", () -> fast.findViewById(R.id.ivTask).getVisibility() == View.VISIBLE);
        tap(fast.findViewById(R.id.ivTask));
        app.waitFor("the task list", () -> dialog((FragmentActivity) fast) != null);
        RecyclerView list = dialog((FragmentActivity) fast).findViewById(R.id.rlTask);
        app.waitFor("the task done", () -> list.getChildCount() > 0
                && fast.getString(R.string.done).equals(text(list.getChildAt(0), R.id.tvDone)));
        tap(fast.findViewById(R.id.ivClose));
        app.waitFor("out of the room", () -> !inRoom(me));
    }

    @Test
    public void rewardsBannerShowsTheHostsRankAndOpensItsRules() {
        State.User me = host();
        int rank;
        synchronized (state) {
            state.gift(state.addCommunity().get(6), me, state.rankTargets[1] + 5);
            int today = state.diamondsEarned(me.uid, State.startOfDay(0));
            rank = 1;
            while (rank < state.rankTargets.length && today >= state.rankTargets[rank]) {
                rank++;
            }
        }
        MainTabActivity main = app.launchSignedIn();
        tap(AppDriver.view(main, "New"));
        app.waitFor("the new list", () -> newList(main) != null);
        RecyclerView list = newList(main);
        app.waitFor("the banner", () -> list.findViewHolderForAdapterPosition(0) != null
                && text(list.findViewHolderForAdapterPosition(0).itemView, R.id.tv_rank) != null
                && !text(list.findViewHolderForAdapterPosition(0).itemView, R.id.tv_today_earned).isEmpty());
        View banner = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(String.valueOf(rank), text(banner, R.id.tv_rank));
        assertEquals(String.valueOf(state.rankTargets[2]), text(banner, R.id.tv_rank_3_target));
        tap(banner);
        Activity web = app.next();
        assertEquals(ApiUrls.m2, web.getIntent().getStringExtra("url"));
    }

    @Test
    public void fastModeWaitsWithTheCameraAndTakesOutAHostWhoseFaceIsNotSeen() {
        State.User me = host();
        FastModeActivity fast = fastMode(me);
        // the camera's preview is on the screen while she waits; the task strip shows
        ViewGroup video = fast.findViewById(R.id.flVideo);
        app.waitFor("the preview", () -> video.getChildCount() > 0 && video.getChildAt(0) instanceof TextureView);
        app.waitFor("the strip", () -> ((ViewGroup) fast.findViewById(R.id.days_list)).getChildCount() == state.checkInDiamonds.length);
        // no face seen (the detector finds none): first the tip, then she is taken out of the room
        View noFace = fast.findViewById(R.id.rlNoface);
        app.waitFor("the no-face tip", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return noFace.getVisibility() == View.VISIBLE;
        });
        app.waitFor("out of the room", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return fast.isFinishing() && !inRoom(me);
        });
        // the answer to a join that was on its way comes after she is out: she stays out, and nothing breaks
        Message joined = Message.obtain();
        joined.what = 211;
        LogicVGRoomMgr.getInstance().sendToMainThread(joined);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertFalse(LogicVGRoomMgr.getInstance().isInRoom());
    }

    @Test
    public void aUserConnectedToTheWaitingHostStartsTheCall() {
        State.User me = host();
        State.User user;
        synchronized (state) {
            user = state.addCommunity().get(7);
            state.cards.put(user.uid, 10 * state.priceOf(me));
        }
        FastModeActivity fast = fastMode(me);
        // the server connects a user to her room: the call of the room's gid starts without a tap
        State.Call c = state.fastCall(user, me);
        app.waitFor("the call page", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });
        CallChatActivity call = (CallChatActivity) app.next();
        app.waitFor("the call", () -> call.findViewById(R.id.ui_videogame_chat).isShown());
        assertEquals("connected", c.status);
        assertEquals(10 * state.priceOf(me) - c.price, state.cardsOf(user));
        // the call page's status check on coming on screen is handled first: a connected call in a late answer starts it again
        app.waitForCallStatus();
        // the user hangs up: she waits in her room again, until no face is seen
        state.fastHangUp(c);
        app.waitFor("the call's end", () -> !LogicVideoGameMgr.getSingleton().isInCall());
        call.finish();
        assertEquals(c.gid, state.fastRooms.get(me.uid));
        app.waitFor("out of the room", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return fast.isFinishing() && !inRoom(me);
        });
    }

    @Test
    public void hostGoesLiveViewersComeChatGiveAndGoAndLeavingEndsTheRoom() {
        State.User me = host();
        List<State.User> others;
        synchronized (state) {
            others = state.addCommunity();
        }
        State.User ann = others.get(6);
        State.User bob = others.get(7);
        MainTabActivity main = app.launchSignedIn();
        int before = app.backend.log().size();
        // the server's jump to the live page
        state.queueAttach(me, Map.of("jumpui", Map.of("page_id", "livemode")));
        app.waitFor("the next reply's jump", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            return state.pendingAttachOf(me) == 0;
        });
        Activity live = app.next();
        while (!(live instanceof LiveModeActivity)) {
            live = app.next();
        }
        LiveModeActivity page = (LiveModeActivity) live;
        // the room is made and she joins it as its host: live, her camera on the screen
        app.waitFor("live", () -> {
            synchronized (state) {
                State.LiveRoom r = state.liveRoomOf(me);
                return r != null && "live".equals(r.status);
            }
        });
        State.LiveRoom room = state.liveRoomOf(me);
        ViewGroup video = page.findViewById(R.id.flVideo);
        app.waitFor("the camera", () -> video.getChildCount() > 0);

        // two viewers come (after the room's member list is in): the count and their avatars
        app.waitFor("the members", () -> app.backend.log().subList(before, app.backend.log().size()).stream().anyMatch(l -> l.startsWith("GET /api/room/members")));
        long settle = System.currentTimeMillis() + 500;
        app.waitFor("the members' reply", () -> System.currentTimeMillis() > settle);
        state.liveVisit(room, ann, true);
        state.liveVisit(room, bob, true);
        TextView people = page.findViewById(R.id.tvPeopleNum);
        RecyclerView viewers = page.findViewById(R.id.rvUser);
        LiveModeUserAdapter avatars = (LiveModeUserAdapter) viewers.getAdapter();
        app.waitFor("two viewers", () -> "2".equals(people.getText().toString()) && avatars.getItem(1) != null);
        // the newest first, then the empty places of the row
        assertEquals(bob.uid, avatars.getItem(0).getUid());
        assertEquals(ann.uid, avatars.getItem(1).getUid());
        assertEquals(null, avatars.getItem(2));
        // a chat message and a gift
        state.liveChat(room, ann, "Hello host");
        RecyclerView msgs = page.findViewById(R.id.rvMsg);
        app.waitFor("the message", () -> AppDriver.find(msgs, "Hello host") != null);
        int earned = state.diamondsEarned(me.uid, 0);
        state.liveGift(room, bob, state.giftCatalogue.get(0).giftId);
        View gift = page.findViewById(R.id.giftLayout);
        app.waitFor("the gift's animation", () -> gift.getVisibility() == View.VISIBLE && AppDriver.find(gift, "x1") != null);
        assertEquals(earned + state.giftCatalogue.get(0).price, state.diamondsEarned(me.uid, 0));
        // they leave
        state.liveVisit(room, ann, false);
        state.liveVisit(room, bob, false);
        app.waitFor("no viewers", () -> "0".equals(people.getText().toString()));

        // a minute on, the room's heartbeat: the room stays live
        int beat = app.backend.log().size();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        app.waitFor("the heartbeat", () -> app.backend.log().subList(beat, app.backend.log().size()).stream().anyMatch(l -> l.startsWith("POST /api/room/join")));
        synchronized (state) {
            assertEquals("live", room.status);
        }

        // leaving the page ends the room
        tap(page.findViewById(R.id.ivExit));
        tap(page.findViewById(R.id.ivClose));
        app.waitFor("the room ended", () -> {
            synchronized (state) {
                return "ended".equals(room.status);
            }
        });
    }
}
