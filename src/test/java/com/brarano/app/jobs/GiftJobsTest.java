/*
 * Robolectric tests that drive the gift flows end to end through an AppDriver and the backend
 * State it exposes. Each test seeds users and card balances in State, mostly inside a block
 * synchronized on it. It then reaches the screen under test: chatWith queues a server jump into a
 * chat, and the third test taps through the main tabs. sendFromPanel taps a gift in the chat's
 * panel. Results are checked by polling both State and the view tree with app.waitFor. The driver
 * is closed after every test.
 */
package com.brarano.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brarano.app.AppDriver;
import com.brarano.app.ui.ChatActivity;
import com.brarano.app.ui.MainTabActivity;
import com.brarano.app.ui.UserGiftList;
import com.brarano.app.ui.main.MainMyFragment;
import com.brarano.app.ui.videogame.VideoCardPayActivity;
import com.halolo.me.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.State;

/** Send a gift (the chat's gift panel; the call screen shows the same GiftFragment), received gifts. */
@RunWith(RobolectricTestRunner.class)
public class GiftJobsTest {

    /**
     * JUnit 4 builds a new instance per test method, so each test gets its own driver and the
     * State behind it.
     */
    private final AppDriver app = new AppDriver();
    private final State state = app.backend.state;

    @After
    public void close() {
        app.close();
    }

    @Test
    public void giftFromTheChatPanelCostsCardsAndBothSidesSeeTheirGifts() {
        State.User me = app.savedSession();
        State.User lily;
        synchronized (state) {
            lily = lily();
            state.cards.put(me.uid, 100);
        }
        // Taken before the send so the later check measures the change: a Rose moves balance 100
        // to 90 and must raise Lily's earned count by exactly those 10.
        int earned = state.diamondsEarned(lily.uid, 0);
        ChatActivity chat = chatWith(me, lily);
        sendFromPanel(chat, "Rose");
        // The send is asynchronous, so the test polls until the server-side balance shows the
        // cost.
        app.waitFor("the gift sent", () -> state.cardsOf(me) == 90);
        assertEquals(1, state.giftsFrom(me.uid, lily.uid)[0]);
        assertEquals(earned + 10, state.diamondsEarned(lily.uid, 0));
        app.waitFor("my gift's animation", () -> AppDriver.find(chat.getWindow().getDecorView(), "Rose x1") != null);

        // Lily sends back two kisses: my app hears it over the websocket
        state.cards.put(lily.uid, 100);
        // The gift arrives with no tap in this app, so it can only reach the chat through the
        // server's push to the open connection.
        assertEquals(0, state.sendGift(lily, me, "2", 2));
        app.waitFor("her gift's animation", () -> AppDriver.find(chat.getWindow().getDecorView(), "Kiss x2") != null);
        assertEquals(100, state.diamondsEarned(me.uid, 0));
    }

