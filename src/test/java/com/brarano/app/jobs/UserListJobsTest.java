/*
 * Robolectric tests that drive the app through AppDriver against an in-process backend State: each
 * test seeds users, visits or gifts into that state, launches the signed-in main screen, taps
 * through to a list, and compares the list's row texts with what the state holds. Changes to the
 * state and reads of it are wrapped in synchronized (state). The rows helper reads a RecyclerView
 * the way a person scrolls it, one position at a time. showsRanks builds the expected "rank.
 * name" texts for one tab of the contribution page and also checks that only that tab's list is
 * shown. The screens are closed after every test.
 */
package com.brarano.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brarano.app.AppDriver;
import com.brarano.app.ui.ContributionListActivity;
import com.brarano.app.ui.MainTabActivity;
import com.brarano.app.logic.request.PageArgs;
import com.brarano.app.ui.PageNavigator;
import com.brarano.app.ui.RealPersonVerifyActivity;
import com.brarano.app.ui.VisitorsActivity;
import com.brarano.app.ui.main.MainVerifyFragment;
import com.halolo.me.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.State;

/** Verified users, visitors, contribution ranking. */
@RunWith(RobolectricTestRunner.class)
public class UserListJobsTest {

    /**
     * Milliseconds in a day (86,400,000), used to date gifts three and ten days back.
     */
    private static final long DAY = 24L * 3600 * 1000;

    private final AppDriver app = new AppDriver();
    /**
     * The backend's state, which the tests both seed and inspect.
     */
    private final State state = app.backend.state;

    @After
    public void closeScreens() {
        // Runs after every test, so a test never starts with another test's screens still open.
        app.close();
    }

    private void tap(View v) {
        v.performClick();
        // Idling the main looper runs the click's handlers and anything they posted before the
        // test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the rows of a list, from first to last, as a person scrolls through it. */
    private List<String> rows(RecyclerView list, int textId) {
        // Keyed by adapter position, so a row laid out at several scroll positions is kept once,
        // with the text it had when it was last seen.
        Map<Integer, String> seen = new HashMap<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            app.waitFor("row " + i, () -> true);
            for (int c = 0; c < list.getChildCount(); c++) {
                View row = list.getChildAt(c);
                // A textId of 0 means the row view is itself the TextView; showsRanks passes 0 for
                // the ranking rows.
                TextView text = textId == 0 ? (TextView) row : row.findViewById(textId);
                seen.put(list.getChildAdapterPosition(row), text.getText().toString());
            }
        }
        List<String> texts = new ArrayList<>();
        // Reading positions 0 up to the number seen puts the texts in adapter order, whatever
        // order the rows were laid out in.
        for (int i = 0; i < seen.size(); i++) {
            texts.add(seen.get(i));
        }
        return texts;
    }

    private static List<String> names(List<State.User> users) {
        List<String> names = new ArrayList<>();
        for (State.User u : users) {
            names.add(u.nickName);
        }
        return names;
    }

    @Test
    public void verifiedTabListsTheVerifiedUsersAndOpensVerification() {
        State.User me = app.savedSession();
        synchronized (state) {
            // more verified users than a page holds
            state.addCommunity();
            state.addCommunity();
        }
        MainTabActivity main = app.launchSignedIn();
        tap(AppDriver.view(main, "Verify"));
        View page = verifyPage(main);
        RecyclerView list = page.findViewById(R.id.recyclerView);
        // The expected list follows the iteration order of state.users, so the assertion below
        // needs the app to show verified users in that same order.
        List<State.User> verified = new ArrayList<>();
        synchronized (state) {
            for (State.User u : state.users.values()) {
                if (u.verified) {
                    verified.add(u);
                }
            }
        }
        app.waitFor("the verify button", () -> AppDriver.find(page, "Verify") != null);
        app.waitFor("the first page", () -> list.getAdapter().getItemCount() > 0);
        // scrolled to its end, the list loads the next pages
        app.waitFor("every page", () -> {
            // Each check scrolls to the last loaded row and gives the main looper a second to load
            // more; the wait ends once the adapter holds every verified user.
            list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return list.getAdapter().getItemCount() == verified.size();
        });
        assertEquals(names(verified), rows(list, R.id.tv_nickname));
        tap(AppDriver.find(page, "Verify"));
        // Tapping the prompt while unverified must open the real-person verification screen.
        assertTrue(app.next() instanceof RealPersonVerifyActivity);
    }

