/*
 * Drives a signed-in main screen under Robolectric through the My dashboard, the Find tab's Hot
 * and New host grids and the user search. Each test adds the community users and one banner,
 * stores a session, then launches signed in. Expected values come from State's own queries
 * (banners, hosts, search) taken under the state lock and are compared with what the screen has
 * laid out. A RecyclerView lays out only the rows on screen, so most checks compare the shown rows
 * with the same-length prefix of the expected list. Waits poll with app.waitFor because the
 * screens fill in from backend replies.
 */
package com.brarano.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.brarano.app.AppDriver.tap;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.brarano.app.AppDriver;
import com.brarano.app.ui.MainTabActivity;
import com.brarano.app.ui.MyTopFansActivity;
import com.brarano.app.ui.PaidUserListActivity;
import com.brarano.app.ui.UserGiftList;
import com.brarano.app.ui.VisitorsActivity;
import com.brarano.app.ui.main.BaseFindFragment;
import com.brarano.app.ui.main.HotFragment;
import com.brarano.app.ui.main.NewFragment;
import com.brarano.app.ui.videogame.CallHistoryActivity;
import com.brarano.app.ui.videogame.FriendListActivity;
import com.brarano.app.ui.videogame.VideoSearchActivity;
import com.brarano.app.ui.widget.banner.BannerView;
import com.halolo.me.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import backend.State;

/** The My dashboard, the Find tab's host grids, the user search. */
@RunWith(RobolectricTestRunner.class)
public class FindJobsTest {

    private final AppDriver app = new AppDriver();
    /**
     * The driver's own backend State, taken once at construction so every test reads the same
     * object the app is served from.
     */
    private final State state = app.backend.state;

    @Before
    public void community() {
        synchronized (state) {
            // addCommunity returns the users it added; searchFindsUsersByIdAndByPartOfTheirName
            // calls it again for a second set it can index.
            state.addCommunity();
            // one more each time: a screen shows the count only after asking for it
            state.addBanner(0, "visitor_list");
        }
    }

    @After
    public void closeScreens() {
        app.close();
    }

    private int banners() {
        synchronized (state) {
            // Banner count of slot 0, which the tests wait for a BannerView to match in full.
            return state.banners.get(0).size();
        }
    }

    @Test
    public void myDashboardShowsTheBannerAndOpensEachShortcut() {
        // The session's user exists before launch; matchTabIsShownToMen changes that user in
        // between, so the launch sees the change.
        app.savedSession();
        MainTabActivity main = app.launchSignedIn();
        tap(AppDriver.view(main, "My"));
        BannerView banner = main.findViewById(R.id.bvBanner);
        // Waits until the banner is shown and holds as many items as slot 0 has in State, so the
        // tap below lands on a loaded page.
        app.waitFor("the banner", () -> banner.isShown() && banner.getItemCount() == banners());
        // The BannerView's first child is its ViewPager; tapping the current page follows the
        // banner added in setup, which must open VisitorsActivity.
        ViewPager pages = (ViewPager) banner.getChildAt(0);
        tap(pages.getChildAt(pages.getCurrentItem()));
        Activity opened = app.next();
        assertSame(VisitorsActivity.class, opened.getClass());
        // Each opened page is finished so the next shortcut is tapped on the main screen again.
        opened.finish();
        // Labels and classes pair up by index: the label tapped at i must open the class at i.
        String[] labels = {"Followers", "Visitors", "Call history", "Gift record", "Paid users", "Top fans"};
        Class<?>[] shortcuts = {FriendListActivity.class, VisitorsActivity.class, CallHistoryActivity.class,
                UserGiftList.class, PaidUserListActivity.class, MyTopFansActivity.class};
        for (int i = 0; i < labels.length; i++) {
            // The label is a TextView inside the shortcut; the tap goes to its parent, which
            // handles the click.
            tap((View) AppDriver.view(main, labels[i]).getParent());
            Activity page = app.next();
            assertSame(labels[i], shortcuts[i], page.getClass());
            page.finish();
        }
    }

