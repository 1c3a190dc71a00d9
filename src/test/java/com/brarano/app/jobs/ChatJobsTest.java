/*
 * Robolectric tests for the message tab: conversation rows with last text, unread count and online
 * state, the audience rows with their red dots and user lists, and a private chat opened from a
 * card on the New tab that sends text and a picture. Before each test a community is added to
 * State and kept in others, so tests pick peers by index. Expected screens are rebuilt from State
 * by expected and names. They are compared with what the lists show through rows, which scrolls
 * each adapter position into view before reading it, since RecyclerView has views only for
 * laid-out rows.
 */
package com.brarano.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.brarano.app.AppDriver.tap;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brarano.app.AppDriver;
import com.brarano.app.common.AppConstants;
import com.brarano.app.ui.ChatActivity;
import com.brarano.app.ui.MainTabActivity;
import com.brarano.app.ui.MessageUserListActivity;
import com.brarano.app.ui.main.MainBaseFragment;
import com.brarano.app.ui.main.MessageFragment;
import com.brarano.app.ui.videogame.UMediaPreviewActivity;
import com.halolo.me.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import backend.State;

/** Conversation list, audience lists, private chat. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {

    private final AppDriver app = new AppDriver();
    private final State state = app.backend.state;
    /**
     * Filled before each test; indexes such as 0, 11 and 10 rely on the order addCommunity
     * returns.
     */
    private List<State.User> others;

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

    @Test
    public void conversationsShowLastMessageUnreadAndOnlineAndOpeningOneReadsIt() {
        State.User me = app.savedSession();
        State.User lily = others.get(0);
        State.User dan = others.get(11);
        MainTabActivity main = app.launchSignedIn();
        AppDriver.view(main, "Chat").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Lily writes twice around Dan, so her row leads with Are you free? and an unread count of
        // 2.
        state.chat(lily, me, 1, "Hi there");
        state.chat(dan, me, 1, "Hello");
        state.chat(lily, me, 1, "Are you free?");
        RecyclerView list = fragment(main, MessageFragment.class).getView().findViewById(R.id.recyclerView);
        // expected with no read user counts every message each peer sent me as unread.
        app.waitFor("both conversations", () -> conversations(list).equals(expected(me, null)));

        // The top row is Lily's.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity chat = app.next();
        assertTrue(chat instanceof ChatActivity);
        app.waitFor("Lily's messages", () -> thread(chat).equals(List.of("Hi there", "Are you free?")));
        chat.finish();
        app.backTo(main);
        // Passing Lily as read expects her row with an empty unread field after the chat was
        // opened.
        app.waitFor("Lily's read", () -> conversations(list).equals(expected(me, lily)));
    }

    @Test
    public void audienceRowsShowRedDotsAndOpenTheirLists() {
        State.User me = app.savedSession();
        synchronized (state) {
            // Recharges, follows and a gift are all set under one lock before sign-in, so the
            // tab's first load sees them.
            state.recharge(others.get(6));
            state.recharge(others.get(9));
            state.follow(others.get(1), me);
            state.follow(others.get(3), me);
            state.gift(others.get(8), me, 30);
        }
        MainTabActivity main = app.launchSignedIn();
        AppDriver.view(main, "Chat").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Map<String, String> rows = new LinkedHashMap<>();
        // Each row label is paired with the code State.audience takes for that list.
        rows.put("New recharge users", "6");
        rows.put("My fans online", "4");
        rows.put("Paid users online", "5");
        rows.put("My follows online", "0");
        app.waitFor("the red dots", () -> dot(main, "New recharge users"));
        for (Map.Entry<String, String> row : rows.entrySet()) {
            List<String> expected = names(state.audience(me, row.getValue()));
            // A row has a red dot exactly when its list is non-empty.
            assertEquals(row.getKey(), !expected.isEmpty(), dot(main, row.getKey()));
            ((View) AppDriver.view(main, row.getKey()).getParent()).performClick();
            Activity opened = app.next();
            assertTrue(opened instanceof MessageUserListActivity);
            RecyclerView users = opened.findViewById(R.id.recyclerView);
            app.waitFor(row.getKey(), () -> rows(users, r -> text(r, R.id.tv_user_name)).equals(expected));
            opened.finish();
            app.backTo(main);
            // Seeing a list clears its dot.
            assertEquals(false, dot(main, row.getKey()));
        }
        // someone recharges after I saw the list: its dot is back when the tab shows again
        state.recharge(others.get(10));
        AppDriver.view(main, "Discover").performClick();
        AppDriver.view(main, "Chat").performClick();
        app.waitFor("the new recharge's dot", () -> dot(main, "New recharge users"));
        assertEquals(false, dot(main, "Paid users online"));
    }

    @Test
    public void chatFromANewCardSendsTextAndPictureAndShowsTheReply() throws Exception {
        State.User me = app.savedSession();
        State.User kai;
        synchronized (state) {
            kai = state.newUser();
            kai.nickName = "Kai";
            kai.gender = 1;
            state.securityLevels.put(kai.uid, 2);
            // Six community users visit Kai before sign-in.
            others.subList(0, 6).forEach(u -> state.visit(u, kai));
        }
        MainTabActivity main = app.launchSignedIn();
        AppDriver.view(main, "New").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView cards = fragment(main, MainBaseFragment.class).getView().findViewById(R.id.recyclerView);
        // String.valueOf keeps rows whose name view is missing as the text null, so indexOf lines
        // up with adapter positions.
        app.waitFor("Kai's card", () -> rows(cards, r -> String.valueOf(text(r, R.id.tv_user_name))).contains("Kai"));
        row(cards, rows(cards, r -> String.valueOf(text(r, R.id.tv_user_name))).indexOf("Kai")).performClick();
        ChatActivity chat = (ChatActivity) app.next();
        assertEquals(kai.uid, chat.getChatUid());
        app.waitFor("Kai's profile", () -> AppDriver.find(chat.getWindow().getDecorView(), "T.2") != null);

        EditText input = chat.findViewById(R.id.inputmsg);
        View send = chat.findViewById(R.id.sendmsg);
        // A send with the empty box comes first; only one message reaches Kai after the text send,
        // so the empty one went nowhere.
        tap(send);
        input.setText("Hi Kai");
        tap(send);
        app.waitFor("the text at Kai's", () -> sent(me, kai).size() == 1);

        tap(chat.findViewById(R.id.btn_takePhoto));
        // The photo button starts a picker for a result, which the test answers with a PNG written
        // to the cache dir.
        Intent picker = shadowOf(chat).getNextStartedActivityForResult().intent;
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> picked = new ArrayList<>(List.of(photo.getPath()));
        // SELECTED_PHOTOS carries the picked path back to the chat.
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", picked));
        app.waitFor("the picture at Kai's", () -> sent(me, kai).size() == 2);
        String url = sent(me, kai).get(1).content;
        // Type 1 is the text and type 2 the picture, whose content is its URL.
        assertEquals(List.of("1 Hi Kai", "2 " + url), List.of(line(sent(me, kai).get(0)), line(sent(me, kai).get(1))));
        synchronized (state) {
            // The URL is FILE_URL_PREFIX followed by a key State holds in files, so the picture
            // was uploaded.
            assertTrue(url, url.startsWith(AppConstants.FILE_URL_PREFIX)
                    && state.files.containsKey(url.substring(AppConstants.FILE_URL_PREFIX.length())));
        }

        state.chat(kai, me, 1, "Hello Ann");
        app.waitFor("the reply in the thread", () -> thread(chat).equals(List.of("Hi Kai", "[picture]", "Hello Ann")));
        // Tapping the picture row, position 1, opens the preview.
        row(chat.findViewById(R.id.recyclerView), 1).performClick();
        assertTrue(app.next() instanceof UMediaPreviewActivity);
    }

    // ---- what State holds ----

    private List<State.Message> sent(State.User from, State.User to) {
        // Every message from one user to the other in State's order, gathered under the lock.
        List<State.Message> found = new ArrayList<>();
        synchronized (state) {
            for (State.Message m : state.messages) {
                if (m.from.equals(from.uid) && m.to.equals(to.uid)) {
                    found.add(m);
                }
            }
        }
        return found;
    }

    private static String line(State.Message m) {
        return m.type + " " + m.content;
    }

    /** "name, last text, unread, online" of each peer who wrote to me, the latest first; read is opened. */
    private List<String> expected(State.User me, State.User read) {
        // Walks messages newest first and takes each peer's newest message to me; later matches
        // are skipped by the nickname-and-comma prefix.
        List<String> rows = new ArrayList<>();
        synchronized (state) {
            for (int i = state.messages.size() - 1; i >= 0; i--) {
                State.Message m = state.messages.get(i);
                State.User peer = state.users.get(m.from);
                if (m.to.equals(me.uid) && rows.stream().noneMatch(r -> r.startsWith(peer.nickName + ","))) {
                    // Compared by identity; with read null every count stays, and with Lily passed
                    // her count is 0.
                    long unread = peer == read ? 0 : sent(peer, me).size();
                    // A zero count becomes an empty field; for example Lily's two unread texts
                    // give Lily, Are you free?, 2, true when she is online.
                    rows.add(peer.nickName + ", " + m.content + ", " + (unread > 0 ? unread : "") + ", " + peer.online);
                }
            }
        }
        return rows;
    }

    private static List<String> names(List<State.User> users) {
        List<String> names = new ArrayList<>();
        users.forEach(u -> names.add(u.nickName));
        return names;
    }

    // ---- the screen ----

    private List<String> conversations(RecyclerView list) {
        // The same four fields from screen; isShown yields true or false to match peer.online.
        return rows(list, r -> text(r, R.id.tvTitle) + ", " + text(r, R.id.tvDesc) + ", " + text(r, R.id.tvDate)
                + ", " + r.findViewById(R.id.iv_online_status).isShown());
    }

    /** Each message of the open chat: its text, or [picture] where a picture shows. */
    private List<String> thread(Activity chat) {
        return rows(chat.findViewById(R.id.recyclerView),
                r -> r.findViewById(R.id.ivImage).isShown() ? "[picture]" : text(r, R.id.tvMsg));
    }

    private boolean dot(MainTabActivity main, String row) {
        // The red dot is looked up under the label's parent.
        return ((View) AppDriver.view(main, row).getParent()).findViewById(R.id.vRedDot).isShown();
    }

    private <T extends Fragment> T fragment(Activity a, Class<T> type) {
        for (Fragment f : ((MainTabActivity) a).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        // Fails the test if no fragment of that class is attached.
        throw new AssertionError("no " + type.getSimpleName());
    }

    private View row(RecyclerView list, int at) {
        list.scrollToPosition(at);
        // Scrolling applies on the next layout pass, so the wait ends only when layout has settled
        // and the holder exists.
        app.waitFor("row " + at, () -> !list.isLayoutRequested() && list.findViewHolderForAdapterPosition(at) != null);
        return list.findViewHolderForAdapterPosition(at).itemView;
    }

    private <T> List<T> rows(RecyclerView list, Function<View, T> read) {
        List<T> rows = new ArrayList<>();
        // Counts from the adapter, not from children, so rows off screen are reached by scrolling.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            T row = read.apply(row(list, i));
            if (row != null) {
                rows.add(row);
            }
        }
        return rows;
    }

    private static String text(View row, int id) {
        View v = row.findViewById(id);
        // null when the view is missing or not a TextView.
        return v instanceof TextView ? ((TextView) v).getText().toString() : null;
    }
}
