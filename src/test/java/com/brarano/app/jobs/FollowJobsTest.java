/*
 * Drives following and unfollowing under Robolectric from the profile, the following list, the
 * chat menu and the rating panel after a call, and checks the fans, following and server-opened
 * follower lists against State. The test instance subscribes to the default EventBus from listen
 * to close and counts every relation answer (cmd 136) the app handles. waitForRelation compares
 * that count with the relation-state requests in the backend log, so a check runs only after every
 * such request has been answered. Lists are read row by row by scrolling each adapter position
 * into view. Relations are seeded under the state lock, and the results are read back with State's
 * follows and counts.
 */
package com.brarano.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.brarano.app.AppDriver.tap;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarano.app.AppDriver;
import com.brarano.app.config.ApiUrls;
import com.brarano.app.logic.LogicRelationMgr;
import com.brarano.app.logic.videogame.LogicVideoGameMgr;
import com.brarano.app.ui.ChatActivity;
import com.brarano.app.ui.MainTabActivity;
import com.brarano.app.ui.UserProfileActivity;
import com.brarano.app.ui.videogame.CallChatActivity;
import com.brarano.app.ui.videogame.FriendListActivity;
import com.brarano.app.ui.videogame.MyFollowsActivity;
import com.halolo.me.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import backend.State;

/** Follow and unfollow, the fans and following lists, the "my followers" page. */
@RunWith(RobolectricTestRunner.class)
public class FollowJobsTest {

    private final AppDriver app = new AppDriver();
    private final State state = app.backend.state;

    /** The backend log's length when the test began, and whom each relation answer (cmd 136) handled since was about. */
    private final int logStart = app.backend.log().size();
    private final List<String> relationAnswers = new ArrayList<>();

    @Before
    public void listen() {
        // Registers on the default EventBus, which outlives the test; close unregisters it so
        // later tests do not call into this instance.
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onRelation(LogicRelationMgr.RelationMgrEvent event) {
        // Only relation answers are recorded; event.uid is the user the answer concerned.
        if (event.getCommandId() == 136) {
            relationAnswers.add(event.uid);
        }
    }

    /**
     * Waits until the app has handled an answer on its relation to this user, and every relation answer it asked
     * for: until then it shows and acts on "not followed", and a follow label is fixed when its menu opens.
     */
    private void waitForRelation(State.User user) {
        // Log lines of relation-state requests start with GET, the URL path without BASE_URL, and
        // a space; this prefix picks them out.
        String states = "GET " + ApiUrls.RELATION_STATE_URL.substring(ApiUrls.BASE_URL.length()) + " ";
        // Done only when an answer about this user has been handled and the handled answers equal
        // the relation-state requests logged since logStart, so none is still on its way.
        app.waitFor("the relation answers", () -> relationAnswers.contains(user.uid) && relationAnswers.size() == app.backend
                .log().subList(logStart, app.backend.log().size()).stream().filter(l -> l.startsWith(states)).count());
    }

    @After
    public void close() {
        // Unsubscribing first means no relation event from the closing screens reaches this
        // instance.
        EventBus.getDefault().unregister(this);
        app.close();
    }

    /** The names a list shows, first to last, each row laid out in turn. */
    private List<String> rows(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // Each position is scrolled into view and the looper given a turn, so rows off screen are
        // laid out too; a row still not laid out is read as null.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            app.waitFor("row " + i, () -> true);
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
            names.add(h == null ? null : ((TextView) h.itemView.findViewById(R.id.tvName)).getText().toString());
        }
        return names;
    }

