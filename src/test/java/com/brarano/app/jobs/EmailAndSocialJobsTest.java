/*
 * Drives the app's launcher and login screens under Robolectric to check Google and Facebook
 * sign-in, e-mail sign-up, e-mail login and password recovery, reading the outcome from the
 * backend State that the AppDriver exposes. Each flow starts at googleStart, which goes from the
 * splash screen through StartActivity to GoogleStartActivity. The helpers act like a person's
 * hands: set a field, tap, then idle the main looper. Accounts are seeded straight into State
 * under its lock, and the signed-in user is found again through the app's token. Steps that wait
 * on the backend, such as a mailed code, a toast or a closing page, poll with app.waitFor before
 * anything is asserted.
 */
package com.brarano.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.brarano.app.AppDriver;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.request.PageArgs;
import com.brarano.app.ui.FindPasswordByEmailActivity;
import com.brarano.app.ui.GoogleStartActivity;
import com.brarano.app.ui.MainTabActivity;
import com.brarano.app.ui.PageNavigator;
import com.brarano.app.ui.StartActivity;
import com.brarano.app.ui.videogame.RegisterActivity;
import com.chatparty.io.ui.SplashActivity;
import com.halolo.me.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.State;

/** Google / Facebook sign-in, e-mail sign-up, e-mail login, forgotten password by e-mail. */
@RunWith(RobolectricTestRunner.class)
public class EmailAndSocialJobsTest {

    /**
     * JUnit 4 builds a new test-class instance for each test method, so every test gets its own
     * AppDriver.
     */
    private final AppDriver app = new AppDriver();

    @After
    public void closeScreens() {
        // Runs after every test, whether it passed or failed, so screens a test left open do not
        // carry into the next one.
        app.close();
    }

    // --- a person's hands

    private static String freshEmail() {
        return "p" + System.nanoTime() + "@mail.example";
    }

