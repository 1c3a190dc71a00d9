/*
 * Checks the Hot, New and Top lists and the Paid users and Top fans pages against the same figures
 * worked out directly from the backend `State`. `@Before` adds a community that each test draws
 * users from. The test then seeds gifts and calls and launches signed in. `spent`, `earned`,
 * `hosts` and `spenders` compute the expected rows under the `state` lock. `rows`,
 * `scrollToTheEnd` and `pull` drive a RecyclerView the way a person would, and `text` and `line`
 * read each row.
 */
package com.brarano.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brarano.app.AppDriver;
import com.brarano.app.logic.LogicForbiddenUserMgr;
import com.brarano.app.ui.ChatActivity;
import com.brarano.app.ui.MainTabActivity;
import com.brarano.app.ui.MyTopFansActivity;
import com.brarano.app.ui.PaidUserListActivity;
import com.brarano.app.ui.main.ListRuleFragment;
import com.brarano.app.ui.main.MainBaseFragment;
import com.brarano.app.ui.main.MainBaseTabFragment;
import com.brarano.app.ui.main.MainMyFragment;
import com.halolo.me.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.ToIntFunction;

import backend.State;

/** Host KPI ranking, user feed, top ranks, paid users and top fans. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverJobsTest {

    private final AppDriver app = new AppDriver();
    private final State state = app.backend.state;
    private List<State.User> others;

    /**
     * Runs before each test, so `others` is ready for seeding before any launch.
     */
    @Before
    public void community() {
        synchronized (state) {
            others = state.addCommunity();
        }
    }

    @After
    public void close() {
        app.close();
    }

    /**
     * The header row shows my own gift, renewal, answer and rate figures and my rank among the
     * unverified hosts. It is followed by the priority list and then the normal list, each scored
     * at a third of three days' earnings.
     */
    @Test
    public void hotShowsPriorityHostsThenNormalOnesAndMyRank() {
        State.User me = app.savedSession();
        me.host = true;
        synchronized (state) {
            state.gift(others.get(7), me, 600);
            state.call(others.get(7), me, 60, 30);
            state.call(others.get(7), me, 90, 30);
        }
        MainTabActivity main = app.launchSignedIn();
        View page = fragment(main, ListRuleFragment.class).getView();
        RecyclerView list = page.findViewById(R.id.recyclerView_priority);
        String refreshing = main.getString(R.string.pull_to_refresh_refreshing_label);
        // The ranking counts as loaded once there are more than two items and the pull-to-refresh
        // label has gone.
        app.waitFor("the ranking", () -> list.getAdapter().getItemCount() > 2 && AppDriver.find(page, refreshing) == null);
        // my own figures come in their own reply (cmd 227)
        app.waitFor("my figures", () -> text(list.findViewHolderForAdapterPosition(0).itemView, R.id.tv_normal_desc).startsWith("Gifts"));
        View header = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Gifts: 1 Renewals: 1", text(header, R.id.tv_normal_desc));
        assertEquals("2", text(header, R.id.tv_answer_count));
        assertEquals("50%", text(header, R.id.tv_rate_count));
        assertEquals(String.valueOf(hosts(false).indexOf(me) + 1), text(header, R.id.tv_rank_number));

        // The header row has none of the title, name or score views, so it reads as the empty
        // string.
        List<String> expected = new ArrayList<>(List.of("", "Priority list"));
        hosts(true).forEach(u -> expected.add(u.nickName + " " + earned(u.uid) / 3));
        expected.add("Normal list");
        hosts(false).forEach(u -> expected.add(u.nickName + " " + earned(u.uid) / 3));
        assertEquals(expected, rows(list, row -> line(row, R.id.tv_title, R.id.tv_name, R.id.tv_score)));
    }

    /**
     * Loads the New tab page by page to its end, leaves out a blocked man, moves a newly popular
     * user to the top after a pull, and opens his chat on a tap.
     */
    @Test
    public void newPagesToTheEndWithoutBlockedUsersAndOpensTheChat() {
        State.User me = app.savedSession();
        me.host = true;
        State.User rude;
        synchronized (state) {
            state.addCommunity();
            state.gift(others.get(6), me, 120);
            rude = state.newUser();
            rude.nickName = "Rude";
            rude.gender = 1;
        }
        LogicForbiddenUserMgr.getSingleton().addForbidden(rude.uid, 1);
        MainTabActivity main = app.launchSignedIn();
        AppDriver.view(main, "New").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = fragment(main, MainBaseFragment.class).getView().findViewById(R.id.recyclerView);
        app.waitFor("the first page", () -> list.getAdapter().getItemCount() > 1);
        // the banner: what I earned today, on top once its reply (cmd 210) is in
        app.waitFor("the banner", () -> text(list.findViewHolderForAdapterPosition(0).itemView, R.id.tv_today_earned) != null);
        assertEquals(String.valueOf(earnedToday(me.uid)), text(list.findViewHolderForAdapterPosition(0).itemView, R.id.tv_today_earned));
        // 11 items means the banner plus a first page of ten men.
        assertEquals(11, list.getAdapter().getItemCount());

        int pages = requests("/api/rank/2");
        scrollToTheEnd(list);
        // Counts every listed man, the blocked one included, hence the "men - 1" below.
        long men = sorted(u -> u.gender == 1 && u != me && !u.pending, u -> 0).size();
        // every man but the blocked one, and no request after the last page
        List<String> names = names(list);
        assertEquals(men - 1, names.size());
        assertFalse(names.contains("Rude"));
        // Paging stops after the last page. For example, with 24 men shown and the first page
        // already fetched, 24 / 10 = 2 more requests; with 20 shown, the third request comes back
        // empty and the count is again 2.
        assertEquals(pages + (men - 1) / 10, requests("/api/rank/2"));

        // someone new, much visited, tops the list after a pull
        State.User star;
        synchronized (state) {
            star = state.newUser();
            star.nickName = "Star";
            star.gender = 1;
            // Visits from every community member make the new user the top of the list once it
            // reloads.
            for (State.User u : others) {
                state.visit(u, star);
            }
        }
        pull(list);
        app.waitFor("the new first page", () -> "Star".equals(names(list).get(0)));

        // Position 1 is the first man under the banner, which after the pull is Star.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Activity chat = app.next();
        assertTrue(chat instanceof ChatActivity);
        assertEquals(star.uid, chat.getIntent().getStringExtra("uid"));
    }

    /**
     * The banner must show the signed-in host's own takings: the first host's gifts, then 0 for
     * the next host after the session is dropped.
     */
    @Test
    public void afterASignOutTheNextHostSeesOwnBanner() {
        State.User first = app.savedSession();
        first.host = true;
        synchronized (state) {
            state.gift(others.get(6), first, 400);
        }
        MainTabActivity before = app.launchSignedIn();
        app.waitFor("the banner", () -> banner(before).equals(String.valueOf(earnedToday(first.uid))));
        // the sign-out drops the session (as Log out does), and another host signs in
        app.close();
        State.User next = app.savedSession();
        next.host = true;
        MainTabActivity main = app.launchSignedIn();
        app.waitFor("the next host's banner", () -> banner(main).equals("0"));
    }

    @Test
    public void topRanksTodayAndYesterdaysSpenders() {
        app.savedSession();
        synchronized (state) {
            // This gift is one second before today began, so it counts only for yesterday.
            state.giftAt(others.get(9), others.get(2), 700, State.startOfDay(0) - 1000);
        }
        MainTabActivity main = app.launchSignedIn();
        AppDriver.view(main, "Top").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment top = fragment(main, MainBaseTabFragment.class);
        RecyclerView list = top.getView().findViewById(R.id.recyclerView);
        app.waitFor("today's rank", () -> list.getAdapter().getItemCount() > 0);
        scrollToTheEnd(list);
        assertEquals(spenders(State.startOfDay(0), Long.MAX_VALUE), ranks(list));

        AppDriver.find(top.getView(), "Yesterday").performClick();
        app.waitFor("yesterday's rank", () -> ranks(list).equals(spenders(State.startOfDay(1), State.startOfDay(0))));
    }

    /**
     * The paid-users list orders payers by total paid. The fans page gives one figure per period:
     * yesterday's 300, today's 50, and 500 plus 50 over all time.
     */
    @Test
    public void paidUsersAndTopFansFromTheDashboard() {
        State.User me = app.savedSession();
        State.User loyal = others.get(8);
        State.User fresh = others.get(10);
        synchronized (state) {
            // One gift lands yesterday and one three days back, so 'Yesterday' sees 300 from him
            // and 'All' sees 500.
            state.giftAt(loyal, me, 300, State.startOfDay(1) + 1000);
            state.giftAt(loyal, me, 200, State.startOfDay(3));
            state.gift(fresh, me, 50);
        }
        MainTabActivity main = app.launchSignedIn();
        AppDriver.view(main, "My").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((View) AppDriver.find(fragment(main, MainMyFragment.class).getView(), "Paid users").getParent()).performClick();
        Activity paid = app.next();
        assertTrue(paid instanceof PaidUserListActivity);
        RecyclerView payers = paid.findViewById(R.id.recyclerView);
        app.waitFor("the paid users", () -> payers.getAdapter().getItemCount() == 2);
        assertEquals(List.of(loyal.nickName, fresh.nickName), names(payers));
        paid.finish();

        // Yesterday is tapped while the screen's first load is on its way (the server answers once the lock is let go)
        Activity fans;
        synchronized (state) {
            ((View) AppDriver.find(fragment(main, MainMyFragment.class).getView(), "Top fans").getParent()).performClick();
            // `fans` is assigned inside the lock, so its first load and the Yesterday tap are both
            // issued before the server can reply.
            fans = app.next();
            AppDriver.view(fans, "Yesterday").performClick();
        }
        assertTrue(fans instanceof MyTopFansActivity);
        RecyclerView list = fans.findViewById(R.id.recyclerView);
        app.waitFor("yesterday's fans", () -> ranks(list).equals(List.of("1 " + loyal.nickName + " 300")));
        AppDriver.view(fans, "Daily").performClick();
        app.waitFor("today's fans", () -> ranks(list).equals(List.of("1 " + fresh.nickName + " 50")));
        AppDriver.view(fans, "All").performClick();
        app.waitFor("all fans", () -> ranks(list)
                .equals(List.of("1 " + loyal.nickName + " 500", "2 " + fresh.nickName + " 50")));
    }

    // ---- what State holds, as the lists count it ----

    /** Diamonds paid (gifts, calls) from one user (null: anyone) to another (null: anyone) in [start, end). */
    private int spent(String from, String to, long start, long end) {
        // Adds both gifts and call charges. A null `from` or `to` matches anyone, and the window
        // includes `start` but excludes `end`.
        synchronized (state) {
            int sum = 0;
            for (State.Gift g : state.gifts) {
                if ((from == null || from.equals(g.from)) && (to == null || to.equals(g.to)) && g.time >= start && g.time < end) {
                    sum += g.diamonds;
                }
            }
            for (State.CallRecord c : state.calls) {
                if ((from == null || from.equals(c.caller)) && (to == null || to.equals(c.callee)) && c.time >= start && c.time < end) {
                    sum += c.diamonds;
                }
            }
            return sum;
        }
    }

    /** Over the last three days. */
    private int earned(String uid) {
        // The window is the last 72 hours measured from now, not from a day boundary; the final
        // `1000L` makes the product a long.
        return spent(null, uid, System.currentTimeMillis() - 3 * 24 * 3600 * 1000L, Long.MAX_VALUE);
    }

    private int earnedToday(String uid) {
        return spent(null, uid, State.startOfDay(0), Long.MAX_VALUE);
    }

    /** The verified (or the other) hosts, best first. */
    private List<State.User> hosts(boolean verified) {
        // `pending` users are left out. The sort value is a third of three days' earnings, the
        // same score the Hot rows show.
        return sorted(u -> u.host && !u.pending && u.verified == verified, u -> earned(u.uid) / 3);
    }

    /** "rank name diamonds" of those who spent in the window, the most first. */
    private List<String> spenders(long start, long end) {
        List<String> ranks = new ArrayList<>();
        // Ranks are numbered 1, 2 and so on in sorted order; the spend is worked out again for
        // each line.
        sorted(u -> spent(u.uid, null, start, end) > 0, u -> spent(u.uid, null, start, end))
                .forEach(u -> ranks.add((ranks.size() + 1) + " " + u.nickName + " " + spent(u.uid, null, start, end)));
        return ranks;
    }

    private List<State.User> sorted(Predicate<State.User> which, ToIntFunction<State.User> value) {
        synchronized (state) {
            List<State.User> users = new ArrayList<>(state.users.values());
            users.removeIf(which.negate());
            // Sorts by value, highest first, and breaks ties by uid ascending so the expected
            // order is fixed.
            users.sort(Comparator.comparingInt((State.User u) -> -value.applyAsInt(u)).thenComparing(u -> u.uid));
            return users;
        }
    }

    // ---- the screen ----

    private <T extends Fragment> T fragment(Activity a, Class<T> type) {
        // Casts to `MainTabActivity`, so it only works on the main screen; throws `AssertionError`
        // when no fragment of that type is attached.
        for (Fragment f : ((MainTabActivity) a).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** What each row of the list shows, read as a person scrolls down to it. */
    private <T> List<T> rows(RecyclerView list, Function<View, T> read) {
        List<T> rows = new ArrayList<>();
        // The item count is read again on each pass, so a list that grows while paging is followed
        // to its new end.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            final int at = i;
            list.scrollToPosition(at);
            // the list may be reloaded (and shortened) while it is read
            final RecyclerView.ViewHolder[] holder = new RecyclerView.ViewHolder[1];
            // The wait ends when the row is bound after layout, or when the list has shrunk below
            // `at`; in the second case `holder[0]` stays null and the read stops.
            app.waitFor("row " + at, () -> at >= list.getAdapter().getItemCount()
                    || !list.isLayoutRequested() && (holder[0] = list.findViewHolderForAdapterPosition(at)) != null);
            if (holder[0] == null) {
                break;
            }
            T row = read.apply(holder[0].itemView);
            // A null from `read` skips the row, which is how `ranks` leaves out rows with no rank.
            if (row != null) {
                rows.add(row);
            }
        }
        // Returns to the top afterwards so later reads of position 0, such as the banner, find a
        // bound holder.
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        return rows;
    }

    /** Scrolls down until no more rows come. */
    private void scrollToTheEnd(RecyclerView list) {
        // Each round scrolls to the last item and waits up to a second for more items. The loop
        // ends on the first round that adds none.
        int[] count = new int[1];
        do {
            count[0] = list.getAdapter().getItemCount();
            list.smoothScrollToPosition(count[0] - 1);
            long until = System.currentTimeMillis() + 1000;
            app.waitFor("the next page", () -> list.getAdapter().getItemCount() > count[0] || System.currentTimeMillis() > until);
        } while (list.getAdapter().getItemCount() > count[0]);
    }

    /** Pulls the list down from its top and lets go. */
    private void pull(View list) {
        // Touches go to the list's parent, the refresh layout, which handles the pull. The drag
        // runs from y 10 down to 600 in steps of 30.
        View layout = (View) list.getParent();
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        for (int y = 30; y <= 600; y += 30) {
            layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 600, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the New tab's banner says I earned today. */
    private String banner(MainTabActivity main) {
        RecyclerView list = fragment(main, MainBaseFragment.class).getView().findViewById(R.id.recyclerView);
        RecyclerView.ViewHolder top = list.findViewHolderForAdapterPosition(0);
        // Returns "" while the top row is not bound or has no earnings view, so the waits can
        // compare strings without null checks.
        String earned = top == null ? null : text(top.itemView, R.id.tv_today_earned);
        return earned == null ? "" : earned;
    }

    private int requests(String path) {
        // The trailing space after the path keeps "/api/rank/2" from also counting a longer path
        // such as "/api/rank/20".
        return (int) app.backend.log().stream().filter(l -> l.startsWith("GET " + path + " ")).count();
    }

    private List<String> names(RecyclerView list) {
        return rows(list, row -> text(row, R.id.tv_user_name));
    }

    /** "rank name diamonds" of each ranked row. */
    private List<String> ranks(RecyclerView list) {
        // Rows without a rank view are skipped; the others read as rank, name and diamonds joined
        // by spaces.
        return rows(list, row -> text(row, R.id.rank_view) == null ? null : line(row, R.id.rank_view, R.id.tv_user_name, R.id.diamond_level));
    }

    /** The texts of these views of the row, those it has. */
    private static String line(View row, int... ids) {
        // Views the row lacks, or that are not TextViews, are left out rather than written as
        // "null".
        List<String> parts = new ArrayList<>();
        for (int id : ids) {
            if (text(row, id) != null) {
                parts.add(text(row, id));
            }
        }
        return String.join(" ", parts);
    }

    private static String text(View row, int id) {
        View v = row.findViewById(id);
        // Null when the id is absent from the row or names a view that is not a TextView.
        return v instanceof TextView ? ((TextView) v).getText().toString() : null;
    }
}
