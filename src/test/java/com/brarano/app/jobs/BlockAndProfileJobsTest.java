package com.brarano.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.brarano.app.AppDriver.tap;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.brarano.app.AppDriver;
import com.brarano.app.logic.LogicRelationMgr;
import com.brarano.app.logic.videogame.ChatUserCache;
import com.brarano.app.logic.videogame.LogicVGPhotoListMgr;
import com.brarano.app.ui.BlockListActivity;
import com.brarano.app.ui.ChatActivity;
import com.brarano.app.ui.MainTabActivity;
import com.brarano.app.ui.SearchLocalFriendActivity;
import com.brarano.app.ui.UserGiftList;
import com.brarano.app.ui.UserProfileActivity;
import com.brarano.app.ui.main.HotFragment;
import com.brarano.app.ui.videogame.CallChatActivity;
import com.halolo.me.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import backend.State;

/** Search my friends, block and the block list, another user's profile. */
@RunWith(RobolectricTestRunner.class)
public class BlockAndProfileJobsTest {

    private final AppDriver app = new AppDriver();
    private final State state = app.backend.state;

    @After
    public void close() {
        app.close();
    }

    private static <T extends View> T find(View v, Class<T> kind) {
        T found = kind.isInstance(v) ? kind.cast(v) : null;
        for (int i = 0; found == null && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            found = find(((ViewGroup) v).getChildAt(i), kind);
        }
        return found;
    }

    /** The names a list's rows show, top to bottom. */
    private static List<String> rows(RecyclerView list, int nameId) {
        List<String> names = new ArrayList<>();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // a frame: the list lays out its rows
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(nameId);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    private static List<String> names(List<State.User> users) {
        return users.stream().map(u -> u.nickName).collect(Collectors.toList());
    }

    private static HotFragment hot(MainTabActivity main) {
        return (HotFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HotFragment).findFirst().orElse(null);
    }

    private static List<String> hotCards(MainTabActivity main) {
        HotFragment hot = hot(main);
        return hot == null || hot.getView() == null ? new ArrayList<>()
                : rows(hot.getView().findViewById(R.id.recyclerView), R.id.tv_nickname);
    }

    /** The host under a name of her own, with more gifts than anyone: first in the hot grid. */
    private void star(State.User host) {
        synchronized (state) {
            host.nickName = host.nickName + "-" + host.uid;
            int most = 0;
            for (State.User u : state.users.values()) {
                most = Math.max(most, state.diamondsReceived(u.uid));
            }
            state.gift(host, host, most + 1);
        }
    }

    /** Find tab, then a tap on the host's card in the hot grid: her profile. */
    private UserProfileActivity openProfile(MainTabActivity main, State.User host) {
        tap(AppDriver.view(main, "Find"));
        app.waitFor("the hot grid", () -> hotCards(main).contains(host.nickName));
        RecyclerView grid = hot(main).getView().findViewById(R.id.recyclerView);
        tap(grid.getChildAt(rows(grid, R.id.tv_nickname).indexOf(host.nickName)));
        UserProfileActivity profile = (UserProfileActivity) app.next();
        app.waitFor("her profile", () -> AppDriver.find(profile.getWindow().getDecorView(), "ID:" + host.uid) != null);
        return profile;
    }

    private SearchLocalFriendActivity openFriendSearch(State.User me, MainTabActivity main) {
        // the server's notice on its next reply jumps to the friend search
        state.queueAttach(me, Map.of("popup", Map.of("popup_type", "3",
                "jumpui", Map.of("page_id", "search_local_friend"))));
        tap(AppDriver.view(main, "Me"));
        app.next(); // the server's popup, which jumps on
        SearchLocalFriendActivity search = (SearchLocalFriendActivity) app.next();
        LogicRelationMgr.UserListCache follows = LogicRelationMgr.getSingleton().getTypeCache(1, false);
        app.waitFor("the users I follow", () -> !follows.isLoading());
        return search;
    }

    private List<State.User> followSome(State.User me) {
        synchronized (state) {
            List<State.User> others = state.addCommunity();
            for (int i : new int[] {1, 3, 6, 7}) { // Mia, Emma, Leo, Max
                state.follow(me, others.get(i));
            }
            state.follow(others.get(8), me);
            return others;
        }
    }

    @Test
    public void friendSearchFindsFollowedUsersByPartOfTheNameAndCallsOne() {
        State.User me = app.savedSession();
        followSome(me);
        MainTabActivity main = app.launchSignedIn();
        SearchLocalFriendActivity search = openFriendSearch(me, main);
        List<State.User> expected;
        synchronized (state) {
            expected = state.followedBy(me.uid).stream().filter(u -> u.nickName.contains("a")).collect(Collectors.toList());
        }
        find(search.getWindow().getDecorView(), EditText.class).setText("a");
        RecyclerView list = find(search.getWindow().getDecorView(), RecyclerView.class);
        app.waitFor("the followed users with an a", () -> list.getAdapter().getItemCount() == expected.size()
                && !rows(list, R.id.tvName).isEmpty() && names(expected).containsAll(rows(list, R.id.tvName)));
        assertFalse(names(expected).contains("Sam")); // named with an a, but not followed

        State.User first = expected.get(names(expected).indexOf(rows(list, R.id.tvName).get(0)));
        tap(list.getChildAt(0));
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CallChatActivity.class.getName(), call.getComponent().getClassName());
        assertEquals(first.uid, call.getStringExtra("user_id"));
    }

