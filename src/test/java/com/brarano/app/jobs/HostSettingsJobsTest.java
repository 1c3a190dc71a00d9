package com.brarano.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brarano.app.AppDriver;
import com.brarano.app.ui.MainTabActivity;
import com.brarano.app.ui.main.HotFragment;
import com.brarano.app.ui.main.MainBaseFragment;
import com.halolo.me.R;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.State;

/** A host's answer switch, the gender a user wants to meet. */
@RunWith(RobolectricTestRunner.class)
public class HostSettingsJobsTest {

    private final AppDriver app = new AppDriver();
    private final State state = app.backend.state;

    @After
    public void close() {
        app.close();
    }

    private void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Fragment> T page(MainTabActivity main, Class<T> kind) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(f) && f.getView() != null) {
                return kind.cast(f);
            }
        }
        return null;
    }

    /** The names the list's rows (a list's or a grid's) show, top to bottom. */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_user_name);
            name = name != null ? name : list.getChildAt(i).findViewById(R.id.tv_nickname);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    /** The names of the users of State that pass the test. */
    private List<String> namesOf(java.util.function.Predicate<State.User> which) {
        List<String> names = new ArrayList<>();
        synchronized (state) {
            for (State.User u : state.users.values()) {
                if (which.test(u)) {
                    names.add(u.nickName);
                }
            }
        }
        return names;
    }

    /** The names the hot grid's first page holds: the callable hosts of the gender, as State orders them. */
    private List<String> firstPage(int gender) {
        List<String> names = new ArrayList<>();
        synchronized (state) {
            for (State.User u : state.hosts(gender, true)) {
                if (state.callable(u) && names.size() < 10) {
                    names.add(u.nickName);
                }
            }
        }
        return names;
    }

    /** The Find tab's hot grid, waited for until it shows the State's first page of the gender's hosts. */
    private RecyclerView hotGrid(MainTabActivity main, int gender) {
        tap(AppDriver.view(main, "Find"));
        app.waitFor("the grid", () -> page(main, HotFragment.class) != null);
        RecyclerView grid = page(main, HotFragment.class).getView().findViewById(R.id.recyclerView);
        app.waitFor("the grid's hosts", () -> {
            List<String> shown = names(grid);
            List<String> all = firstPage(gender);
            return !shown.isEmpty() && shown.size() <= all.size() && shown.equals(all.subList(0, shown.size()));
        });
        return grid;
    }

    /** The Me page's "video call online" row, then Yes or No in the work dialog, then OK; the dialog. */
    private Dialog workDialog(MainTabActivity main, int radio) {
        tap(main.findViewById(R.id.rl_work));
        Dialog[] dialog = new Dialog[1]; // the work dialog itself, among the shown ones: another may show over it
        app.waitFor("the work dialog", () -> (dialog[0] = ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.isShowing() && d.findViewById(radio) != null).findFirst().orElse(null)) != null);
        tap(dialog[0].findViewById(radio));
        tap(dialog[0].findViewById(R.id.buttonOK));
        return dialog[0];
    }

    private static String text(Dialog d, int row, int id) {
        return ((TextView) d.findViewById(row).findViewById(id)).getText().toString();
    }

    @Test
    public void hostTurnsAnsweringOnInFastModeAndOffOnTheMePage() {
        State.User me = app.savedSession();
        synchronized (state) {
            me.host = true;
            me.nickName = "Host" + me.uid;
            // much gifted: first in the hot grid while she takes calls
            state.gift(state.addCommunity().get(6), me, 100000);
            state.scenePrices.put(me.uid, Map.of("1", new String[] {"Free", "30(diamond)/min", "20(diamond)/min"},
                    "3", new String[] {"10 min free", "60(diamond)/min", "50(diamond)/min"}));
        }
        MainTabActivity main = app.launchSignedIn();
        // fast mode with the switch off asks first; yes turns it on
        app.waitFor("the fast mode tab", () -> AppDriver.find(main.getWindow().getDecorView(), "Fast mode") != null);
        tap(AppDriver.view(main, "Fast mode"));
        app.waitFor("the fast mode button", () -> main.findViewById(R.id.btn_fastmode) != null);
        tap(main.findViewById(R.id.btn_fastmode));
        Dialog ask = ShadowDialog.getLatestDialog();
        tap(AppDriver.find(ask.getWindow().getDecorView(), main.getString(R.string.yes)));
        app.waitFor("the switch on", () -> {
            synchronized (state) {
                return state.callsOn.contains(me.uid);
            }
        });
        RecyclerView grid = hotGrid(main, 2);
        assertTrue(names(grid).contains(me.nickName));

        // the Me page shows it on; No there turns it off, and the lists no longer offer me
        tap(AppDriver.view(main, "Me"));
        app.waitFor("the row says yes", () -> main.getString(R.string.yes).equals(
                ((TextView) main.findViewById(R.id.rl_work).findViewById(R.id.tvValue)).getText().toString()));
        Dialog work = workDialog(main, R.id.radio_no);
        // its rows: my prices per scene as State holds them; a scene without a price is not shown
        int[] rows = {R.id.ll_call_1, R.id.ll_call_2, R.id.ll_call_3, R.id.ll_call_4};
        for (int i = 0; i < rows.length; i++) {
            String[] prices = state.scenePrices.get(me.uid).get(String.valueOf(i + 1));
            assertEquals(prices == null ? View.GONE : View.VISIBLE, work.findViewById(rows[i]).getVisibility());
            if (prices != null) {
                assertEquals(prices[0], text(work, rows[i], R.id.tvCallNoDiamonds));
                assertEquals(prices[1], text(work, rows[i], R.id.tvCallFirstSet));
                assertEquals(prices[2], text(work, rows[i], R.id.tvCallRenewSet));
            }
        }
        app.waitFor("the switch off", () -> {
            synchronized (state) {
                return !state.callsOn.contains(me.uid) && !state.callable(me);
            }
        });
        tap(AppDriver.view(main, "Find"));
        BGARefreshLayout refresh = page(main, HotFragment.class).getView().findViewById(R.id.refreshLayout);
        // a pull while a load of the grid is still under way is taken by that load: pull until the new list shows
        app.waitFor("the grid without me", () -> {
            if (names(grid).contains(me.nickName)) {
                refresh.beginRefreshing();
            }
            return !names(grid).contains(me.nickName) && !names(grid).isEmpty();
        });
        List<String> shown = names(grid);
        assertEquals(firstPage(2).subList(0, shown.size()), shown);
    }

    @Test
    public void genderChosenInDiscoverAndFindIsSavedAndFiltersTheLists() {
        State.User me = app.savedSession();
        synchronized (state) {
            state.addCommunity();
            State.User hugo = state.newUser();
            hugo.nickName = "Hugo";
            hugo.gender = 1;
            hugo.host = true;
        }
        List<String> women = namesOf(u -> u.gender == 0);
        List<String> men = namesOf(u -> u.gender == 1);
        MainTabActivity main = app.launchSignedIn();
        tap(AppDriver.view(main, "New"));
        app.waitFor("the new list", () -> page(main, MainBaseFragment.class) != null);
        RecyclerView list = page(main, MainBaseFragment.class).getView().findViewById(R.id.recyclerView);
        app.waitFor("the men", () -> !names(list).isEmpty() && men.containsAll(names(list)));

        // Discover's filter: women
        tap(main.findViewById(R.id.btn_filter));
        Dialog filter = ShadowDialog.getLatestDialog();
        tap(filter.findViewById(R.id.llGirl));
        tap(filter.findViewById(R.id.buttonOK));
        app.waitFor("the gender saved", () -> {
            synchronized (state) {
                return state.interestOf(me) == 0;
            }
        });
        app.waitFor("only women", () -> !names(list).isEmpty() && women.containsAll(names(list)));

        // Find's grid shows the women hosts; its interest dialog starts at the saved choice: men
        RecyclerView grid = hotGrid(main, 0);
        tap(main.findViewById(R.id.ibMatch));
        Dialog interest = ShadowDialog.getLatestDialog();
        assertEquals(ContextCompat.getColor(main, R.color.font_color_1),
                ((TextView) interest.findViewById(R.id.llGirl).findViewById(R.id.tvName)).getCurrentTextColor());
        tap(interest.findViewById(R.id.llBoy));
        tap(interest.findViewById(R.id.buttonOK));
        app.waitFor("the men hosts", () -> names(grid).contains("Hugo"));
        synchronized (state) {
            assertEquals(1, state.interestOf(me));
        }
        List<String> shown = names(grid);
        assertEquals(firstPage(1).subList(0, shown.size()), shown);
    }
}