    /** The row of the list that shows this name. */
    private View row(RecyclerView list, String name) {
        // Reads every name first to find the position, then scrolls there and waits until that
        // row's holder exists before returning its view.
        int i = rows(list).indexOf(name);
        list.scrollToPosition(i);
        app.waitFor("row " + name, () -> list.findViewHolderForAdapterPosition(i) != null);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    private List<String> names(List<State.User> users) {
        List<String> names = new ArrayList<>();
        // The nicknames are read under the state lock, like every other read of State here.
        synchronized (state) {
            for (State.User u : users) {
                names.add(u.nickName);
            }
        }
        return names;
    }

    /** Me tab, then its "following" counter: the list of whom the user follows. */
    private FriendListActivity openFollowing(MainTabActivity main) {
        tap(AppDriver.view(main, "Me"));
        app.waitFor("the Me page", () -> main.findViewById(R.id.followingLayout) != null);
        // followingLayout exists only once the Me page is built; its tap opens the list of users
        // being followed.
        tap(main.findViewById(R.id.followingLayout));
        return (FriendListActivity) app.next();
    }

    private static String followText(Activity profile) {
        return ((TextView) profile.findViewById(R.id.tv_follow)).getText().toString();
    }

    @Test
    public void followAndUnfollowFromProfileAndListRow() {
        State.User me = app.savedSession();
        State.User lily;
        State.User emma;
        synchronized (state) {
            // Community users 0 and 3 are Lily and Emma, the two names the following list must
            // show.
            List<State.User> c = state.addCommunity();
            lily = c.get(0);
            emma = c.get(3);
            state.follow(me, lily);
            state.follow(me, emma);
        }
        FriendListActivity list = openFollowing(app.launchSignedIn());
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        app.waitFor("Lily and Emma", () -> List.of("Lily", "Emma").equals(rows(rv)));

        // a finger's tap on the row, off its buttons
        View lilyRow = row(rv, "Lily");
        // DOWN then UP 50 ms apart at (10, 10), a short tap near the row's corner, which opens the
        // profile instead of the row's buttons.
        long t = SystemClock.uptimeMillis();
        lilyRow.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        lilyRow.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        Activity profile = app.next();
        assertTrue(profile instanceof UserProfileActivity);
        // the state read back from the server (cmd 136)
        app.waitFor("Following", () -> "Following".equals(followText(profile)));
        tap(profile.findViewById(R.id.btn_follow));
        app.waitFor("Follow", () -> "Follow".equals(followText(profile)));
        // The tap changed State at the backend, not only the label.
        assertFalse(state.follows(me.uid, lily.uid));
        // the list behind shows it too
        app.waitFor("Emma alone", () -> List.of("Emma").equals(rows(rv)));
        tap(profile.findViewById(R.id.btn_follow));
        app.waitFor("Following again", () -> "Following".equals(followText(profile)));
        assertTrue(state.follows(me.uid, lily.uid));
        profile.finish();
        // With the profile finished, the driver returns to the list, which must show Lily again
        // after the refollow.
        app.backTo(list);
        app.waitFor("Lily back", () -> List.of("Lily", "Emma").equals(rows(rv)));

        // the row's own unfollow button
        tap(row(rv, "Emma").findViewById(R.id.btn_unfollow));
        app.waitFor("Emma gone", () -> List.of("Lily").equals(rows(rv)));
        assertFalse(state.follows(me.uid, emma.uid));
    }

    @Test
    public void afterASignOutTheNextUserSeesFollowOnAProfileSheDoesNotFollow() {
        State.User me = app.savedSession();
        State.User lily;
        synchronized (state) {
            lily = state.addCommunity().get(0);
            state.follow(me, lily);
        }
        app.launchSignedIn();
        // the friend search, which a server notice opens, loads the users she follows
        app.jump(me, "search_local_friend", Map.of());
        // The relation cache the friend search fills; waiting until it stops loading means the
        // follows of the first user are held in the app before sign-out.
        LogicRelationMgr.UserListCache follows = LogicRelationMgr.getSingleton().getTypeCache(1, false);
        app.waitFor("the users she follows", () -> !follows.isLoading());
        // the sign-out drops the session (as Log out does), and another user, who follows no one, signs in
        app.close();
        State.User next = app.savedSession();
        synchronized (state) {
            // Lily follows the new user, so she shows on that user's fans list while the new user
            // does not follow her.
            state.follow(lily, next);
        }
        MainTabActivity main = app.launchSignedIn();
        // her fans: Lily, whose profile she opens
        tap(AppDriver.view(main, "My"));
        tap((View) AppDriver.view(main, "Followers").getParent());
        RecyclerView fans = app.next().findViewById(R.id.recyclerView);
        app.waitFor("Lily", () -> List.of("Lily").equals(rows(fans)));
        tap(row(fans, "Lily"));
        Activity profile = app.next();
        // Checked at once and again after every relation answer, so neither the first label nor
        // the one after the server's answer may be Following.
        assertEquals("Follow", followText(profile));
        waitForRelation(lily);
        assertEquals("Follow", followText(profile));
    }

    /** Picks an entry of the chat's more menu, which must offer it. */
    private void menu(ChatActivity chat, String entry) {
        tap(chat.findViewById(R.id.btnRight));
        // The more menu is the latest dialog; its entries come from the relation state, so the
        // wait polls until the wanted one is there.
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        app.waitFor("the menu's " + entry, () -> AppDriver.find(items, entry) != null);
        View item = AppDriver.find(items, entry);
        // A list item click goes through the ListView with the item's position, then the looper
        // runs what the click posted.
        items.performItemClick(item, items.getPositionForView(item), 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void followAndUnfollowFromTheChatMenu() {
        State.User me = app.savedSession();
        State.User lily;
        synchronized (state) {
            lily = state.addCommunity().get(0);
            state.follow(me, lily);
        }
        FriendListActivity list = openFollowing(app.launchSignedIn());
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        app.waitFor("Lily", () -> List.of("Lily").equals(rows(rv)));
        tap(row(rv, "Lily"));
        Activity profile = app.next();
        // The profile is ready once its ID line for Lily shows, before the chat button is used.
        app.waitFor("her profile", () -> AppDriver.find(profile.getWindow().getDecorView(), "ID:" + lily.uid) != null);
        tap(profile.findViewById(R.id.btn_chat));
        ChatActivity chat = (ChatActivity) app.next();
        // The menu's follow entry is fixed when it opens, so the relation answer must be in first
        // for it to offer Unfollow.
        waitForRelation(lily);
        menu(chat, "Unfollow");
        app.waitFor("Lily unfollowed", () -> !state.follows(me.uid, lily.uid));
        // Unfollowing from the chat also updates the profile and the following list behind it.
        app.waitFor("the profile behind", () -> "Follow".equals(followText(profile)));
        app.waitFor("the list behind", () -> rows(rv).isEmpty());
        menu(chat, "Follow");
        app.waitFor("Lily followed", () -> state.follows(me.uid, lily.uid));
        app.waitFor("the profile behind again", () -> "Following".equals(followText(profile)));
    }

    @Test
    public void followAndUnfollowFromTheCallScreenAfterTheCall() {
        State.User me = app.savedSession();
        synchronized (state) {
            state.addCommunity();
            state.cards.put(me.uid, 500);
        }
        app.launchSignedIn();
        // the server's jump to the call page, as a notice opens it
        state.queueAttach(me, Map.of("popup", Map.of("popup_type", "3", "jumpui", Map.of("page_id", "call_chat",
                "arguments", Map.of("type", "scan")))));
        // Each poll moves the clock on ten seconds so timed requests go out, until State has
        // handed the queued popup over.
        app.waitFor("the next reply's jump", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            return state.pendingAttachOf(me) == 0;
        });
        // The popup's host screen opens first, then the call page it jumps to.
        app.next(); // the popup's host, which jumps on
        CallChatActivity call = (CallChatActivity) app.next();
        // Tapping ivBottomRight starts the call only once a host card is loaded.
        app.waitFor("a host's card", () -> LogicVideoGameMgr.getSingleton().getCurrentHost() != null);
        tap(call.findViewById(R.id.ivBottomRight));
        app.waitFor("the call at the server", () -> state.activeCall(me) != null);
        State.Call c = state.activeCall(me);
        // The backend answers the call and then the host hangs up, which brings up the host's
        // rating panel with its follow button.
        state.answer(c);
        app.waitFor("the connected call", () -> call.findViewById(R.id.ui_videogame_chat).isShown());
        state.hangUp(c, c.host);
        app.waitFor("the host's rating panel", () -> call.findViewById(R.id.layoutJudgeMaster).isShown());
        TextView follow = call.findViewById(R.id.tvJudgeFollow);
        assertEquals("Follow", follow.getText().toString());
        // Waits for the answer about this host so the first tap acts on the real relation.
        waitForRelation(c.host);
        tap(call.findViewById(R.id.rlJudgeFollow));
        app.waitFor("Following", () -> "Following".equals(follow.getText().toString()));
        assertTrue(state.follows(me.uid, c.host.uid));
        tap(call.findViewById(R.id.rlJudgeFollow));
        // A second tap unfollows, and State reflects each tap.
        app.waitFor("Follow again", () -> "Follow".equals(follow.getText().toString()));
        assertFalse(state.follows(me.uid, c.host.uid));
    }

    @Test
    public void fansAndFollowingListsAndUnfollowSeveral() {
        State.User me = app.savedSession();
        List<State.User> c;
        synchronized (state) {
            c = state.addCommunity();
            // more than a page (10) of followed users
            for (int i = 0; i < 11; i++) {
                // Follows community users 0 to 10, eleven in all, so the following list needs a
                // second page.
                state.follow(me, c.get(i));
            }
            // Users 6 and 9 follow back, Leo and Tom as the fans check below expects.
            state.follow(c.get(6), me);
            state.follow(c.get(9), me);
        }
        MainTabActivity main = app.launchSignedIn();
        // the My dashboard's followers shortcut: who follows the user
        tap(AppDriver.view(main, "My"));
        tap((View) AppDriver.view(main, "Followers").getParent());
        Activity fans = app.next();
        assertEquals("Fans", ((TextView) fans.findViewById(R.id.title_text)).getText().toString());
        RecyclerView fansList = fans.findViewById(R.id.recyclerView);
        List<String> fanNames = names(state.fansOf(me.uid));
        assertEquals(List.of("Leo", "Tom"), fanNames);
        app.waitFor("the fans", () -> fanNames.equals(rows(fansList)));
        fans.finish();

        FriendListActivity list = openFollowing(main);
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        // The whole list, gathered by scrolling, must match State's order for the users being
        // followed.
        app.waitFor("all eleven", () -> names(state.followedBy(me.uid)).equals(rows(rv)));
        assertEquals(11, rows(rv).size());

        // OK with nothing picked starts picking and unfollows no one
        tap(list.findViewById(R.id.btnOK));
        assertEquals(11, state.followingCount(me.uid));
        // In picking mode, tapping rows picks Mia and Zoe, community users 1 and 2; the next OK
        // unfollows both.
        tap(row(rv, "Mia"));
        tap(row(rv, "Zoe"));
        tap(list.findViewById(R.id.btnOK));
        app.waitFor("Mia and Zoe unfollowed", () -> state.followingCount(me.uid) == 9);
        assertFalse(state.follows(me.uid, c.get(1).uid) || state.follows(me.uid, c.get(2).uid));
        // The list reloads to the nine users still followed, in State's order.
        app.waitFor("the nine left", () -> names(state.followedBy(me.uid)).equals(rows(rv)));
    }

    @Test
    public void myFollowersPageFromServerJumpOpensProfile() {
        State.User me = app.savedSession();
        synchronized (state) {
            // more than a page (20) of followers
            for (State.User u : state.addCommunity()) {
                state.follow(u, me);
            }
            for (State.User u : state.addCommunity()) {
                state.follow(u, me);
            }
        }
        MainTabActivity main = app.launchSignedIn();
        state.queueAttach(me, Map.of("popup", Map.of("popup_type", "3",
                "jumpui", Map.of("page_id", "my_follower"))));
        tap(AppDriver.view(main, "Me"));
        // The queued popup comes up after the Me tab is tapped; app.next first returns its host,
        // then the page it jumps to.
        app.next(); // the server's popup, which jumps on
        Activity page = app.next();
        assertTrue(page instanceof MyFollowsActivity);
        // the pull-to-refresh starts on its own once the page has been shown a moment
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView rv = page.findViewById(R.id.recyclerView);
        // the whole list, ordered by the names' first letters
        List<String> expected = names(state.fansOf(me.uid));
        // List.sort is stable, so users whose names share a first letter keep State's fans order.
        expected.sort(Comparator.comparing(n -> n.substring(0, 1)));
        assertEquals(24, expected.size());
        app.waitFor("the followers " + expected, () -> expected.equals(rows(rv)));

        tap(row(rv, "Ben"));
        Activity profile = app.next();
        assertTrue(profile instanceof UserProfileActivity);
        // The profile is opened with the tapped row's uid in its extras, which must be Ben, a
        // follower of this user.
        String uid = profile.getIntent().getExtras().getString("uid");
        assertEquals("Ben", state.users.get(uid).nickName);
        assertTrue(state.follows(uid, me.uid));
    }
}