    @Test
    public void aVerifiedUserIsNotAskedToVerify() {
        State.User me = app.savedSession();
        synchronized (state) {
            // The own user is marked verified before launch, so the tab's first load already sees
            // it.
            me.verified = true;
        }
        MainTabActivity main = app.launchSignedIn();
        tap(AppDriver.view(main, "Verify"));
        View page = verifyPage(main);
        RecyclerView list = page.findViewById(R.id.recyclerView);
        app.waitFor("the verified users", () -> list.getAdapter().getItemCount() > 0);
        // The whole verify prompt is gone, so no view with the text "Verify" remains.
        app.waitFor("the own state", () -> page.findViewById(R.id.ll_verify).getVisibility() == View.GONE);
        assertNull(AppDriver.find(page, "Verify"));
    }

    private static View verifyPage(MainTabActivity main) {
        // Returns the view of the first MainVerifyFragment attached to the main screen, and fails
        // the test if there is none.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainVerifyFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no verify page");
    }

    @Test
    public void visitorsShortcutListsWhoOpenedTheProfile() {
        State.User me = app.savedSession();
        List<State.User> visitors;
        synchronized (state) {
            List<State.User> c = state.addCommunity();
            // Four visits from three people: c.get(2) visits twice, so visitorsOf is expected to
            // hold three users, which the size check below confirms.
            state.visit(c.get(2), me);
            state.visit(c.get(0), me);
            state.visit(c.get(7), me);
            state.visit(c.get(2), me);
            visitors = state.visitorsOf(me.uid);
        }
        MainTabActivity main = app.launchSignedIn();
        tap(AppDriver.view(main, "My"));
        // the tile around the label takes the tap
        tap((View) AppDriver.view(main, "Visitors").getParent());
        Activity page = app.next();
        assertTrue(page instanceof VisitorsActivity);
        // The visitors screen's list is found as the first RecyclerView in its view tree.
        RecyclerView list = findList(page.getWindow().getDecorView());
        // each visitor once, and not the user, whose own profile the app fetched at the start; the
        // relation list orders them by name
        List<String> expected = names(visitors);
        Collections.sort(expected);
        assertEquals(3, expected.size());
        // The wait ends only when the rows, read top to bottom, equal the sorted names exactly.
        app.waitFor("the visitors " + expected, () -> expected.equals(rows(list, R.id.tvName)));
    }

    @Test
    public void contributionRankingOfDayWeekAndTotal() {
        State.User me = app.savedSession();
        State.User a;
        State.User b;
        State.User c;
        synchronized (state) {
            List<State.User> others = state.addCommunity();
            a = others.get(0);
            b = others.get(7);
            c = others.get(9);
            // Worked totals: a gives 50 now; b gives 30 now and 40 three days ago; c gives 100 ten
            // days ago. The day tab gives a 50, b 30; the week tab gives b 70, a 50; the total tab
            // gives c 100, b 70, a 50.
            state.gift(a, me, 50);
            state.gift(b, me, 30);
            state.giftAt(b, me, 40, System.currentTimeMillis() - 3 * DAY);
            state.giftAt(c, me, 100, System.currentTimeMillis() - 10 * DAY);
        }
        MainTabActivity main = app.launchSignedIn();
        // rank_type "1" opens the supporters' ranking, titled "My top supporters"; "0" opens the
        // lovers' ranking.
        openContribution("1");
        Activity page = app.next();
        AppDriver.view(page, "My top supporters");
        // the last day, the last seven days, all time
        showsRanks(page, 0, a, b);
        tap(AppDriver.view(page, "Week"));
        showsRanks(page, 1, b, a);
        tap(AppDriver.view(page, "Total"));
        showsRanks(page, 2, c, b, a);
        // back on the day tab, the day's list is the one shown
        tap(AppDriver.view(page, "Day"));
        showsRanks(page, 0, a, b);
    }

    @Test
    public void loversRankingLongerThanAPageLoadsTheRestAtItsEnd() {
        State.User me = app.savedSession();
        List<State.User> given = fans(me);
        MainTabActivity main = app.launchSignedIn();
        openContribution("0");
        Activity page = app.next();
        AppDriver.view(page, "My lovers");
        // The first fragment of the contribution page is the day tab, and its view is the
        // RecyclerView itself.
        RecyclerView list = (RecyclerView) ((ContributionListActivity) page).getSupportFragmentManager()
                .getFragments().get(0).getView();
        // A page holds 30 rows, so 61 fans need three loads: 30, 30 and 1.
        app.waitFor("the first page", () -> list.getAdapter().getItemCount() == 30);
        // scrolled to its end, the list loads the next pages, each once and in turn
        app.waitFor("the next pages", () -> {
            list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // At least 61 rows means the third page has arrived.
            return list.getAdapter().getItemCount() >= 61;
        });
        // The fans received 99 down to 39, so the expected order is Fan1 to Fan61.
        showsRanks(page, 0, given.toArray(new State.User[0]));
    }

