/*
 * Tests the signed-in profile features. These are the Me page's counts against the backend state,
 * editing the nickname, signature, password and avatar, binding a phone for an account whose phone
 * is unconfirmed, the one-time prompt to complete missing data, and the level page reached through
 * a server popup. Each test starts from the driver's saved session and seeds the shared State
 * under its lock. It then walks the screens by label or view id and waits until both the views and
 * the State hold the expected values. The test object can also listen on the default EventBus for
 * profile prompts; close unregisters it before closing the driver.
 */
package com.brarano.app.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brarano.app.AppDriver;
import com.brarano.app.common.AppConstants;
import com.brarano.app.ui.MainTabActivity;
import com.brarano.app.ui.StartActivity;
import com.brarano.app.logic.videogame.LogicVGUserInfoMgr;
import com.brarano.app.ui.videogame.PerfectInfoActivity;
import com.brarano.app.ui.videogame.VideoUserProfileActivity;
import com.brarano.app.ui.videogame.VideoUserProfileLevelActivity;
import com.brarano.app.ui.videogame.VideoUserProfileModifyActivity;
import com.chatparty.io.ui.SplashActivity;
import com.halolo.me.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import backend.State;

@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    private final AppDriver app = new AppDriver();
    /**
     * Shortcut to the driver's backend state. Tests lock it whenever they change it or read
     * several values together.
     */
    private final State state = app.backend.state;

    /** "Complete your info" prompts (cmd 20001) seen while the test listens. */
    private int prompts;

    @Subscribe
    public void onPrompt(LogicVGUserInfoMgr.UserInfoChangedEvent event) {
        // EventBus calls this for each posted UserInfoChangedEvent while this object is
        // registered.
        prompts++;
    }

    @After
    public void close() {
        // Only one test registers this object, so the check skips unregistering in every other
        // test.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        app.close();
    }

    private static String text(View root, int id) {
        // Fails with a ClassCastException if the view found is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        // Searches from the decor view, so views anywhere in the window are found.
        return text(a.getWindow().getDecorView(), id);
    }

    /** The value shown on a row of the Me page. */
    private static String row(Activity a, int id) {
        // Each Me-page row is a layout whose value sits in a child with the id tvValue.
        return text(a.findViewById(id), R.id.tvValue);
    }

    @Test
    public void mePage() {
        State.User me = app.savedSession();
        MainTabActivity main = app.launchSignedIn();
        List<State.User> others;
        // Seeds, under one lock, a gift, a call, one followed user, two followers, calls switched
        // on, and three videos: one of type "2" and two of type "1".
        synchronized (state) {
            others = state.addCommunity();
            state.gift(others.get(0), me, 30);
            state.call(others.get(1), me, 120, 40);
            state.follow(me, others.get(2));
            state.follow(others.get(3), me);
            state.follow(others.get(4), me);
            state.callsOn.add(me.uid);
            state.addVideo(me, "2", true, 0);
            state.addVideo(me, "1", true, 0);
            state.addVideo(me, "1", true, 0);
        }
        AppDriver.view(main, "Me").performClick();
        int total;
        int today;
        // Both totals are read under the lock once seeding is done: the all-time sum from time 0,
        // and today's from State.startOfDay(0).
        synchronized (state) {
            total = state.diamondsEarned(me.uid, 0);
            today = state.diamondsEarned(me.uid, State.startOfDay(0));
        }
        // the counts come from the own profile that the page asks for: its online row says yes once that
        // profile has the calls switched on, set with the counts above
        app.waitFor("the Me page's counts", () -> main.findViewById(R.id.rl_video_private) != null
                && text(main, R.id.tvProfitDaily).startsWith(today + " = ")
                && "2".equals(row(main, R.id.rl_video_private)) && "1".equals(row(main, R.id.rl_video_normal))
                && main.getString(R.string.yes).equals(row(main, R.id.rl_work)));
        // "Ann" is the saved session's nickname; editOwnProfile also finds its row by that text.
        assertEquals("Ann", text(main, R.id.tvNickName));
        assertEquals("ID:" + me.uid, text(main, R.id.tvID));
        assertEquals(String.valueOf(state.followingCount(me.uid)), text(main, R.id.tvFollowingValue));
        assertEquals(String.valueOf(state.fansCount(me.uid)), text(main, R.id.tvFollowValue));
        assertEquals(String.valueOf(state.giftsReceived(me.uid)), text(main, R.id.tvGiftValue));
        assertTrue(text(main, R.id.tvProfitTotal).startsWith(total + " = "));
        assertEquals(main.getString(R.string.yes), row(main, R.id.rl_work));
        assertEquals(String.valueOf(state.videosOf(me.uid, "2", true).size()), row(main, R.id.rl_video_normal));
    }
    /** Clicks the shown view with this label and lets the click's tasks run. */
    private static void tap(Activity a, String label) {
        AppDriver.view(a, label).performClick();
        // Runs every task queued on the main looper, so the click's follow-up work has happened
        // when this returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Same as tap, but finds the view by id rather than by label.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The Me tab, then its edit button: the own profile page. */
    private Activity openProfileEdit(MainTabActivity main) {
        tap(main, "Me");
        // The edit button exists only once the Me tab's page has been built.
        app.waitFor("the Me page", () -> main.findViewById(R.id.ibEdit) != null);
        app.waitForOwnProfile(); // the edit pages save nothing without it
        main.findViewById(R.id.ibEdit).performClick();
        Activity edit = app.next();
        assertTrue(edit instanceof VideoUserProfileActivity);
        return edit;
    }

    /** Opens the row's edit page, types the text into its field and saves. */
    private void editText(Activity edit, String row, String text) {
        tap(edit, row);
        Activity modify = app.next();
        ((EditText) AppDriver.view(modify, row)).setText(text);
        tap(modify, "Save");
        // Saving finishes the modify page at once; callers wait separately for the State to
        // change.
        assertTrue(modify.isFinishing());
    }

    /** Opens the password page and enters the old and the new password. */
    private Activity changePassword(Activity edit, String old, String changed) {
        // The password page takes two steps: the old password, then "Next", then the new one and
        // "Save". The page is returned so that callers can check its message or whether it closed.
        tap(edit, "Password");
        Activity modify = app.next();
        app.waitFor("the password page", () -> modify.findViewById(R.id.et_old_pwd) != null);
        type(modify, R.id.et_old_pwd, old);
        tap(modify, "Next");
        type(modify, R.id.et_new_pwd, changed);
        tap(modify, "Save");
        return modify;
    }

    @Test
    public void editOwnProfile() throws Exception {
        State.User me = app.savedSession();
        // These are set before launch, so the edit page shows "Hello" as the signature row's text
        // and the password check has a known old value.
        me.signature = "Hello";
        me.password = "oldsecret1";
        MainTabActivity main = app.launchSignedIn();
        Activity edit = openProfileEdit(main);

        editText(edit, "Ann", "Anna");
        app.waitFor("the new nickname", () -> "Anna".equals(me.nickName));
        editText(edit, "Hello", "Music and films");
        app.waitFor("the new signature", () -> "Music and films".equals(me.signature));

        Activity modify = changePassword(edit, "oldsecret1", "newsecret2");
        // The password page closes only after the server has accepted the change.
        app.waitFor("the new password", () -> "newsecret2".equals(me.password) && modify.isFinishing());

        File picture = File.createTempFile("face", ".jpg");
        // A three-byte file is enough for the upload to be checked byte for byte on the server
        // side.
        Files.write(picture.toPath(), new byte[] {1, 2, 3});
        tap(edit, "Avatar");
        // The avatar row starts a photo picker for a result. The picked path is handed back by
        // hand in the SELECTED_PHOTOS list.
        Intent picker = shadowOf(edit).getNextStartedActivityForResult().intent;
        shadowOf(edit).receiveResult(picker, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(List.of(picture.getPath()))));
        app.waitFor("the new avatar", () -> me.avatar != null);
        // The avatar URL is FILE_URL_PREFIX followed by the key of the stored file. Removing the
        // prefix gives the key used to look up the uploaded bytes.
        String key = me.avatar.substring(AppConstants.FILE_URL_PREFIX.length());
        synchronized (state) {
            assertArrayEquals(new byte[] {1, 2, 3}, state.files.get(key));
        }

        edit.finish();
        // Back on the main tabs, the Me page must show the new nickname.
        app.backTo(main);
        app.waitFor("the Me page with the new name", () -> "Anna".equals(text(main, R.id.tvNickName)));
    }

    @Test
    public void wrongOldPasswordChangesNothing() {
        State.User me = app.savedSession();
        me.password = "oldsecret1";
        Activity edit = openProfileEdit(app.launchSignedIn());
        Activity modify = changePassword(edit, "notmypass", "newsecret2");
        // The app's message appears on the page itself; the page stays open and the password stays
        // the same.
        app.waitFor("the app's message", () -> "The old password is wrong".equals(text(modify, R.id.tv_error_info)));
        assertEquals("oldsecret1", me.password);
        assertFalse(modify.isFinishing());
    }
    @Test
    public void signInWithAHiddenPhoneBindsItFirst() {
        State.User u;
        synchronized (state) {
            u = state.newUser();
            u.countryCode = "1";
            // A random number starting with 7, at most nine digits long, so it is unlikely to
            // clash with the other accounts.
            u.phone = "7" + (System.nanoTime() % 100000000L);
            u.password = "secret12";
            // Marking the phone as unconfirmed makes the sign-in go to the binding page instead of
            // the main tabs.
            state.unconfirmedPhones.add(u.uid);
        }
        app.open(SplashActivity.class);
        StartActivity start = (StartActivity) app.next();
        type(start, R.id.etUsername, u.phone);
        start.findViewById(R.id.btnOK0).performClick();
        app.waitFor("the password form", () -> start.findViewById(R.id.layoutVerifyCode).getVisibility() != View.VISIBLE);
        type(start, R.id.etPassword, "secret12");
        start.findViewById(R.id.btnOK2).performClick();
        Activity bind = app.next();
        assertTrue(bind instanceof VideoUserProfileModifyActivity);

        String phone = "555" + (System.nanoTime() % 10000000L);
        app.waitFor("the phone page", () -> bind.findViewById(R.id.et_phone_number) != null);
        type(bind, R.id.et_phone_number, phone);
        tap(bind, "Next");
        // The code is sent under +86, so binding moves the account to country 86 even though it
        // signed in under 1. The assertions at the end check this.
        app.waitFor("the code step", () -> state.lastCode("+86 " + phone) != null
                && AppDriver.find(bind.getWindow().getDecorView(), "Save") != null);
        String code = state.lastCode("+86 " + phone);
        // Each digit of the code goes into its own box, in order.
        int[] fields = {R.id.et_code_1, R.id.et_code_2, R.id.et_code_3, R.id.et_code_4};
        for (int i = 0; i < code.length(); i++) {
            type(bind, fields[i], code.substring(i, i + 1));
        }
        tap(bind, "Save");
        assertTrue(app.next() instanceof MainTabActivity);
        assertEquals(phone, u.phone);
        assertEquals("86", u.countryCode);
        // Binding clears the unconfirmed mark for the account.
        assertFalse(state.unconfirmedPhones.contains(u.uid));
    }
    @Test
    public void missingProfileDataIsAskedForOnce() throws Exception {
        State.User me = app.savedSession();
        // With no birthday the own profile is incomplete, which brings up the prompt screen.
        me.birthday = null;
        // the launcher opens the main tabs, and the first own profile the prompt
        app.open(SplashActivity.class);
        // The main tabs and the prompt can start in either order, so both screens are taken and
        // told apart by type.
        Activity first = app.next();
        Activity second = app.next();
        assertTrue(first instanceof MainTabActivity || second instanceof MainTabActivity);
        Activity perfect = first instanceof PerfectInfoActivity ? first : second;
        assertTrue(perfect instanceof PerfectInfoActivity);

        File picture = File.createTempFile("face", ".jpg");
        Files.write(picture.toPath(), new byte[] {4, 5});
        // Tapping the header opens the photo picker for a result.
        click(perfect, R.id.ivUserHeader);
        Intent picker = shadowOf(perfect).getNextStartedActivityForResult().intent;
        shadowOf(perfect).receiveResult(picker, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(List.of(picture.getPath()))));
        // the picker and the crop page it leads to are done with: the picture is kept as it is
        while (shadowOf(perfect).getNextStartedActivity() != null) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        app.waitFor("the picture uploaded", () -> state.files.size() > 0 && "Upload succeeded".equals(
                text(perfect, R.id.tv_upload_icon)));
        type(perfect, R.id.etNickName, "Annie");
        // Age 30 must become a birthday whose year is the current year minus 30.
        type(perfect, R.id.etAge, "30");
        // checkBoxMan is saved as gender 1.
        click(perfect, R.id.checkBoxMan);
        click(perfect, R.id.buttonOK);
        app.waitFor("the profile completed", () -> me.birthday != null && perfect.isFinishing());
        assertEquals("Annie", me.nickName);
        assertEquals(1, me.gender);
        assertTrue(me.avatar.startsWith(AppConstants.FILE_URL_PREFIX));
        assertEquals(LocalDate.now().getYear() - 30, Integer.parseInt(me.birthday.substring(0, 4)));

        // the next start: the profile is complete, no prompt
        app.open(SplashActivity.class);
        Activity again = app.next();
        assertTrue(again.toString(), again instanceof MainTabActivity);
        // Registering only now means any prompt from the first start is not counted.
        EventBus.getDefault().register(this);
        // Fetching the own profile is what would post a prompt, so waiting for it gives a prompt
        // the chance to arrive.
        app.waitForOwnProfile();
        assertEquals(0, prompts);
    }
    @Test
    public void levelPageShowsTheLevelStateHolds() {
        State.User me = app.savedSession();
        synchronized (state) {
            // Values for the level, the rich level and the diamond level, each of which the level
            // page must show.
            state.levels.put(me.uid, 7);
            state.richLevels.put(me.uid, 4);
            state.diamondLevels.put(me.uid, 2);
        }
        MainTabActivity main = app.launchSignedIn();
        app.waitForOwnProfile(); // the level page shows it as it is when the page opens
        // the server's notice on its next reply: a popup that opens the level page
        state.queueAttach(me, java.util.Map.of("popup", java.util.Map.of("popup_type", "3",
                "jumpui", java.util.Map.of("page_id", "video_profile_level"))));
        tap(main, "Me");
        app.next(); // the server's popup, which jumps on
        Activity level = app.next();
        assertTrue(level instanceof VideoUserProfileLevelActivity);
        // Each lookup searches the level page for text built from the state's values: "Lv. 7",
        // then "4", then the diamond line formatted with level 2 and the all-time diamonds earned.
        AppDriver.view(level, "Lv. " + state.levels.get(me.uid));
        AppDriver.view(level, String.valueOf(state.richLevels.get(me.uid)));
        AppDriver.view(level, level.getString(R.string.level_diamond_desc,
                String.valueOf(state.diamondLevels.get(me.uid)), String.valueOf(state.diamondsEarned(me.uid, 0))));
    }
}