    @Test
    public void tooFewCardsShowTheMessageAndTheCardShopAndSendNothing() {
        State.User me = app.savedSession();
        State.User lily;
        synchronized (state) {
            lily = lily();
            state.cards.put(me.uid, 5);
        }
        ChatActivity chat = chatWith(me, lily);
        sendFromPanel(chat, "Rose");
        // The jump or dialog is hosted by an intermediate activity, which is consumed here so the
        // dialog checks look at the right window.
        app.next(); // the popup's host, which shows the app's dialog
        app.waitFor("the refusal", () -> ShadowDialog.getLatestDialog() != null
                && AppDriver.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Not enough cards") != null);
        AppDriver.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Recharge").performClick();
        // The Recharge click posts its work to the main looper, which must run before app.next can
        // see the shop activity.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(app.next() instanceof VideoCardPayActivity);
        // The refusal must leave the balance at 5 and record no gift to Lily.
        assertEquals(5, state.cardsOf(me));
        assertEquals(0, state.giftsFrom(me.uid, lily.uid)[0]);
    }

    @Test
    public void receivedGiftsListSendersNewestFirstPagedAndARowOpensTheChat() {
        State.User me = app.savedSession();
        List<String> expected = new ArrayList<>();
        synchronized (state) {
            State.User first = null;
            // 32 senders is more than the 30 rows of the first page, so the list has to fetch a
            // second page. Later loop indices get later timestamps, and each name is put at the
            // front, so the expected order runs Fan31 down to Fan0.
            for (int i = 0; i < 32; i++) {
                State.User fan = state.newUser();
                fan.nickName = "Fan" + i;
                // Keeps Fan0, the first sender created, for the repeat gift below.
                first = first == null ? fan : first;
                state.giftAt(fan, me, 10, State.startOfDay(40) + i * 1000L);
                expected.add(0, fan.nickName);
            }
            // the first fan gives again a day later: his row goes to the top, with both gifts
            state.giftAt(first, me, 10, State.startOfDay(39));
            expected.remove(first.nickName);
            expected.add(0, first.nickName);
        }
        MainTabActivity main = app.launchSignedIn();
        AppDriver.view(main, "My").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((View) AppDriver.find(fragment(main, MainMyFragment.class).getView(), "Gift record").getParent()).performClick();
        Activity page = app.next();
        assertTrue(page instanceof UserGiftList);
        RecyclerView list = page.findViewById(R.id.gift_list);
        app.waitFor("the first page", () -> list.getAdapter().getItemCount() == 30);
        // Scrolling to the last loaded row makes the list fetch the next page, which adds the
        // remaining 2 senders.
        list.smoothScrollToPosition(29);
        app.waitFor("the second page", () -> list.getAdapter().getItemCount() == 32);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 32; i++) {
            final int at = i;
            // RecyclerView only binds rows near the viewport, so each position is scrolled in and
            // laid out before its name is read.
            list.scrollToPosition(at);
            app.waitFor("row " + at, () -> !list.isLayoutRequested() && list.findViewHolderForAdapterPosition(at) != null);
            names.add(text(list.findViewHolderForAdapterPosition(at).itemView, R.id.tv_user_name));
        }
        assertEquals(expected, names);
        list.scrollToPosition(0);
        app.waitFor("the top row", () -> !list.isLayoutRequested() && list.findViewHolderForAdapterPosition(0) != null);
        View top = list.findViewHolderForAdapterPosition(0).itemView;
        // Fan0 has two gifts, so the top row reports both.
        assertEquals("Received 2 gifts", text(top, R.id.tv_text));

        top.performClick();
        Activity chat = app.next();
        assertTrue(chat instanceof ChatActivity);
        app.waitFor("the sender's chat", () -> AppDriver.find(chat.getWindow().getDecorView(), expected.get(0)) != null);
    }

    /** The other side, whom the stand-in plays. */
    private State.User lily() {
        State.User u = state.newUser();
        u.nickName = "Lily";
        u.host = true;
        return u;
    }

    /** The server's jump (an attach on the next reply) opens the chat with the user. */
    private ChatActivity chatWith(State.User me, State.User other) {
        // The launch goes ahead first, and the jump is queued for the next reply.
        app.launchSignedIn();
        state.queueAttach(me, Map.of("popup", Map.of("popup_type", "3",
                "jumpui", Map.of("page_id", "chat", "arguments", Map.of("uid", other.uid)))));
        app.waitFor("the next reply's jump", () -> {
            // Each poll advances the main looper 10 seconds so the app's timed requests go out. A
            // pending count of 0 means the server has handed the jump over.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            return state.pendingAttachOf(me) == 0;
        });
        app.next(); // the popup's host, which follows the jump
        Activity chat = app.next();
        assertTrue(chat instanceof ChatActivity);
        return (ChatActivity) chat;
    }

    /** Opens the gift panel and taps the gift. */
    private void sendFromPanel(ChatActivity chat, String gift) {
        chat.findViewById(R.id.btn_vip).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        app.waitFor("the catalogue", () -> AppDriver.find(chat.findViewById(R.id.gift_content), gift) != null);
        View item = AppDriver.find(chat.findViewById(R.id.gift_content), gift);
        View row = item;
        // Walks up from the matched label to the GridView's direct child. performItemClick needs
        // that child and its position to fire the grid's item listener as a real tap would.
        while (!(row.getParent() instanceof GridView)) {
            row = (View) row.getParent();
        }
        GridView grid = (GridView) row.getParent();
        grid.performItemClick(row, grid.getPositionForView(row), 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T extends Fragment> T fragment(Activity a, Class<T> type) {
        // Returns the first fragment of the requested type. The activity must be a
        // MainTabActivity, and the method fails the test with AssertionError when none matches.
        for (Fragment f : ((MainTabActivity) a).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static String text(View row, int id) {
        // Yields null when the id is absent or not a TextView, so a following assertEquals fails
        // on null rather than throwing here.
        View v = row.findViewById(id);
        return v instanceof TextView ? ((TextView) v).getText().toString() : null;
    }
}