    @Test
    public void emptyFriendSearchShowsNothing() {
        State.User me = app.savedSession();
        followSome(me);
        SearchLocalFriendActivity search = openFriendSearch(me, app.launchSignedIn());
        EditText input = find(search.getWindow().getDecorView(), EditText.class);
        RecyclerView list = find(search.getWindow().getDecorView(), RecyclerView.class);
        input.setText("Mi");
        app.waitFor("Mia", () -> rows(list, R.id.tvName).equals(Collections.singletonList("Mia")));
        input.setText("");
        app.waitFor("no rows", () -> list.getChildCount() == 0);
        assertNull(AppDriver.find(search.getWindow().getDecorView(), "Nothing here yet"));
    }

    @Test
    public void unfollowFromASearchResult() {
        State.User me = app.savedSession();
        State.User mia = followSome(me).get(1);
        SearchLocalFriendActivity search = openFriendSearch(me, app.launchSignedIn());
        EditText input = find(search.getWindow().getDecorView(), EditText.class);
        RecyclerView list = find(search.getWindow().getDecorView(), RecyclerView.class);
        input.setText("Mi");
        app.waitFor("Mia", () -> rows(list, R.id.tvName).equals(Collections.singletonList("Mia")));
        tap(list.getChildAt(0).findViewById(R.id.btn_unfollow));
        app.waitFor("Mia unfollowed", () -> !LogicRelationMgr.getSingleton().isFollowed(mia.uid));
        assertFalse(state.follows(me.uid, mia.uid));
        input.setText("Mia");
        app.waitFor("no Mia", () -> list.getChildCount() == 0);
        assertTrue(AppDriver.find(search.getWindow().getDecorView(), "Nothing here yet").isShown());
    }