    /**
     * The first attached fragment of that class, or null while the tab has not created it yet,
     * which the waits poll for.
     */
    private static <T extends Fragment> T page(MainTabActivity main, Class<T> kind) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(f)) {
                return kind.cast(f);
            }
        }
        return null;
    }

    /** The names on the cards the grid shows, top to bottom. */
    private static List<String> cards(BaseFindFragment grid) {
        List<String> names = new ArrayList<>();
        // Only the children laid out now are read; children without a tv_nickname view are
        // skipped.
        RecyclerView list = grid.getView().findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_nickname);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    private List<String> hostNames(boolean hot) {
        List<String> names = new ArrayList<>();
        synchronized (state) {
            // State's own order for the hot or the new list, which the grids must keep.
            for (State.User u : state.hosts(2, hot)) {
                names.add(u.nickName);
            }
        }
        return names;
    }

    @Test
    public void hotAndNewGridsShowTheHostsInStateOrder() {
        synchronized (state) {
            // 25 hosts with distinct names, more than the first page holds, so loading more has
            // something to add.
            for (int i = 0; i < 25; i++) {
                State.User u = state.newUser();
                u.host = true;
                u.nickName = "Host" + u.uid;
            }
        }
        app.savedSession();
        MainTabActivity main = app.launchSignedIn();
        tap(AppDriver.view(main, "Find"));
        // Polls until the Hot fragment exists and its adapter has items, since both arrive only
        // after the Find tab's request is answered.
        app.waitFor("the hot grid", () -> page(main, HotFragment.class) != null
                && page(main, HotFragment.class).getAdapter().getItemCount() > 0);
        HotFragment hot = page(main, HotFragment.class);
        List<String> hotNames = hostNames(true);
        app.waitFor("the hot hosts", () -> !cards(hot).isEmpty());
        // Only as many expected names as cards on screen are compared, since the grid lays out
        // just the visible rows.
        assertEquals(hotNames.subList(0, cards(hot).size()), cards(hot));
        BannerView banner = hot.getView().findViewById(R.id.bvBanner);
        app.waitFor("the banner", () -> banner.isShown() && banner.getItemCount() == banners());
        // tvMatch is hidden for this user, whose gender is left unchanged here;
        // matchTabIsShownToMen sets it to 1.
        assertFalse(main.findViewById(R.id.tvMatch).isShown());

        // load more, then back to the top
        int firstPage = hot.getAdapter().getItemCount();
        assertTrue(firstPage < hotNames.size());
        ((BGARefreshLayout) hot.getView().findViewById(R.id.refreshLayout)).beginLoadingMore();
        // The second page doubles the count unless State runs out: a first page of 10 with 25
        // hosts gives 20, with 15 hosts it gives 15.
        app.waitFor("the second page", () -> hot.getAdapter().getItemCount() == Math.min(hotNames.size(), 2 * firstPage));
        RecyclerView list = hot.getView().findViewById(R.id.recyclerView);
        // Scrolling to the last item brings up ibToUp; tapping it returns to the top and hides it
        // again, after which the top cards must still match.
        list.scrollToPosition(hot.getAdapter().getItemCount() - 1);
        View toTop = hot.getView().findViewById(R.id.ibToUp);
        app.waitFor("the back-to-top button", toTop::isShown);
        tap(toTop);
        app.waitFor("the top of the grid", () -> !toTop.isShown());
        assertEquals(hotNames.subList(0, cards(hot).size()), cards(hot));

        // The New tab label's parent handles the tap, as with the dashboard shortcuts.
        tap((View) AppDriver.view(main, "New").getParent());
        List<String> newNames = hostNames(false);
        app.waitFor("the new hosts", () -> page(main, NewFragment.class) != null
                && !cards(page(main, NewFragment.class)).isEmpty());
        List<String> shown = cards(page(main, NewFragment.class));
        assertEquals(newNames.subList(0, shown.size()), shown);
    }

    @Test
    public void matchTabIsShownToMen() {
        State.User me = app.savedSession();
        synchronized (state) {
            // Set under the lock before launch, so the main screen is built for this gender.
            me.gender = 1;
        }
        MainTabActivity main = app.launchSignedIn();
        tap(AppDriver.view(main, "Find"));
        app.waitFor("the Match tab", () -> main.findViewById(R.id.tvMatch) != null
                && main.findViewById(R.id.tvMatch).isShown());
    }

    private VideoSearchActivity openSearch() {
        app.savedSession();
        MainTabActivity main = app.launchSignedIn();
        tap(AppDriver.view(main, "Find"));
        // ibSearch on the Find tab opens VideoSearchActivity, the next screen started.
        tap(main.findViewById(R.id.ibSearch));
        return (VideoSearchActivity) app.next();
    }

    /** The names the result list shows, top to bottom. */
    private static List<String> rows(Activity search) {
        List<String> names = new ArrayList<>();
        // The first RecyclerView found depth-first in the window, since the search layout's ids
        // are not used here.
        RecyclerView list = find(search.getWindow().getDecorView(), RecyclerView.class);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Every laid-out row is expected to hold a tvName view.
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tvName)).getText().toString());
        }
        return names;
    }

    private static <T extends View> T find(View v, Class<T> kind) {
        // Depth-first, parent before children: the first view of the kind in that order wins, and
        // null comes back when none exists.
        if (kind.isInstance(v)) {
            return kind.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), kind);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private List<String> found(String keyword) {
        List<String> names = new ArrayList<>();
        synchronized (state) {
            for (State.User u : state.search(keyword)) {
                names.add(u.nickName);
            }
        }
        return names;
    }

    @Test
    public void searchFindsUsersByIdAndByPartOfTheirName() {
        State.User mia;
        synchronized (state) {
            // The second user of a fresh community set, who must appear as Mia when searched by
            // uid.
            mia = state.addCommunity().get(1);
        }
        VideoSearchActivity search = openSearch();
        EditText input = find(search.getWindow().getDecorView(), EditText.class);
        input.setText(mia.uid);
        // Searching by a uid gives exactly one row, the user with that id.
        app.waitFor("the user with that ID", () -> rows(search).equals(Collections.singletonList("Mia")));
        // A one-letter keyword matches by part of the name; the shown rows must be a prefix of
        // State's own search for the same keyword.
        input.setText("o");
        List<String> expected = found("o");
        app.waitFor("the users named with an o", () -> !rows(search).isEmpty()
                && rows(search).equals(expected.subList(0, rows(search).size())));
        // With results shown, the empty-state text must not be present.
        assertNull(AppDriver.find(search.getWindow().getDecorView(), "Nothing here yet"));
    }

    @Test
    public void searchThatFindsNobodySaysSo() {
        VideoSearchActivity search = openSearch();
        find(search.getWindow().getDecorView(), EditText.class).setText("no such name");
        app.waitFor("the empty state", () -> AppDriver.find(search.getWindow().getDecorView(), "Nothing here yet") != null);
        assertTrue(rows(search).isEmpty());
        // State's own search also finds nobody, so the empty state is the right answer and not a
        // missed reply.
        assertTrue(found("no such name").isEmpty());
    }
}
