/*
 * Checks the host's diamond pages against the backend `State`: the records list and detail page,
 * withdrawal through PayPal, binding an invite code, daily earnings, and the page a server jump
 * opens. Each test makes the saved user a host with `signedInHost`, seeds gifts, calls or
 * withdrawals under the `state` lock, and opens the page with `app.jump`. It then polls the screen
 * with `shown`. `fillAndConfirm` finds the page's text inputs in view-tree order, fills them and
 * taps Confirm.
 */
package com.brarano.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.brarano.app.AppDriver;
import com.brarano.app.ui.WndMyDiamond;
import com.brarano.app.ui.videogame.BindPaypalActivity;
import com.brarano.app.ui.videogame.DailyEarnActivity;
import com.brarano.app.ui.videogame.VideoDiamondDetailActivity;
import com.brarano.app.ui.videogame.VideoDiamondListActivity;
import com.brarano.app.ui.videogame.VideoExChangeCodeActivity;
import com.brarano.app.ui.videogame.VideoWithdrawActivity;
import com.brarano.app.util.DateUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import backend.State;

/** Diamond records, withdrawal, invite code, daily earnings, my diamonds page. */
@RunWith(RobolectricTestRunner.class)
public class DiamondJobsTest {

    private final AppDriver app = new AppDriver();
    private final State state = app.backend.state;

    @After
    public void close() {
        app.close();
    }

    /** A host signed in from the launcher, with the given diamonds; the community are the others. */
    private List<State.User> signedInHost(State.User me, int diamonds) {
        List<State.User> others;
        synchronized (state) {
            me.host = true;
            others = state.addCommunity();
            state.giveDiamonds(me, diamonds);
        }
        app.launchSignedIn();
        return others;
    }

