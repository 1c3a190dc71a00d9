/*
 * Robolectric tests for chat features beyond plain messaging: the call record reached from Find's
 * more menu, forbidden words, translated text and the support chat. Peers are seeded by caller,
 * which adds a call to me so the peer tops my call record. chatWith then opens that record, waits
 * for the peer in the first row and taps it into ChatActivity. rows lays the list out at a fixed
 * size so every row exists as a child view to read.
 */
package com.brarano.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarano.app.AppDriver;
import com.brarano.app.logic.videogame.LogicVGLanguageMgr;
import com.brarano.app.ui.ChatActivity;
import com.brarano.app.ui.MainTabActivity;
import com.brarano.app.ui.videogame.CallHistoryActivity;
import com.halolo.me.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.State;

/** Forbidden words, chat record shortcut, translated chat text, support chat. */
@RunWith(RobolectricTestRunner.class)
public class ChatExtrasJobsTest {

    private final AppDriver app = new AppDriver();
    private final State state = app.backend.state;

    @After
    public void close() {
        app.close();
    }

    private void tap(View v) {
        v.performClick();
        // Idling after the click runs whatever the click posted to the main looper before the next
        // step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A new user who called me last (the newest row of my call record). */
    private State.User caller(State.User me, String name) {
        synchronized (state) {
            State.User u = state.newUser();
            u.nickName = name;
            // The new call is the latest in State, so this user heads my newest-first record.
            state.call(u, me, 90, 30);
            return u;
        }
    }

    /** Find › more › "Call history": the call record page. */
    private CallHistoryActivity openCallRecord(MainTabActivity main) {
        tap(AppDriver.view(main, "Find"));
        tap(main.findViewById(R.id.ibMore));
        // The entry is found by the chat_record text in the latest popup; the loop climbs parents
        // to the one with a click listener and fails with NullPointerException if none has one.
        View item = AppDriver.find(shadowOf(main.getApplication()).getLatestPopupWindow().getContentView(),
                main.getString(R.string.chat_record));
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        tap(item);
        return (CallHistoryActivity) app.next();
    }

    private List<String> rows(Activity page) {
        RecyclerView list = page.findViewById(R.id.recyclerView);
        // tall enough for every row
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Child order is screen order, so names run top to bottom.
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tvName)).getText().toString());
        }
        return names;
    }

    /** The chat with the newest caller, from its row in the call record. */
    private ChatActivity chatWith(MainTabActivity main, State.User peer) {
        CallHistoryActivity record = openCallRecord(main);
        // rows is measured again on each poll; the first row must carry the peer's name.
        app.waitFor("the call with " + peer.nickName, () -> !rows(record).isEmpty()
                && peer.nickName.equals(rows(record).get(0)));
        tap(((RecyclerView) record.findViewById(R.id.recyclerView)).getChildAt(0));
        ChatActivity chat = (ChatActivity) app.next();
        // The title shows the peer's nickname once the profile has loaded.
        app.waitFor("the peer's profile", () -> peer.nickName.contentEquals(
                ((TextView) chat.findViewById(R.id.title_text)).getText()));
        return chat;
    }

    private void send(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.inputmsg)).setText(text);
        tap(chat.findViewById(R.id.sendmsg));
    }

    private boolean shown(Activity a, String text) {
        return AppDriver.find(a.findViewById(R.id.recyclerView), text) != null;
    }

    @Test
    public void findsChatRecordShowsMyCallsNewestFirst() {
        State.User me = app.savedSession();
        State.User first = caller(me, "Ivy");
        caller(me, "Olga");
        List<String> expected = new ArrayList<>();
        synchronized (state) {
            // My call to Ivy with 0 and 0 becomes the newest record.
            state.call(me, first, 0, 0);
            for (int i = state.calls.size() - 1; i >= 0; i--) {
                State.CallRecord c = state.calls.get(i);
                if (c.caller.equals(me.uid) || c.callee.equals(me.uid)) {
                    expected.add(state.users.get(c.caller.equals(me.uid) ? c.callee : c.caller).nickName);
                }
            }
        }
        MainTabActivity main = app.launchSignedIn();
        CallHistoryActivity record = openCallRecord(main);
        app.waitFor("the call record " + expected, () -> rows(record).equals(expected));
        // the call I placed without an answer shows as missed
        TextView desc = ((RecyclerView) record.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.tvDesc);
        // The top row, my call to Ivy, reads missed.
        assertEquals(record.getString(R.string.missed), desc.getText().toString());
    }

    @Test
    public void aForbiddenWordIsRefusedAndACleanTextGoesOut() {
        State.User me = app.savedSession();
        State.User peer = caller(me, "Vera");
        synchronized (state) {
            // The word whatsapp is forbidden in State, and the peer gets security level 2.
            state.forbid("2", "7", "whatsapp");
            state.securityLevels.put(peer.uid, 2);
        }
        MainTabActivity main = app.launchSignedIn();
        ChatActivity chat = chatWith(main, peer);

        send(chat, "add me on WhatsApp");
        // The lowercase forbidden word catches WhatsApp: a toast shows and the text stays in the
        // box.
        assertEquals(chat.getString(R.string.tips_forbidden_words), ShadowToast.getTextOfLatestToast());
        assertEquals("add me on WhatsApp", ((EditText) chat.findViewById(R.id.inputmsg)).getText().toString());

        send(chat, "nice to meet you");
        app.waitFor("the clean text at the peer", () -> !state.chatBetween(me.uid, peer.uid).isEmpty());
        // Exactly one message reached State, so the refused text never went out.
        assertEquals(1, state.chatBetween(me.uid, peer.uid).size());
        assertEquals("nice to meet you", state.chatBetween(me.uid, peer.uid).get(0).content);
        assertTrue(shown(chat, "nice to meet you"));
        assertFalse(shown(chat, "add me on WhatsApp"));
    }

    @Test
    public void aTextToAPeerOfAnotherLanguageGoesOutWithItsTranslation() {
        State.User me = app.savedSession();
        State.User peer = caller(me, "Lucia");
        synchronized (state) {
            // The peer is given the language es and a recharge.
            state.languages.put(peer.uid, "es");
            state.recharge(peer);
        }
        MainTabActivity main = app.launchSignedIn();
        ChatActivity chat = chatWith(main, peer);
        // The send waits until the app knows the peer's language.
        app.waitFor("the peer's language", () -> LogicVGLanguageMgr.getInstance().getLanguage(peer.uid) != null);
        // The uid stays unchanged in the translation, so only the words differ between the two
        // fields.
        send(chat, "Hello friend, how are you " + me.uid);

        app.waitFor("the translated text at the peer", () -> !state.chatBetween(me.uid, peer.uid).isEmpty());
        State.Message t = state.chatBetween(me.uid, peer.uid).get(0);
        assertEquals("Hello friend, how are you " + me.uid, t.content);
        assertEquals("Hola amigo, cómo estás tú " + me.uid, t.translation);
        synchronized (state) {
            // The newest translated row is this request: my uid and the target language es.
            String[] asked = state.translated.get(state.translated.size() - 1);
            assertEquals(me.uid, asked[0]);
            assertEquals("es", asked[1]);
        }
    }

    @Test
    public void hostCooperationChatsWithTheStaff() {
        State.User me = app.savedSession();
        MainTabActivity main = app.launchSignedIn();
        tap(AppDriver.view(main, "Me"));
        app.waitFor("the Me page", () -> AppDriver.find(main.getWindow().getDecorView(),
                main.getString(R.string.host_cooperation)) != null);
        // rl_talk on the Me page opens a chat with SUPPORT_UID.
        tap(main.findViewById(R.id.rl_talk));
        ChatActivity chat = (ChatActivity) app.next();
        assertEquals(State.SUPPORT_UID, chat.getIntent().getStringExtra("uid"));

        send(chat, "How do I become a host?");
        // Two messages: mine, then the staff's reply that State adds.
        app.waitFor("the staff's reply", () -> state.chatBetween(me.uid, State.SUPPORT_UID).size() == 2);
        List<State.Message> talk = state.chatBetween(me.uid, State.SUPPORT_UID);
        assertEquals(me.uid, talk.get(0).from);
        assertEquals("How do I become a host?", talk.get(0).content);
        assertEquals(State.SUPPORT_UID, talk.get(1).from);
        // The reply's content is taken from State and then awaited on screen.
        app.waitFor("the reply on the screen", () -> shown(chat, talk.get(1).content));
        assertTrue(shown(chat, "How do I become a host?"));
    }
}
