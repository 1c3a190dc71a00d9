/*
 * Drives the signed-in app through invite and report flows and checks both the screens and what
 * the backend `State` received. The contacts test serves `ADDRESS_BOOK` through the `AddressBook`
 * provider and makes the server jump to the contacts search page. It then clicks a row and checks
 * the SMS intent. The report tests open a chat as a host with `openChat`, reach `ReportActivity`
 * through a dialog menu with `openReport` or `reportPage`, and read back the last report with
 * `sentReport`. `state` is a shared object, so each test reads or changes it inside `synchronized
 * (state)`.
 */
package com.brarano.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brarano.app.AppDriver;
import com.brarano.app.config.ApiUrls;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.LogicForbiddenUserMgr;
import com.brarano.app.logic.LogicUserOperate;
import com.brarano.app.ui.ChatActivity;
import com.brarano.app.ui.MainTabActivity;
import com.brarano.app.ui.ReportActivity;
import com.brarano.app.ui.SearchMyContactsActivity;
import com.brarano.app.ui.main.MainBaseFragment;
import com.halolo.me.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.State;

/** Invite phone contacts, report a user. */
@RunWith(RobolectricTestRunner.class)
public class ContactsAndReportJobsTest {

    /**
     * Each test gets its own driver and backend; `state` is that backend's data and is locked
     * whenever a test reads or changes it.
     */
    private final AppDriver app = new AppDriver();
    private final State state = app.backend.state;

    /** The phone's address book (name, number), as the contacts provider gives it. */
    static final List<String[]> ADDRESS_BOOK = new ArrayList<>();

    /**
     * Clears the static address book as well, since it outlives the test instance and the next
     * test would otherwise see these contacts.
     */
    @After
    public void close() {
        ADDRESS_BOOK.clear();
        app.close();
    }

    /**
     * Bob has an account and Carol has none. After both numbers are uploaded, the page lists only
     * Carol, and tapping her row opens an SMS carrying the invite link.
     */
    @Test
    public void invitesPhoneContactsNotOnTheAppWithTheShareLink() {
        State.User me = app.savedSession();
        State.User bob;
        synchronized (state) {
            bob = state.newUser();
            bob.countryCode = "1";
            // The number is built from the clock so that Bob's address-book entry, "+1 " plus this
            // number, matches his account under country code 1.
            bob.phone = "7" + (System.nanoTime() % 1000000000L);
        }
        ADDRESS_BOOK.add(new String[]{"Bob", "+1 " + bob.phone});
        ADDRESS_BOOK.add(new String[]{"Carol", "+44 20 7946 0018"});
        // Robolectric builds the provider from the class, so the provider reads the static list
        // rather than any test instance.
        Robolectric.setupContentProvider(AddressBook.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        app.launchSignedIn();

        // The server's next reply carries a popup whose jump opens the contacts search page.
        state.queueAttach(me, Map.of("popup", Map.of("popup_type", "3",
                "jumpui", Map.of("page_id", "search_contacts", "arguments", Map.of()))));
        // The looper is advanced by ten seconds of simulated time on each poll, so delayed work
        // runs until the server has delivered the attached popup.
        app.waitFor("the next reply's jump", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            return state.pendingAttachOf(me) == 0;
        });
        app.next(); // the popup's host, which follows the jump
        Activity page = app.next();
        assertTrue(page instanceof SearchMyContactsActivity);
        // both uploaded; Bob, who is on the app, is left out
        app.waitFor("the upload's answer", () -> LogicUserOperate.getInstance().getContacts().size() == 1
                && LogicUserOperate.getInstance().getShareLink() != null);
        app.waitFor("Carol alone", () -> find(page, "Carol") != null && find(page, "Bob") == null);
        synchronized (state) {
            // Both address-book entries are uploaded in list order, so index 1 is Carol.
            assertEquals(2, state.uploadedContacts.get(me.uid).size());
            assertEquals("+44 20 7946 0018", state.uploadedContacts.get(me.uid).get(1).get("phoneNumber"));
        }

        View row = find(page, "Carol");
        // Climbs from the label to the row view that is a direct child of the RecyclerView, which
        // is the view that takes the click.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent sms = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The number is URI-encoded inside the `smsto:` address, so the "+" and the spaces are
        // escaped.
        assertEquals("smsto:" + Uri.encode("+44 20 7946 0018"), sms.getDataString());
        assertEquals(me.nickName + " invites you to video chat: " + ApiUrls.BASE_URL + "/invite/" + me.uid,
                sms.getStringExtra("sms_body"));
    }

