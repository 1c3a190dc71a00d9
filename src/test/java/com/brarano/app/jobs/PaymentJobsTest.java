/*
 * Payment tests that open each page the way a server popup does, then check card purchases, the
 * VIP centre, card records and the billing test screen. payResults collects GooglePayResultEvents
 * through EventBus, registered before each test and unregistered after it. pay() taps and then
 * waits for the next entry. A purchase is verified only after setPurchase has given BillingHelper
 * a token from the backend's playPurchase; without one, the same tap yields an unpaid answer and
 * nothing is credited.
 */
package com.brarano.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.brarano.app.AppDriver.tap;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarano.app.AppDriver;
import com.brarano.app.logic.pay.billing.BillingHelper;
import com.brarano.app.logic.videogame.LogicVGUserInfoMgr;
import com.brarano.app.ui.MainTabActivity;
import com.brarano.app.ui.PayTestActivity;
import com.brarano.app.ui.VIPCenterActivity;
import com.brarano.app.ui.event.GooglePayResultEvent;
import com.brarano.app.ui.videogame.VideoCardDetailActivity;
import com.brarano.app.ui.videogame.VideoCardPayActivity;
import com.brarano.app.ui.videogame.VideoCardRecordListActivity;
import com.halolo.me.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import backend.State;

/** Buy cards, VIP centre, card transactions, billing test screen: from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class PaymentJobsTest {

    private final AppDriver app = new AppDriver();
    private final State state = app.backend.state;

    /** The answers of Google Play the app has had (true: paid). */
    private final List<Boolean> payResults = new ArrayList<>();

    @Before
    public void listen() {
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onPayResult(GooglePayResultEvent event) {
        payResults.add(event.success);
    }

    @After
    public void closeScreens() {
        // EventBus.getDefault() is shared across the process, so this instance is unregistered so
        // that it stops getting events once its test ends.
        EventBus.getDefault().unregister(this);
        app.close();
    }

    // ---- buy cards

    @Test
    public void cardsAreCreditedOnlyForAVerifiedPurchase() {
        State.User me = app.savedSession();
        VideoCardPayActivity pay = (VideoCardPayActivity) openByServer(me, "card_buy");
        RecyclerView packs = pay.findViewById(R.id.recyclerView);
        RecyclerView channels = pay.findViewById(R.id.recyclerView1);
        // The page fills both lists from the server: three card packs and a single pay channel.
        app.waitFor("the packs and channels", () -> packs.getAdapter().getItemCount() == 3
                && channels.getAdapter().getItemCount() == 1);
        assertEquals("GooglePay", text(channels, 0));

        // No test purchase is set yet, so the first attempt is unpaid; the count of paid orders
        // taken afterwards is the baseline for the paid attempt.
        assertFalse(buy(pay, packs, "330 cards"));
        int paidOrders = paidOrders();
        synchronized (state) {
            assertEquals(0, (int) state.cards.getOrDefault(me.uid, 0));
        }
        assertEquals("0", ((TextView) pay.findViewById(R.id.tvCardNum)).getText().toString());

        setPurchase("cards_330");
        // With the product's token set, the same pack is paid: 330 cards are credited, and exactly
        // one more order is marked paid.
        assertTrue(buy(pay, packs, "330 cards"));
        app.waitFor("the cards on screen", () -> "330".contentEquals(((TextView) pay.findViewById(R.id.tvCardNum)).getText()));
        synchronized (state) {
            assertEquals(330, (int) state.cards.get(me.uid));
            assertEquals(paidOrders + 1, paidOrders());
        }
    }

    // ---- VIP centre

    @Test
    public void vipIsGrantedOnlyForAVerifiedPurchase() {
        State.User me = app.savedSession();
        VIPCenterActivity vip = (VIPCenterActivity) openByServer(me, "vip_buy");
        app.waitFor("the plans", () -> AppDriver.find(vip.findViewById(R.id.vip_list), "VIP 30 days") != null
                && ((RecyclerView) vip.findViewById(R.id.recyclerView1)).getAdapter().getItemCount() == 1);
        TextView status = vip.findViewById(R.id.tv_vip_status);
        assertEquals("Not VIP", status.getText().toString());

        View plan = AppDriver.view(vip, "VIP 30 days");
        // Climbs to the direct child of vip_list, the item the list selects when it is tapped.
        while (plan.getParent() != vip.findViewById(R.id.vip_list)) {
            plan = (View) plan.getParent();
        }
        tap(plan);
        tap(vip.findViewById(R.id.btn_buy));
        // btn_buy brings up the pay button; without a test purchase, paying fails and the status
        // stays "Not VIP".
        assertFalse(pay(vip.findViewById(R.id.buttonPay)));
        assertEquals("Not VIP", status.getText().toString());

        setPurchase("vip_30");
        tap(vip.findViewById(R.id.btn_buy));
        assertTrue(pay(vip.findViewById(R.id.buttonPay)));
        app.waitFor("the VIP state", () -> "VIP".contentEquals(status.getText()));
        String expiry;
        synchronized (state) {
            // After a verified purchase, the backend must hold VIP type 1, profile vipStatus "1",
            // and the expiry text the page shows.
            assertEquals(1, state.vipTypeOf(me));
            expiry = state.vipDesc(me);
            assertEquals("1", state.fullProfile(me).get("vipStatus"));
        }
        assertEquals(expiry, ((TextView) vip.findViewById(R.id.tv_vip_expiration)).getText().toString());
        assertTrue(LogicVGUserInfoMgr.getSingleton().getSelfInfo().isVip());
    }

    // ---- card transactions

    @Test
    public void cardRecordsArePagedAndOpenTheirDetail() {
        State.User me = app.savedSession();
        long day = 86400000L;
        synchronized (state) {
            for (int i = 0; i < 12; i++) {
                // Twelve records, alternating +60 with source "2" (even i) and -20 with source "0"
                // (odd i). They are dated from 12 days back (i = 0) to 1 day back (i = 11).
                state.cardRecord(me, i % 2 == 0 ? "2" : "0", i % 2 == 0 ? 60 : -20, System.currentTimeMillis() - (12 - i) * day);
            }
        }
        VideoCardPayActivity pay = (VideoCardPayActivity) openByServer(me, "card_buy");
        tap(pay.findViewById(R.id.history));
        VideoCardRecordListActivity list = (VideoCardRecordListActivity) app.next();
        RecyclerView rv = recycler(list.getWindow().getDecorView());
        List<String[]> records;
        synchronized (state) {
            records = state.cardRecordsOf(me.uid);
        }
        // The first page holds 10 rows. Scrolling far past the end loads the next page, bringing
        // the total to all 12.
        app.waitFor("the first page", () -> rv.getAdapter().getItemCount() == 10);
        // Column 3 of each record is the number shown in the row's tvNum.
        assertEquals(records.get(0)[3], offset(rv, 0));
        rv.scrollBy(0, 10000);
        app.waitFor("the next page", () -> rv.getAdapter().getItemCount() == 12);
        assertEquals(records.get(11)[3], offset(rv, 11));

        tap(row(rv, 1));
        Activity detail = app.next();
        assertTrue(detail instanceof VideoCardDetailActivity);
        AppDriver.view(detail, "Recharge");
        AppDriver.view(detail, records.get(1)[3]);
        // Column 5 holds epoch milliseconds; the detail shows them in this pattern, formatted in
        // the default time zone.
        AppDriver.view(detail, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(Long.parseLong(records.get(1)[5]))));
    }

    // ---- billing test screen

    @Test
    public void billingTestScreenSetsUpBillingOnce() {
        State.User me = app.savedSession();
        Activity test = openByServer(me, "pay_test");
        assertTrue(test instanceof PayTestActivity);
        tap(test.findViewById(R.id.icon));
        app.waitFor("the billing setup", () -> true);
        assertTrue(errors().isEmpty());
        // a second tap: billing is set up already, which the screen logs and shows nothing of
        tap(test.findViewById(R.id.icon));
        // The second tap must log exactly this error, while the screen stays open.
        assertEquals(List.of("java.lang.IllegalStateException: Billing helper is already set up."), errors());
        assertFalse(test.isFinishing());
    }

    /**
     * Collects error-level log messages containing "illing", which matches both "Billing" and
     * "billing".
     */
    private static List<String> errors() {
        List<String> list = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.type == Log.ERROR && item.msg.contains("illing")) {
                list.add(item.msg);
            }
        }
        return list;
    }

    private Activity openByServer(State.User me, String page) {
        MainTabActivity main = app.launchSignedIn();
        synchronized (state) {
            // The popup is queued for me before "Me" is tapped; its jumpui names the page the
            // popup moves on to.
            state.queueAttach(me, Map.of("popup", Map.of("popup_type", "3", "jumpui", Map.of("page_id", page))));
        }
        tap(AppDriver.view(main, "Me"));
        // The first activity started is the popup page and the second is the one it jumps to, so
        // both are taken in this order.
        app.next(); // the server's popup, which jumps on
        return app.next();
    }

    private void setPurchase(String product) {
        String token;
        synchronized (state) {
            // The backend makes the token under its lock, so the order it records and the token
            // BillingHelper replays match.
            token = state.playPurchase(product);
        }
        BillingHelper.setTestPurchase(product, token);
    }

    /** Taps the pay button and waits for Google Play's answer: whether it was paid. */
    private boolean pay(View button) {
        int answers = payResults.size();
        tap(button);
        app.waitFor("Google Play's answer", () -> payResults.size() > answers);
        return payResults.get(answers);
    }

    private boolean buy(VideoCardPayActivity pay, RecyclerView packs, String name) {
        // Scans the three rows waited for above and taps the one whose text is the pack name; the
        // pay dialog must then be visible.
        for (int i = 0; i < 3; i++) {
            if (name.equals(text(packs, i))) {
                tap(row(packs, i));
            }
        }
        assertEquals(View.VISIBLE, pay.findViewById(R.id.layoutPayDialog).getVisibility());
        return pay(pay.findViewById(R.id.buttonPay));
    }

    private int paidOrders() {
        synchronized (state) {
            return (int) state.orders.values().stream().filter(o -> o.paid).count();
        }
    }

    private View row(RecyclerView list, int i) {
        // Scrolls first, because a row has a view holder only once the list has laid it out; the
        // wait covers that layout.
        list.scrollToPosition(i);
        app.waitFor("row " + i, () -> list.findViewHolderForAdapterPosition(i) != null);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    private String text(RecyclerView list, int i) {
        View v = row(list, i);
        // A row is either a TextView itself or a group whose first child holds its text.
        return ((TextView) (v instanceof TextView ? v : ((ViewGroup) v).getChildAt(0))).getText().toString();
    }

    private String offset(RecyclerView list, int i) {
        return ((TextView) row(list, i).findViewById(R.id.tvNum)).getText().toString();
    }

    /**
     * Depth-first search returning the first RecyclerView under the view, or null.
     */
    private static RecyclerView recycler(View v) {
        if (v instanceof RecyclerView) {
            return (RecyclerView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView found = recycler(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

}
