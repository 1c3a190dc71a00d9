/*
 * Robolectric tests drive the app from its launcher through the phone-number registration form,
 * the step-by-step sign-up page and the account-name login page, checking both the screens that
 * follow and the users, codes, files and tokens kept in the driver's backend state. Every test
 * uses the AppDriver field to open activities, take the next one started and wait on conditions,
 * then reads the backend to check what was saved. Clicks idle the main looper so the work they
 * post runs before the test goes on. Tests that write users straight into the backend state hold
 * that state's lock while they do it.
 */
package com.brarano.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brarano.app.AppDriver;
import com.brarano.app.core.MeowApp;
import com.brarano.app.ui.LoginActivity;
import com.brarano.app.ui.MainTabActivity;
import com.brarano.app.logic.request.PageArgs;
import com.brarano.app.ui.PageNavigator;
import com.brarano.app.ui.SignUpActivity;
import com.brarano.app.ui.StartActivity;
import com.brarano.app.ui.videogame.RegisterActivity;
import com.brarano.app.ui.widget.wheelview.WheelView;
import com.brarano.app.util.AppPrefs;
import com.chatparty.io.ui.SplashActivity;
import com.halolo.me.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import backend.State;

/** Registration, the step-by-step sign-up, account login: from the program's start. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationJobsTest {

    /**
     * JUnit builds a new test instance for each test, so each test gets its own driver.
     */
    private final AppDriver app = new AppDriver();

    @After
    public void closeScreens() {
        // Runs after every test, pass or fail, so one test's open screens do not carry into the
        // next.
        app.close();
    }

    private static String freshPhone() {
        // Gives a new ten-digit number per call, so each test registers a phone with no user yet:
        // with nanoTime 123456789012 the remainder is 456789135 and the number is 6456789135.
        return String.valueOf(6000000000L + (System.nanoTime() % 999999999L));
    }

    /**
     * Sets the text directly, with no key events; the id must name an EditText in the activity's
     * layout.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Without this idle, work the click posts to the main looper (replies, new screens) would
        // not run before the test looks at the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Launcher -> login page -> a new number and its SMS code -> the registration form. */
    private RegisterActivity registrationForm(String phone) {
        app.open(SplashActivity.class);
        Activity start = app.next();
        assertTrue(start instanceof StartActivity);
        type(start, R.id.etUsername, phone);
        click(start, R.id.btnOK0);
        // The backend keeps codes under the number with the "+1 " prefix, and the test reads the
        // code from there.
        app.waitFor("a code sent", () -> app.backend.state.lastCode("+1 " + phone) != null);
        type(start, R.id.etVerifyCode, app.backend.state.lastCode("+1 " + phone));
        type(start, R.id.etPassword, "secret1");
        // For a number with no account, the code and password lead to the registration form
        // checked below.
        click(start, R.id.btnOK2);
        Activity form = app.next();
        assertTrue(form instanceof RegisterActivity);
        return (RegisterActivity) form;
    }

    /** The avatar: the picker returns a photo (uploaded), the crop screen crops it and hands it back, and its upload starts. */
    private void cropAvatar(RegisterActivity form) {
        // The returned request is kept because its intent both opens the crop screen and matches
        // the result handed back to the form.
        ShadowActivity.IntentForResult crop = AppDriver.pickAvatar(form);
        // This upload message belongs to the picked photo, not to the cropped avatar.
        app.waitFor("the photo uploaded", () -> "Upload succeeded".equals(ShadowToast.getTextOfLatestToast()));
        // Clears the toast so later waits for "Upload succeeded" are met only by the cropped
        // avatar's own upload.
        ShadowToast.reset();
        Activity cropScreen = app.open(com.soundcloud.android.crop.CropImageActivity.class, crop.intent);
        // the crop frame is placed by the library's background job, under a "Please wait" dialog
        android.app.Dialog wait = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        app.waitFor("the crop frame", () -> !wait.isShowing());
        click(cropScreen, com.soundcloud.android.crop.R.id.btn_done);
        app.waitFor("the crop saved", cropScreen::isFinishing);
        // Hands the crop screen's result code and data to the form as an answer to the original
        // request, as the system would when the crop screen finishes.
        shadowOf(form).receiveResult(crop.intent, shadowOf(cropScreen).getResultCode(), shadowOf(cropScreen).getResultIntent());
    }

    @Test
    public void registrationWithAvatarSignsIn() throws Exception {
        String phone = freshPhone();
        RegisterActivity form = registrationForm(phone);

        cropAvatar(form);
        // This message can only come from the cropped avatar, since cropAvatar cleared the earlier
        // one.
        app.waitFor("the avatar uploaded", () -> "Upload succeeded".equals(ShadowToast.getTextOfLatestToast()));
        type(form, R.id.etNickName, "Mira");
        type(form, R.id.etAge, "25");
        // Choosing this box makes the saved gender 1, checked below.
        click(form, R.id.checkBoxMan);
        click(form, R.id.buttonOK);
        Activity main = app.next();
        assertTrue(main instanceof MainTabActivity);
        State.User user = app.backend.state.userByPhone("1", phone);
        assertEquals("Mira", user.nickName);
        assertEquals(1, user.gender);
        // The part of the avatar URL after "/files/" (seven characters) is the key in the
        // backend's file map: ".../files/a.jpg" gives "a.jpg".
        assertNotNull(app.backend.state.files.get(user.avatar.substring(user.avatar.indexOf("/files/") + 7)));
        // The app's token has to match a backend user for the sign-in to count.
        assertNotNull(app.backend.state.userByToken(MeowApp.getInstance().getToken()));

        // Me > Edit > age shows the birth year the age gave; a new one is saved as yyyyMMdd too
        String birthday = user.birthday;
        int born = LocalDate.now().getYear() - 25;
        AppDriver.tap(AppDriver.view(main, "Me"));
        app.waitFor("the Me page", () -> main.findViewById(R.id.ibEdit) != null);
        app.waitForOwnProfile(); // the age page sets its wheels from it once, when it opens
        click(main, R.id.ibEdit);
        Activity edit = app.next();
        // The edit page shows the age as "25", and tapping that row opens the age page.
        app.waitFor("the age row", () -> AppDriver.find(edit.getWindow().getDecorView(), "25") != null);
        AppDriver.tap(AppDriver.view(edit, "25"));
        Activity age = app.next();
        frames(age, 500);
        // The wheel's item index plus 1950 is the year, so a birth year of 2000 sits at index 50.
        assertEquals(born, ((WheelView) age.findViewById(R.id.year)).getCurrentItem() + 1950);
        // Moving down two items selects a year two earlier, so the save below should store born -
        // 2 with the original month and day.
        dragDownTwoItems(age.findViewById(R.id.year));
        frames(age, 500);
        AppDriver.tap(AppDriver.view(age, "Save"));
        // Reads user.birthday again on every check, because the save reaches the backend only
        // after the request goes through.
        app.waitFor("the new birthday", () -> ((born - 2) + birthday.substring(4)).equals(user.birthday));
    }

    @Test
    public void registrationWithoutAvatarIsRefused() {
        RegisterActivity form = registrationForm(freshPhone());
        type(form, R.id.etNickName, "Mira");
        type(form, R.id.etAge, "25");
        click(form, R.id.buttonOK);
        // The avatar is checked first, so the refusal shows even with name, age and no gender
        // chosen.
        assertEquals(form.getString(R.string.input_your_head), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registrationBeforeTheAvatarIsUploadedIsRefused() {
        String phone = freshPhone();
        RegisterActivity form = registrationForm(phone);
        type(form, R.id.etNickName, "Mira");
        type(form, R.id.etAge, "25");
        click(form, R.id.checkBoxMan);
        cropAvatar(form);
        // pressed at once: the cropped avatar's upload reply waits on the main looper, which is not run
        form.findViewById(R.id.buttonOK).performClick();
        assertEquals(form.getString(R.string.input_your_head), ShadowToast.getTextOfLatestToast());
        // Letting the upload finish afterwards shows that the refused press did not register
        // anyone later.
        app.waitFor("the avatar uploaded", () -> "Upload succeeded".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(app.backend.state.userByPhone("1", phone));
    }

    // The step-by-step sign-up (page signup, opened as the app's navigation does)

    private Activity signUpPage(String phone) {
        app.open(SplashActivity.class);
        assertTrue(app.next() instanceof StartActivity);
        PageArgs signup = new PageArgs();
        signup.page_id = "signup";
        // Opens the page the way the app's own navigation does, by its page id.
        PageNavigator.navigateTo(signup);
        // nothing in the app opens this page over the login page, whose listener would take the
        // page's replies as its own (a code checked -> its registration form): it is closed first
        app.close();
        // The same SignUpActivity holds every step; later steps are found by waiting for their
        // views.
        Activity page = app.next();
        assertTrue(page instanceof SignUpActivity);
        app.waitFor("the phone step", () -> page.findViewById(R.id.et_phone_number) != null);
        type(page, R.id.et_phone_number, phone);
        click(page, R.id.btn_continue);
        app.waitFor("a code sent", () -> app.backend.state.lastCode("+1 " + phone) != null);
        app.waitFor("the code step", () -> page.findViewById(R.id.et_code_1) != null);
        return page;
    }

    private void enterCode(Activity page, String code) {
        // Only four boxes exist, so a longer code would run past the array.
        int[] boxes = {R.id.et_code_1, R.id.et_code_2, R.id.et_code_3, R.id.et_code_4};
        for (int i = 0; i < code.length(); i++) {
            type(page, boxes[i], code.substring(i, i + 1));
        }
        // a code shorter than six digits is sent with the button once the resend countdown is over
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        // After 61 seconds of main-looper time the button has to be enabled for a four-digit code
        // to be sent.
        assertTrue(page.findViewById(R.id.btn_continue).isEnabled());
        click(page, R.id.btn_continue);
    }

    @Test
    public void stepByStepSignUpRegistersAndSignsIn() {
        String phone = freshPhone();
        Activity page = signUpPage(phone);
        enterCode(page, app.backend.state.lastCode("+1 " + phone));
        // The terms view appears only on the user name step, which tells it apart from the
        // nickname step that reuses et_username.
        app.waitFor("the user name step", () -> page.findViewById(R.id.terms_view) != null);
        // A timestamp suffix keeps the account name different between runs.
        String name = "mira" + (System.nanoTime() % 100000);
        type(page, R.id.et_username, name);
        click(page, R.id.btn_continue);
        app.waitFor("the nickname step", () -> page.findViewById(R.id.terms_view) == null
                && page.findViewById(R.id.et_username) != null);
        type(page, R.id.et_username, "Mira Lee");
        click(page, R.id.btn_continue);
        app.waitFor("the birthday step", () -> page.findViewById(R.id.et_birthday) != null);
        // Lets the wheel lay out and draw before it is dragged, and afterwards lets it settle on
        // an item.
        frames(page, 500);
        dragDownTwoItems(page.findViewById(R.id.year));
        frames(page, 500);
        // After two items down, the wheel should give the first of January 1994 in the field.
        assertEquals("19940101", ((EditText) page.findViewById(R.id.et_birthday)).getText().toString());
        click(page, R.id.btn_continue);
        assertTrue(app.next() instanceof MainTabActivity);
        State.User user = app.backend.state.userByPhone("1", phone);
        assertEquals(name, user.accountName);
        assertEquals("Mira Lee", user.nickName);
        assertEquals("19940101", user.birthday);
        // the wizard asks for no password; with one set since, the user name signs in
        synchronized (app.backend.state) {
            user.password = "pass123";
        }
        Activity login = accountLoginPage();
        fill(login, "Account", name);
        fill(login, login.getString(R.string.password_tips), "pass123");
        press(login, login.getString(R.string.confirm));
        assertTrue(app.next() instanceof MainTabActivity);
        // The session has to belong to the same backend user the wizard created.
        assertEquals(user, app.backend.state.userByToken(MeowApp.getInstance().getToken()));
    }

    /** A finger drags the year wheel down by two items (beyond the touch slop) and lets go. */
    private static void dragDownTwoItems(View wheel) {
        float x = wheel.getWidth() / 2f;
        float y = wheel.getHeight() / 2f;
        // Takes an item as a seventh of the wheel's height; two items plus the touch slop makes
        // the move count as a drag, for example 700 px high and 16 px slop gives 216 px.
        float distance = 2 * wheel.getHeight() / 7f + ViewConfiguration.get(wheel.getContext()).getScaledTouchSlop();
        long t = android.os.SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves, 50 ms apart, cover the distance in even steps.
        for (int i = 1; i <= 10; i++) {
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, x, y + distance * i / 10, 0));
        }
        // A last move at the same spot well after the others means the finger rests before it
        // lifts, instead of lifting mid-swipe.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1500, MotionEvent.ACTION_MOVE, x, y + distance, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1600, MotionEvent.ACTION_UP, x, y + distance, 0));
    }

    /** Lets time pass frame by frame, drawing the screen as the display would (Robolectric draws none). */
    private static void frames(Activity a, int millis) {
        View root = a.getWindow().getDecorView();
        // The bitmap is sized to the laid-out window; a window with zero width or height makes
        // createBitmap throw.
        Bitmap frame = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // About 60 frames a second: 500 ms gives 32 steps of 16 ms, each followed by one draw.
        for (int t = 0; t < millis; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            root.draw(new Canvas(frame));
        }
    }

    @Test
    public void stepByStepSignUpRefusesAWrongCode() {
        String phone = freshPhone();
        Activity page = signUpPage(phone);
        String code = app.backend.state.lastCode("+1 " + phone);
        // Picks whichever of "1111" and "2222" is sure to differ from the real code.
        enterCode(page, code.equals("1111") ? "2222" : "1111");
        TextView error = page.findViewById(R.id.tv_error_info);
        // The error text is set only once the backend's reply arrives.
        app.waitFor("the refusal", () -> error.getText().length() > 0);
        assertEquals("Wrong verification code", error.getText().toString());
    }

    // Account name and password (page account_login, opened as the app's navigation does)

    /** The page opened over whoever is signed in (another user's session is saved on the phone). */
    private Activity accountLoginPage() {
        // The page is opened over a signed-in session, so when nobody is signed in, a saved
        // session is made and the app is launched with it.
        if (!MeowApp.isLoggedIn()) {
            app.savedSession();
            app.launchSignedIn();
        }
        PageNavigator.openAccountLogin();
        Activity page = app.next();
        assertTrue(page instanceof LoginActivity);
        return page;
    }

    private String account(String password) {
        synchronized (app.backend.state) {
            // The lock is held while the new user's fields are filled in, so the backend state is
            // written under it as elsewhere.
            State.User u = app.backend.state.newUser();
            // A nanoTime suffix keeps the account name unique in each test.
            u.accountName = "user" + System.nanoTime();
            u.password = password;
            u.nickName = "Tom";
            return u.accountName;
        }
    }

    @Test
    public void accountLoginSignsIn() {
        String name = account("pass123");
        Activity page = accountLoginPage();
        fill(page, "Account", name);
        fill(page, page.getString(R.string.password_tips), "pass123");
        press(page, page.getString(R.string.confirm));
        assertTrue(app.next() instanceof MainTabActivity);
        assertEquals(app.backend.state.userByAccount(name), app.backend.state.userByToken(MeowApp.getInstance().getToken()));
        // the program started again resumes this account
        String token = MeowApp.getInstance().getToken();
        // Launching again has to give a new token that still maps to the same account.
        app.launchSignedIn();
        assertNotEquals(token, MeowApp.getInstance().getToken());
        assertEquals(app.backend.state.userByAccount(name), app.backend.state.userByToken(MeowApp.getInstance().getToken()));
    }

    @Test
    public void accountLoginWithWrongPasswordIsRefused() {
        String name = account("pass123");
        Activity page = accountLoginPage();
        fill(page, "Account", name);
        // Taken before the failed attempt, so the session can be compared with it afterwards.
        String token = MeowApp.getInstance().getToken();
        fill(page, page.getString(R.string.password_tips), "wrong99");
        press(page, page.getString(R.string.confirm));
        app.waitFor("the refusal", () -> "Wrong account or password".equals(ShadowToast.getTextOfLatestToast()));
        // A refused login leaves the login page open.
        assertTrue(!page.isFinishing());
        // nobody signed in: the saved session stays as it was
        assertEquals(token, MeowApp.getInstance().getToken());
        // The account name stored in the prefs is still not the refused name.
        assertNotEquals(name, AppPrefs.getAccountName());
    }

    private static void fill(Activity a, String hint, String text) {
        // Takes the first EditText, in the order views() lists them, whose hint equals the text; a
        // missing hint compares as "null".
        for (View v : views(a.getWindow().getDecorView())) {
            if (v instanceof EditText && hint.contentEquals(String.valueOf(((EditText) v).getHint()))) {
                ((EditText) v).setText(text);
                return;
            }
        }
        // Fails the test at once when no field carries that hint, instead of typing nowhere.
        throw new AssertionError("no field " + hint);
    }

    private static void press(Activity a, String label) {
        // Matches the button's text exactly, and only Button views count.
        for (View v : views(a.getWindow().getDecorView())) {
            if (v instanceof Button && label.contentEquals(((Button) v).getText())) {
                v.performClick();
                // Runs the work the press posted, as click() does.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no button " + label);
    }

    /**
     * Lists the root first and then each child's subtree in child order, so earlier views in the
     * layout are found first.
     */
    private static List<View> views(View root) {
        List<View> all = new ArrayList<>();
        all.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                all.addAll(views(((ViewGroup) root).getChildAt(i)));
            }
        }
        return all;
    }
}