    /**
     * Sets the text with no looper idle afterwards; the click that follows does the idling.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** A tap; the looper runs after it, as between a person's taps. */
    private static void click(Activity a, int id) {
        // performClick runs the listener at once; the idle then runs the main-looper tasks it
        // posted that are already due, so toasts and started screens can be seen when click
        // returns.
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String toast() {
        // This is the latest toast of the whole test, so a check must come after the action that
        // shows it; an older toast is still returned until a newer one appears.
        return ShadowToast.getTextOfLatestToast();
    }

    private static String text(int res) {
        // Resolving the resource keeps the assertions in step with the app's own wording instead
        // of a copied literal.
        return RuntimeEnvironment.getApplication().getString(res);
    }

    /** The launcher, its login page, and from there the Google / e-mail login page. */
    private GoogleStartActivity googleStart() {
        // Opening the splash screen must lead on to StartActivity; the assertion below fails the
        // test if it does not.
        app.open(SplashActivity.class);
        Activity start = app.next();
        assertTrue(start instanceof StartActivity);
        // PageNavigator routes by page_id alone here; the other PageArgs fields keep their
        // defaults.
        PageArgs page = new PageArgs();
        page.page_id = "google_login";
        PageNavigator.navigateTo(page);
        Activity reached = app.next();
        assertTrue(reached instanceof GoogleStartActivity);
        // the finished login page lets go of its events, as Android destroys it soon after
        assertTrue(start.isFinishing());
        // Without this the finished StartActivity would stay subscribed on the default EventBus
        // and could still react to events during the test.
        EventBus.getDefault().unregister(start);
        return (GoogleStartActivity) reached;
    }

    /** The social sign-in choices, with the agreement ticked or not. */
    private GoogleStartActivity loginChoices(boolean agree) {
        // The agreement box is set before btn_goto_login opens the social choices;
        // socialSignInWaitsForTheAgreement leaves it unticked to check the refusal.
        GoogleStartActivity g = googleStart();
        ((CheckBox) g.findViewById(R.id.ck_agreement)).setChecked(agree);
        click(g, R.id.btn_goto_login);
        return g;
    }

    /** The account the device's Google / Facebook sign-in answers with (the sign-in stand-in's id). */
    private static String deviceAccount() {
        // Hex of nanoTime padded with sixteen zeros, written under local_account_id in the
        // sns_share preferences before any screen opens; for example nanoTime 0x1a2b3c4d5e gives
        // 1a2b3c4d5e0000000000000000.
        String id = Long.toHexString(System.nanoTime()) + "0000000000000000";
        RuntimeEnvironment.getApplication().getSharedPreferences("sns_share", Context.MODE_PRIVATE)
                .edit().putString("local_account_id", id).commit();
        return id.substring(0, 8);
    }

    private State.User existing(String email, String password) {
        // Holding the state's monitor while the new user's fields are filled keeps other code that
        // locks the same object from seeing a half-set user.
        synchronized (app.backend.state) {
            State.User u = app.backend.state.newUser();
            u.email = email;
            // May be null, as for the Google account in
            // googleSignInOfAKnownAccountReachesTheMainTabs, which has no password.
            u.password = password;
            u.nickName = "Existing";
            return u;
        }
    }

    private State.User signedInUser() {
        synchronized (app.backend.state) {
            // Looks the user up by the token the app holds now;
            // emailLoginWithAWrongPasswordStaysOnTheLoginPage expects null here when no session
            // was made.
            return app.backend.state.userByToken(MeowApp.getInstance().getToken());
        }
    }

    // --- Google / Facebook

    @Test
    public void googleSignInOfAKnownAccountReachesTheMainTabs() {
        String shortId = deviceAccount();
        // The seeded e-mail is the account name the device sign-in yields, so the sign-in finds
        // this user instead of starting a registration.
        State.User u = existing("user-" + shortId + "@signin.local", null);
        GoogleStartActivity g = loginChoices(true);
        click(g, R.id.btn_google_login);
        assertTrue(app.next() instanceof MainTabActivity);
        // The app's token must belong to the seeded user, not to a new one made during sign-in.
        assertEquals(u.uid, signedInUser().uid);
    }

    @Test
    public void googleSignInOfANewAccountGoesOnToRegistration() {
        String shortId = deviceAccount();
        GoogleStartActivity g = loginChoices(true);
        click(g, R.id.btn_google_login);
        Activity next = app.next();
        assertTrue(next instanceof RegisterActivity);
        // The registration page is told which path led to it; the Google path passes 8 and the
        // account name built from the device id.
        assertEquals("8", next.getIntent().getStringExtra("loginType"));
        assertEquals("user-" + shortId + "@signin.local", next.getIntent().getStringExtra("accountName"));
    }

    @Test
    public void facebookSignInOfANewAccountGoesOnToRegistration() {
        String shortId = deviceAccount();
        GoogleStartActivity g = loginChoices(true);
        click(g, R.id.btn_facebook_login);
        Activity next = app.next();
        assertTrue(next instanceof RegisterActivity);
        assertEquals("3", next.getIntent().getStringExtra("loginType"));
        assertEquals("fb-" + shortId, next.getIntent().getStringExtra("authId"));
        // The Facebook path already leaves a pending user under the auth id at the backend before
        // registration completes.
        assertTrue(app.backend.state.userByAuthId("fb-" + shortId).pending);
    }

    @Test
    public void socialSignInWaitsForTheAgreement() {
        GoogleStartActivity g = loginChoices(false);
        click(g, R.id.btn_google_login);
        // With the box unticked the tap only shows the agreement toast; the page stays open and no
        // session starts.
        assertEquals(text(R.string.tick_agreement), toast());
        assertFalse(g.isFinishing());
        assertFalse(MeowApp.isLoggedIn());
    }

    // --- e-mail sign-up

    private GoogleStartActivity signUpWithCode(String email) {
        GoogleStartActivity g = googleStart();
        click(g, R.id.btn_goto_sign_up);
        type(g, R.id.etEmail, email);
        // tvLogupGc asks the backend to mail a code; the wait polls State until a code for this
        // address is recorded.
        click(g, R.id.tvLogupGc);
        app.waitFor("the code mailed", () -> app.backend.state.lastCode(email) != null);
        return g;
    }

    @Test
    public void emailSignUpRegistersWithTheChosenPassword() {
        String email = freshEmail();
        GoogleStartActivity g = signUpWithCode(email);
        type(g, R.id.etPassword, "secret123");
        // On the sign-up form the etRepeatPassword field takes the mailed code, which is why the
        // code is typed there.
        type(g, R.id.etRepeatPassword, app.backend.state.lastCode(email));
        click(g, R.id.btn_sign_up);
        Activity next = app.next();
        assertTrue(next instanceof RegisterActivity);
        assertEquals("7", next.getIntent().getStringExtra("loginType"));
        assertEquals(email, next.getIntent().getStringExtra("accountName"));
        // The chosen password is carried to the registration page, which later signs the new
        // account in with it.
        assertEquals("secret123", next.getIntent().getStringExtra("password"));

        // the registration form: a photo from the gallery (the crop screen is left unused)
        AppDriver.pickAvatar(next);
        // The upload runs in the background, so the form is filled only after its success toast
        // appears.
        app.waitFor("the photo uploaded", () -> "Upload succeeded".equals(toast()));
        type(next, R.id.etNickName, "Marek");
        type(next, R.id.etAge, "30");
        click(next, R.id.checkBoxMan);
        click(next, R.id.buttonOK);
        // Finishing the form with a nickname, age and gender must open the main tabs signed in as
        // the new account with this e-mail.
        assertTrue(app.next() instanceof MainTabActivity);
        State.User u = signedInUser();
        assertEquals(email, u.email);

        // signed out, the address and the chosen password sign that account in again
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the login page behind the form opened the main page too: those starts are dropped
        }
        // The pending starts are already drained above, so closing the screens leaves nothing
        // queued that the next emailLogin could mistake for its own screen.
        app.close();
        g = emailLogin(email);
        type(g, R.id.etLoginPassword, "secret123");
        click(g, R.id.btn_login);
        assertTrue(app.next() instanceof MainTabActivity);
        // Same uid as at sign-up, so logging in again reaches the account the form created rather
        // than another one.
        assertEquals(u.uid, signedInUser().uid);
    }