    /** Picks an entry of the chat's more menu. */
    private void menu(ChatActivity chat, String entry) {
        tap(chat.findViewById(R.id.btnRight));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        android.widget.ListAdapter items = dialog.getListView().getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            if (entry.equals(items.getItem(i).toString())) {
                dialog.getListView().performItemClick(null, i, i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void confirm(String button) {
        tap(AppDriver.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), button));
    }

    @Test
    public void blockingFromTheChatClosesItAndHidesTheUser() {
        State.User me = app.savedSession();
        State.User lily;
        synchronized (state) {
            lily = state.addCommunity().get(0);
        }
        star(lily);
        MainTabActivity main = app.launchSignedIn();
        UserProfileActivity profile = openProfile(main, lily);
        tap(profile.findViewById(R.id.btn_chat));
        ChatActivity chat = (ChatActivity) app.next();
        app.waitFor("the chat session", () -> ChatUserCache.getInstance().getSession(lily.uid) != null);

        menu(chat, "Block");
        confirm("Not now"); // blocks no one

        menu(chat, "Block");
        confirm("Block");
        app.waitFor("the chat closed", chat::isFinishing);
        assertTrue(profile.isFinishing());
        synchronized (state) {
            assertEquals(Collections.singletonList(lily), state.blockedBy(me));
        }
        assertNull(ChatUserCache.getInstance().getSession(lily.uid));
        assertEquals("one block sent: the one confirmed", 1, app.backend.log().stream().filter(l -> l.startsWith("POST /api/relation/blacklist/update")).count());
        app.backTo(main);
        List<String> hosts;
        synchronized (state) {
            hosts = names(state.shown(me, state.hosts(2, true)));
        }
        assertFalse(hosts.contains(lily.nickName));
        app.waitFor("the grid without her", () -> !hotCards(main).isEmpty()
                && hotCards(main).equals(hosts.subList(0, hotCards(main).size())));
    }

    @Test
    public void blockListShowsBlockedUsersAndUnblockingBringsThemBack() {
        State.User me = app.savedSession();
        List<State.User> others;
        synchronized (state) {
            others = state.addCommunity();
            state.block(me, others.get(1));
            state.block(me, others.get(0));
        }
        State.User mia = others.get(1);
        State.User lily = others.get(0);
        star(mia);
        star(lily);
        MainTabActivity main = app.launchSignedIn();
        tap(AppDriver.view(main, "Find"));
        app.waitFor("the hot grid", () -> !hotCards(main).isEmpty());
        assertFalse(hotCards(main).contains(lily.nickName));

        tap(AppDriver.view(main, "Me"));
        tap(main.findViewById(R.id.ibSetting));
        Activity settings = app.next();
        tap(AppDriver.view(settings, settings.getString(R.string.block)));
        BlockListActivity blockList = (BlockListActivity) app.next();
        RecyclerView list = blockList.findViewById(R.id.recyclerView);
        List<String> blocked;
        synchronized (state) {
            blocked = names(state.blockedBy(me));
        }
        app.waitFor("the blocked users", () -> rows(list, R.id.tvName).equals(blocked));

        tap(list.getChildAt(blocked.indexOf(lily.nickName)).findViewById(R.id.btn_remove));
        app.waitFor("Lily unblocked", () -> rows(list, R.id.tvName).equals(Collections.singletonList(mia.nickName)));
        synchronized (state) {
            assertEquals(Collections.singletonList(mia), state.blockedBy(me));
        }
        blockList.finish();
        settings.finish();
        app.backTo(main);
        tap(AppDriver.view(main, "Find"));
        ((BGARefreshLayout) hot(main).getView().findViewById(R.id.refreshLayout)).beginRefreshing(); // a pull
        app.waitFor("Lily back in the grid", () -> hotCards(main).contains(lily.nickName));
        assertFalse(hotCards(main).contains(mia.nickName));
    }

    @Test
    public void unblockingTheOnlyBlockedUserKeepsHerShownAfterTheNextSignIn() {
        State.User me = app.savedSession();
        State.User lily;
        synchronized (state) {
            lily = state.addCommunity().get(0);
            state.block(me, lily);
        }
        star(lily);
        MainTabActivity main = app.launchSignedIn();
        tap(AppDriver.view(main, "Me"));
        tap(main.findViewById(R.id.ibSetting));
        Activity settings = app.next();
        tap(AppDriver.view(settings, settings.getString(R.string.block)));
        Activity blockList = app.next();
        RecyclerView list = blockList.findViewById(R.id.recyclerView);
        app.waitFor("Lily blocked", () -> rows(list, R.id.tvName).equals(Collections.singletonList(lily.nickName)));
        tap(list.getChildAt(0).findViewById(R.id.btn_remove));
        app.waitFor("no one blocked", () -> AppDriver.find(blockList.getWindow().getDecorView(), "No blocked users") != null);
        // the app started again from the launcher signs in again, and reloads whom she blocked
        MainTabActivity again = app.launchSignedIn();
        tap(AppDriver.view(again, "Find"));
        app.waitFor("Lily in the grid", () -> hotCards(again).contains(lily.nickName));
    }

    @Test
    public void profileShowsTheUserHerVideosAndLeadsToChatAndGifts() {
        State.User me = app.savedSession();
        State.User lily;
        synchronized (state) {
            List<State.User> others = state.addCommunity();
            lily = others.get(0);
            lily.signature = "Hello from Lily";
            state.addVideo(lily, "2", true, 0);
            state.addVideo(lily, "2", true, 0);
            state.addVideo(lily, "2", false, 0);
            state.addVideo(lily, "1", true, 50);
            state.gift(others.get(3), lily, 30);
            state.call(lily, me, 60, 20);
        }
        star(lily);
        MainTabActivity main = app.launchSignedIn();
        UserProfileActivity profile = openProfile(main, lily);
        View page = profile.getWindow().getDecorView();
        // the visit, though the grid's card gave the profile
        app.waitFor("her visitor", () -> {
            synchronized (state) {
                return state.visitorsOf(lily.uid).contains(me);
            }
        });
        synchronized (state) {
            AppDriver.view(profile, lily.nickName);
            AppDriver.view(profile, "Hello from Lily");
            AppDriver.view(profile, String.valueOf(state.giftsReceived(lily.uid)));
        }
        GridLayout videos = profile.findViewById(R.id.grid_video);
        GridLayout privateVideos = profile.findViewById(R.id.grid_private_video);
        app.waitFor("her public videos", () -> videos.getChildCount() == state.videosOf(lily.uid, "2", true).size());
        tap(profile.findViewById(R.id.rb_private_video));
        app.waitFor("her private videos", () -> privateVideos.isShown()
                && privateVideos.getChildCount() == state.videosOf(lily.uid, "1", true).size());
        assertFalse(videos.isShown());

        tap(profile.findViewById(R.id.btn_chat));
        ChatActivity chat = (ChatActivity) app.next();
        String made;
        String answered;
        synchronized (state) {
            made = "" + state.calls.stream().filter(c -> c.caller.equals(lily.uid)).count();
            answered = "" + state.calls.stream().filter(c -> c.callee.equals(lily.uid)).count();
        }
        // her contribution, as the profile fetched it (cmd 228)
        TextView calls = chat.findViewById(R.id.tv_call);
        app.waitFor("her contribution", () -> calls.getText().toString().equals(made));
        assertEquals(answered, ((TextView) chat.findViewById(R.id.tv_accept)).getText().toString());
        chat.finish();

        tap(page.findViewById(R.id.tv_gift_num));
        assertTrue(app.next() instanceof UserGiftList);
    }

    @Test
    public void thePrivateListArrivingAfterSheWentBackToThePublicTabLeavesThatTabAsItIs() {
        app.savedSession();
        final State.User lily;
        synchronized (state) {
            lily = state.addCommunity().get(0);
            state.addVideo(lily, "1", true, 50);
        }
        star(lily);
        UserProfileActivity profile = openProfile(app.launchSignedIn(), lily);
        // the private tab picked and left again before its list comes
        profile.findViewById(R.id.rb_private_video).performClick();
        profile.findViewById(R.id.rb_video).performClick();
        app.waitFor("her private list", () -> LogicVGPhotoListMgr.getSingleton().getVideoList(lily.uid, "1", "1").size() == 1);
        assertTrue(profile.findViewById(R.id.empty).isShown());
        assertEquals(profile.getString(R.string.no_video_clip_yet), ((TextView) profile.findViewById(R.id.tvEmpty)).getText().toString());
    }
}