    @Test
    public void supportersRankingOpenOverTheLoversOneLeavesItsNextPagesInTurn() {
        State.User me = app.savedSession();
        List<State.User> given = fans(me);
        synchronized (state) {
            // Thirty-one new users give the user 99 down to 69, so the supporters' ranking fills
            // one page of 30 and one more row.
            for (int i = 1; i <= 31; i++) {
                state.gift(state.newUser(), me, 100 - i);
            }
        }
        app.launchSignedIn();
        openContribution("0");
        Activity lovers = app.next();
        RecyclerView loverList = (RecyclerView) ((ContributionListActivity) lovers).getSupportFragmentManager()
                .getFragments().get(0).getView();
        app.waitFor("the lovers' first page", () -> loverList.getAdapter().getItemCount() == 30);
        // the supporters' ranking, opened over it, loads its own next page
        openContribution("1");
        Activity supporters = app.next();
        RecyclerView supporterList = (RecyclerView) ((ContributionListActivity) supporters).getSupportFragmentManager()
                .getFragments().get(0).getView();
        app.waitFor("the supporters' first page", () -> supporterList.getAdapter().getItemCount() == 30);
        app.waitFor("the supporters' next page", () -> {
            // Position 29 is the last row of the first page; reaching it triggers the load of the
            // 31st row.
            supporterList.smoothScrollToPosition(29);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return supporterList.getAdapter().getItemCount() == 31;
        });
        // Finishing the supporters' page brings the lovers' page back to the top.
        supporters.finish();
        // back on the lovers' ranking, its next pages still come in turn
        app.waitFor("the lovers' next pages", () -> {
            loverList.smoothScrollToPosition(loverList.getAdapter().getItemCount() - 1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return loverList.getAdapter().getItemCount() >= 61;
        });
        // The lovers' list must hold Fan1 to Fan61 in order, whether or not the supporters' page
        // loaded pages while it was on top.
        showsRanks(lovers, 0, given.toArray(new State.User[0]));
    }

    /** Fan1 to Fan61, to whom the user gave gifts, the first the most: more than two pages of her lovers. */
    private List<State.User> fans(State.User me) {
        List<State.User> given = new ArrayList<>();
        synchronized (state) {
            for (int i = 1; i <= 61; i++) {
                State.User u = state.newUser();
                u.nickName = "Fan" + i;
                state.gift(me, u, 100 - i);
                given.add(u);
            }
        }
        return given;
    }

    /**
     * Opens the contribution ranking the same way a server-sent page jump does: page_id
     * "contribution_list" with the rank type as its only argument.
     */
    private static void openContribution(String rankType) {
        PageArgs args = new PageArgs();
        args.page_id = "contribution_list";
        args.arguments = new HashMap<>();
        args.arguments.put("rank_type", rankType);
        PageNavigator.navigateTo(args);
    }

    /** The tab's list shows these users in this order; the other tabs' lists are not shown. */
    private void showsRanks(Activity page, int tab, State.User... users) {
        List<String> expected = new ArrayList<>();
        for (State.User u : users) {
            // Ranks count from 1 and are followed by a dot and two spaces, e.g. "2.  Bob" for the
            // second user.
            expected.add((expected.size() + 1) + ".  " + u.nickName);
        }
        List<Fragment> tabs = ((ContributionListActivity) page).getSupportFragmentManager().getFragments();
        // The tab index selects a fragment by its place in the fragment manager's list, so this
        // relies on the tabs being added in day, week, total order.
        RecyclerView list = (RecyclerView) tabs.get(tab).getView();
        app.waitFor("the ranks " + expected, () -> expected.equals(rows(list, 0)));
        // Each tab's list must be shown exactly when it is the chosen tab, so a stale list left
        // visible fails the test.
        for (Fragment other : tabs) {
            assertEquals(other == tabs.get(tab), other.getView().isShown());
        }
    }

    /**
     * Depth-first search that returns the first RecyclerView under v, or null if there is none.
     */
    private static RecyclerView findList(View v) {
        if (v instanceof RecyclerView) {
            return (RecyclerView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView found = findList(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