    @Test
    public void emailSignUpRefusesAWrongCode() {
        String email = freshEmail();
        GoogleStartActivity g = signUpWithCode(email);
        // Takes whichever of the two codes differs from the one mailed: if the mailed code is 1111
        // it types 2222, otherwise 1111.
        String wrong = app.backend.state.lastCode(email).equals("1111") ? "2222" : "1111";
        type(g, R.id.etPassword, "secret123");
        type(g, R.id.etRepeatPassword, wrong);
        click(g, R.id.btn_sign_up);
        app.waitFor("the refusal", () -> "Wrong verification code".equals(toast()));
        // A refused code must not leave an account behind for the address.
        assertNull(app.backend.state.userByAccount(email));
    }

    @Test
    public void emailSignUpAsksForTheCode() {
        GoogleStartActivity g = googleStart();
        click(g, R.id.btn_goto_sign_up);
        type(g, R.id.etEmail, freshEmail());
        type(g, R.id.etPassword, "secret123");
        click(g, R.id.btn_sign_up);
        // The code was never requested or typed, so the form refuses with verify_code_error before
        // anything else.
        assertEquals(text(R.string.verify_code_error), toast());
    }

    @Test
    public void emailSignUpOfAnAddressWithAnAccountIsRefused() {
        String email = freshEmail();
        existing(email, "secret123");
        GoogleStartActivity g = googleStart();
        click(g, R.id.btn_goto_sign_up);
        type(g, R.id.etEmail, email);
        click(g, R.id.tvLogupGc);
        // The backend refuses the code request for an address that already has an account.
        app.waitFor("the refusal", () -> "This e-mail address already has an account".equals(toast()));
        // Refused before mailing: State records no code for the address.
        assertNull(app.backend.state.lastCode(email));
    }

    // --- e-mail login

    private GoogleStartActivity emailLogin(String email) {
        // Login choices with the agreement ticked, then the e-mail form; the password or code
        // field is left for the caller.
        GoogleStartActivity g = loginChoices(true);
        click(g, R.id.tvSigninEmail);
        type(g, R.id.etLoginEmail, email);
        return g;
    }