    /**
     * The page shows one name view per server reason and hides the rest. Choosing the third reason
     * sends "3" and hides the reported user, which also finishes the chat.
     */
    @Test
    public void reportFromTheChatMenuSendsTheReasonAndHidesTheUser() {
        ChatActivity chat = openChat();
        String peer = chat.getIntent().getStringExtra("uid");
        ReportActivity report = openReport(chat);
        TextView[] names = {report.findViewById(R.id.tvName1), report.findViewById(R.id.tvName2),
                report.findViewById(R.id.tvName3), report.findViewById(R.id.tvName4),
                report.findViewById(R.id.tvName5), report.findViewById(R.id.tvName6)};
        // There are six slots: slot i is shown with `reportReasons.get(i)` when that reason exists
        // and hidden otherwise, so with four reasons, slots 5 and 6 are hidden.
        for (int i = 0; i < names.length; i++) {
            if (i < state.reportReasons.size()) {
                assertTrue(names[i].isShown());
                assertEquals(state.reportReasons.get(i), names[i].getText().toString());
            } else {
                assertFalse(names[i].isShown());
            }
        }
        tap(report.findViewById(R.id.ll_report_vew3));
        assertTrue(report.findViewById(R.id.checkbox3).isShown());
        tap(report.findViewById(R.id.layoutReport));

        State.Report sent = sentReport();
        assertEquals(peer, sent.reported);
        assertEquals("3", sent.reason);
        assertEquals("4", sent.fromType);
        assertNull(sent.content);
        assertEquals("Report sent", ShadowToast.getTextOfLatestToast());
        assertTrue(report.isFinishing());
        // the reported user is hidden here: the chat with him closes
        assertTrue(LogicForbiddenUserMgr.getSingleton().isForbidden(peer));
        assertTrue(chat.isFinishing());
    }

    /**
     * With no tap on a reason, the first checkbox is already marked, so the report carries reason
     * "1".
     */
    @Test
    public void submittingWithNoReasonChosenReportsTheFirst() {
        ChatActivity chat = openChat();
        ReportActivity report = openReport(chat);
        assertTrue(report.findViewById(R.id.checkbox1).isShown());
        tap(report.findViewById(R.id.layoutReport));
        assertEquals("1", sentReport().reason);
    }

    /**
     * A long press on a message opens the same dialog; the report then carries the message as its
     * content, and the message is taken out of the thread.
     */
    @Test
    public void reportFromAMessagesLongPressSendsTheMessage() {
        ChatActivity chat = openChat();
        State.User peer = state.users.get(chat.getIntent().getStringExtra("uid"));
        // Puts a message from the peer to the signed-in user into the chat the test just opened.
        state.chat(peer, state.users.get(MeowApp.getInstance().getUid()), 1, "Buy coins here");
        RecyclerView thread = chat.findViewById(R.id.recyclerView);
        app.waitFor("the message", () -> AppDriver.find(thread, "Buy coins here") != null);
        View row = AppDriver.find(thread, "Buy coins here");
        // Unlike the contacts test, this walk stops at the child whose parent is this exact
        // RecyclerView.
        while (row.getParent() != thread) {
            row = (View) row.getParent();
        }
        row.performLongClick();
        // Runs the main looper so the dialog raised by the long press exists before `reportPage`
        // reads the latest dialog.
        shadowOf(Looper.getMainLooper()).idle();
        ReportActivity report = reportPage();
        // the reported message leaves the thread
        app.waitFor("the message gone", () -> AppDriver.find(thread, "Buy coins here") == null);
        tap(report.findViewById(R.id.layoutReport));
        State.Report sent = sentReport();
        assertEquals(peer.uid, sent.reported);
        assertEquals("1", sent.type);
        assertTrue(sent.content != null && !sent.content.isEmpty());
    }