    private void shown(Activity a, String label) {
        // Before each search, runs a measure and layout pass on the whole window at exactly 480 by
        // 1600 pixels, so views added since the last pass have a size and place.
        app.waitFor("\"" + label + "\"", () -> {
            View root = a.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 1600);
            return AppDriver.find(root, label) != null;
        });
    }

    private void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth first, in child order, so the fields come out in the order they sit in the layout.
     */
    private static List<EditText> inputs(View v, List<EditText> found) {
        if (v instanceof EditText) {
            found.add((EditText) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                inputs(((ViewGroup) v).getChildAt(i), found);
            }
        }
        return found;
    }

    /** Types into the page's inputs in order and taps Confirm. */
    private void fillAndConfirm(Activity a, String... texts) {
        // Fills the first `texts.length` inputs; passing more texts than the page has inputs
        // throws `IndexOutOfBoundsException`.
        List<EditText> fields = inputs(a.getWindow().getDecorView(), new ArrayList<>());
        for (int i = 0; i < texts.length; i++) {
            fields.get(i).setText(texts[i]);
        }
        tap(AppDriver.view(a, "Confirm"));
    }

    /**
     * Seeds one gift, one call and one withdrawal, then checks the list labels, the detail of the
     * "-100" row and the balance left.
     */
    @Test
    public void diamondRecordsListIncomeAndWithdrawalsAndARowShowsTheBalanceAfterIt() {
        State.User me = app.savedSession();
        List<State.User> others = signedInHost(me, 500);
        synchronized (state) {
            state.gift(others.get(0), me, 30);
            state.call(others.get(1), me, 60, 40);
            state.withdraw(me, 100, "ann@pay.example", null);
        }
        VideoDiamondListActivity list = (VideoDiamondListActivity) app.jump(me, "diamond_transaction", Map.of());
        Map<String, Object> withdrawal = null;
        // Keeps the last record whose type is "8"; its balance and start time are what the detail
        // page must show.
        for (Map<String, Object> r : state.diamondRecords(me)) {
            withdrawal = "8".equals(r.get("type")) ? r : withdrawal;
        }
        shown(list, "+30");
        shown(list, "+40");
        shown(list, "Withdraw");
        shown(list, "Record");
        View row = AppDriver.view(list, "-100");
        // Walks up to the list's direct child so the tap reaches the row's click handler.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        tap(row);
        VideoDiamondDetailActivity detail = (VideoDiamondDetailActivity) app.next();
        shown(detail, (String) withdrawal.get("balance"));
        shown(detail, "-100");
        shown(detail, "Withdraw");
        // `startTime` is a millisecond string and the page shows it as yyyy-MM-dd HH:mm:ss; the US
        // locale keeps the digits Western.
        shown(detail, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(Long.parseLong((String) withdrawal.get("startTime")))));
        // The balance expected is 500 given less 100 withdrawn, which is 400; the gift and the
        // call do not change it.
        assertEquals(400, state.balanceOf(me));
    }

    @Test
    public void withdrawingLowersTheBalanceAndShowsInTheHistory() {
        State.User me = app.savedSession();
        signedInHost(me, 300);
        VideoWithdrawActivity page = (VideoWithdrawActivity) app.jump(me, "withdraw", Map.of());
        shown(page, "Remaining diamonds " + state.balanceOf(me));
        tap(AppDriver.view(page, "PayPal"));
        BindPaypalActivity bind = (BindPaypalActivity) app.next();
        // The first input takes the diamond amount and the second the PayPal account; 300 less 120
        // leaves 180.
        fillAndConfirm(bind, "120", "ann@pay.example");
        app.waitFor("the withdrawal", bind::isFinishing);
        assertEquals(180, state.balanceOf(me));
        app.backTo(page);
        shown(page, "Remaining diamonds 180\nPayPal ann@pay.example");
        State.Withdrawal w = state.withdrawals.get(state.withdrawals.size() - 1);
        // The history line is the withdrawal time as yyyy-MM-dd HH:mm, two spaces, then "Withdraw"
        // and the diamond count of the newest withdrawal.
        shown(page, DateUtils.formatDate(String.valueOf(w.time), "yyyy-MM-dd HH:mm") + "  Withdraw " + w.diamonds);
    }

    @Test
    public void withdrawingMoreThanTheBalanceShowsTheRefusal() {
        State.User me = app.savedSession();
        signedInHost(me, 50);
        VideoWithdrawActivity page = (VideoWithdrawActivity) app.jump(me, "withdraw", Map.of());
        tap(AppDriver.view(page, "PayPal"));
        BindPaypalActivity bind = (BindPaypalActivity) app.next();
        // Asks for 51 against a balance of 50, one over, so the page stays open and the balance
        // does not change.
        fillAndConfirm(bind, "51", "ann@pay.example");
        app.waitFor("the refusal", () -> "Not enough diamonds".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(bind.isFinishing());
        assertEquals(50, state.balanceOf(me));
    }

    @Test
    public void bindingAnInviteCodeAddsTheBonusAndShowsTheOwnCode() {
        State.User me = app.savedSession();
        State.User lily = signedInHost(me, 0).get(0);
        VideoExChangeCodeActivity page = (VideoExChangeCodeActivity) app.jump(me, "video_ex_code", Map.of());
        shown(page, "Invite " + state.inviteCodeOf(me));
        // Another community member's code is bound. The bonus becomes the whole balance, since the
        // host started at 0.
        fillAndConfirm(page, state.inviteCodeOf(lily));
        app.waitFor("the code bound", page::isFinishing);
        assertEquals(State.INVITE_BONUS, state.balanceOf(me));
        assertEquals(state.inviteCodeOf(lily), state.boundInvites.get(me.uid)[0]);
    }

    @Test
    public void anInviteCodeThatDoesNotExistShowsTheRefusal() {
        State.User me = app.savedSession();
        signedInHost(me, 0);
        VideoExChangeCodeActivity page = (VideoExChangeCodeActivity) app.jump(me, "video_ex_code", Map.of());
        // This code belongs to no user; the page shows the refusal and stays open.
        fillAndConfirm(page, "HL0");
        app.waitFor("the refusal", () -> "This invite code does not exist".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(page.isFinishing());
        assertEquals(0, state.balanceOf(me));
    }

    @Test
    public void dailyEarningsShowTodaysGiftsAndCallsWithTheirTimeWindow() {
        State.User me = app.savedSession();
        List<State.User> others = signedInHost(me, 0);
        int gifts = 0;
        int giftDiamonds = 0;
        synchronized (state) {
            // This gift falls on the previous day, so the count below leaves it out.
            state.giftAt(others.get(0), me, 25, State.startOfDay(1));
            state.gift(others.get(0), me, 30);
            state.gift(others.get(1), me, 20);
            state.call(others.get(2), me, 120, 60);
            // Counts today's gifts to me the way the page should, so here gifts = 2 and
            // giftDiamonds = 30 + 20 = 50.
            for (State.Gift g : state.gifts) {
                boolean today = g.to.equals(me.uid) && g.time >= State.startOfDay(0);
                gifts += today ? 1 : 0;
                giftDiamonds += today ? g.diamonds : 0;
            }
        }
        DailyEarnActivity page = (DailyEarnActivity) app.jump(me, "daily_earning", Map.of());
        long day = State.startOfDay(0);
        // The window runs from today's start to exactly 24 hours later, both shown as MM/dd HH:mm.
        shown(page, "Earnings from " + DateUtils.format("" + day, "MM/dd HH:mm") + " to "
                + DateUtils.format("" + (day + 86400000L), "MM/dd HH:mm"));
        // The call line expects 1 call and 60 diamonds, from the call seeded with 120 and 60.
        shown(page, "Gift " + gifts + " / " + giftDiamonds + "\nVideo call 1 / 60");
    }

    @Test
    public void myDiamondsPageOpensFromAServerJump() {
        State.User me = app.savedSession();
        signedInHost(me, 0);
        Activity page = app.jump(me, "my_diamond", Map.of());
        assertTrue(page instanceof WndMyDiamond);
        shown(page, "My diamonds");
        assertNotNull(AppDriver.view(page, "Your diamond balance and history are shown here."));
    }
}