    @Test
    public void emailLoginByCodeReachesTheMainTabs() {
        String email = freshEmail();
        State.User u = existing(email, "secret123");
        GoogleStartActivity g = emailLogin(email);
        click(g, R.id.tvLoginGc);
        // As in sign-up, the code exists only once the backend has recorded it.
        app.waitFor("the code mailed", () -> app.backend.state.lastCode(email) != null);
        TextView getCode = g.findViewById(R.id.tvLoginGc);
        // After the code is sent, the code button is disabled and its text is only digits.
        assertTrue(!getCode.isEnabled() && getCode.getText().toString().matches("\\d+"));
        // The login form accepts the mailed code in the password field as well as the password
        // itself.
        type(g, R.id.etLoginPassword, app.backend.state.lastCode(email));
        click(g, R.id.btn_login);
        assertTrue(app.next() instanceof MainTabActivity);
        assertEquals(u.uid, signedInUser().uid);
    }

    @Test
    public void emailLoginWithAWrongPasswordStaysOnTheLoginPage() {
        String email = freshEmail();
        existing(email, "secret123");
        GoogleStartActivity g = emailLogin(email);
        type(g, R.id.etLoginPassword, "wrong-one");
        click(g, R.id.btn_login);
        // Waits for the latest dialog to close, which marks the login reply as handled, before
        // checking that nothing changed.
        app.waitFor("the reply", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(g.isFinishing());
        assertFalse(MeowApp.isLoggedIn());
        assertNull(signedInUser());
    }

    @Test
    public void emailLoginAsksForTheCodeOrPassword() {
        GoogleStartActivity g = emailLogin(freshEmail());
        click(g, R.id.btn_login);
        // An empty password or code field is refused on the form with verify_code_error.
        assertEquals(text(R.string.verify_code_error), toast());
    }

    // --- forgotten password by e-mail

    private FindPasswordByEmailActivity findPassword(String email) {
        GoogleStartActivity g = emailLogin(email);
        // The forgotten-password link opens FindPasswordByEmailActivity, which gets the address
        // typed in again.
        click(g, R.id.btn_forget_passwrod);
        Activity next = app.next();
        assertTrue(next instanceof FindPasswordByEmailActivity);
        type(next, R.id.etEmail, email);
        return (FindPasswordByEmailActivity) next;
    }

    @Test
    public void forgottenPasswordByEmailSetsTheNewPassword() {
        String email = freshEmail();
        State.User u = existing(email, "old-secret");
        FindPasswordByEmailActivity f = findPassword(email);
        click(f, R.id.btnVerifyCode);
        app.waitFor("the code mailed", () -> app.backend.state.lastCode(email) != null);
        type(f, R.id.etModifyMobileNumberVerifyCode, app.backend.state.lastCode(email));
        type(f, R.id.etNewPassword, "new-secret");
        type(f, R.id.etRepeatPassword, "new-secret");
        click(f, R.id.btnComfire);
        // Success closes the page, so the password is checked only after it is finishing.
        app.waitFor("the page to close", f::isFinishing);
        // u is the same object held in State, so the new password can be read straight from it.
        assertEquals("new-secret", u.password);
    }

    @Test
    public void forgottenPasswordByEmailRefusesAWrongCode() {
        String email = freshEmail();
        State.User u = existing(email, "old-secret");
        FindPasswordByEmailActivity f = findPassword(email);
        click(f, R.id.btnVerifyCode);
        app.waitFor("the code mailed", () -> app.backend.state.lastCode(email) != null);
        // The same pick of a code that differs from the mailed one as in
        // emailSignUpRefusesAWrongCode.
        String wrong = app.backend.state.lastCode(email).equals("1111") ? "2222" : "1111";
        type(f, R.id.etModifyMobileNumberVerifyCode, wrong);
        type(f, R.id.etNewPassword, "new-secret");
        type(f, R.id.etRepeatPassword, "new-secret");
        click(f, R.id.btnComfire);
        app.waitFor("the refusal", () -> "Wrong verification code".equals(toast()));
        assertFalse(f.isFinishing());
        // A wrong code keeps the page open and the old password in place.
        assertEquals("old-secret", u.password);
    }

    @Test
    public void forgottenPasswordByEmailOfAnUnknownAddressIsRefused() {
        String email = freshEmail();
        FindPasswordByEmailActivity f = findPassword(email);
        click(f, R.id.btnVerifyCode);
        app.waitFor("the refusal", () -> "This e-mail address has no account".equals(toast()));
        // An unknown address is refused before any code is recorded.
        assertNull(app.backend.state.lastCode(email));
    }
}