    /** As a host, the New tab's men; a tap on the first opens the chat with him. */
    private ChatActivity openChat() {
        // Making the saved user a host and adding the community before launch gives the New tab
        // men to list.
        State.User me = app.savedSession();
        me.host = true;
        synchronized (state) {
            state.addCommunity();
        }
        MainTabActivity main = app.launchSignedIn();
        AppDriver.view(main, "New").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = null;
        // Keeps the RecyclerView of the last `MainBaseFragment` found, and null if there is none.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            list = f instanceof MainBaseFragment ? f.getView().findViewById(R.id.recyclerView) : list;
        }
        RecyclerView men = list;
        // Position 0 holds the tab's banner, so the wait is for a bound item at position 1, the
        // first man.
        app.waitFor("the men", () -> men.getAdapter().getItemCount() > 1 && men.findViewHolderForAdapterPosition(1) != null);
        men.findViewHolderForAdapterPosition(1).itemView.performClick();
        return (ChatActivity) app.next();
    }

    /** The chat's menu, then Report; the page waits for its reasons. */
    private ReportActivity openReport(ChatActivity chat) {
        tap(chat.findViewById(R.id.btnRight));
        return reportPage();
    }

    /** Report in the dialog shown; the page waits for its reasons. */
    private ReportActivity reportPage() {
        // Relies on the menu being the most recent dialog that Robolectric recorded.
        ListView menu = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        app.waitFor("the menu", () -> AppDriver.find(menu, "Report") != null);
        View item = AppDriver.find(menu, "Report");
        // Clicks by adapter position so the ListView's own item-click path runs, not just the
        // row's listener.
        menu.performItemClick(item, menu.getPositionForView(item), 0);
        ReportActivity report = (ReportActivity) app.next();
        TextView first = report.findViewById(R.id.tvName1);
        // The page counts as ready once its first name slot shows the server's first reason.
        app.waitFor("the reasons", () -> state.reportReasons.get(0).contentEquals(first.getText()));
        return report;
    }

    /**
     * Waits until the newest report comes from the signed-in user, then returns it under the lock.
     * The last entry is read because earlier tests' reports may share the list.
     */
    private State.Report sentReport() {
        app.waitFor("the report", () -> {
            synchronized (state) {
                return !state.reports.isEmpty()
                        && state.reports.get(state.reports.size() - 1).reporter.equals(MeowApp.getInstance().getUid());
            }
        });
        synchronized (state) {
            return state.reports.get(state.reports.size() - 1);
        }
    }

    /**
     * Click, then drain the main looper so the click's posted work has run before the next check.
     */
    private void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(Activity a, String label) {
        return AppDriver.find(a.getWindow().getDecorView(), label);
    }

    /** The contacts provider of the phone, holding ADDRESS_BOOK. */
    public static class AddressBook extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Projection columns are the only columns of the cursor; a `RowBuilder.add` for a
            // column not in the projection is ignored.
            MatrixCursor rows = new MatrixCursor(projection);
            // Answers every query with the whole address book, whatever the URI, selection or
            // order. Contact ids start at 1 (Bob is 1 and Carol is 2).
            for (int i = 0; i < ADDRESS_BOOK.size(); i++) {
                rows.newRow().add(Phone.CONTACT_ID, i + 1).add(Phone.DISPLAY_NAME, ADDRESS_BOOK.get(i)[0])
                        .add(Phone.NUMBER, ADDRESS_BOOK.get(i)[1]).add(Phone.PHOTO_ID, 0);
            }
            return rows;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
