/*
 * Drives the phone-number sign-in paths from the launcher: SMS code for new and known numbers,
 * password for known numbers, and resetting a forgotten password by code. Each test creates
 * accounts directly in the driver's backend state, types into the page's fields, clicks buttons,
 * and waits on the driver until views or state reach the expected point. The helper steps build on
 * each other: loginPage opens the launcher, passwordForm submits a known number, and
 * findPasswordPage goes on to the reset page and waits for its code. The driver is closed after
 * every test so that screens do not carry over.
 */
package com.brarano.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarano.app.AppDriver;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.LogicUserOperate;
import com.brarano.app.ui.CountryCodeActivity;
import com.brarano.app.ui.FindPasswordActivity;
import com.brarano.app.ui.MainTabActivity;
import com.brarano.app.ui.StartActivity;
import com.brarano.app.ui.videogame.RegisterActivity;
import com.brarano.app.util.AppPrefs;
import com.chatparty.io.ui.SplashActivity;
import com.halolo.me.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicLong;

import backend.State;

/** Phone + SMS code, phone + password, forgotten password by phone: from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class PhoneSignInJobsTest {

    /**
     * Source of phone numbers that are distinct within the run. It is seeded from the clock modulo
     * 100000000, then multiplied by ten; for example, millis ending in 12345678 give a seed of
     * 123456780, so the first number is 123456781. The counter is static and atomic, so every
     * freshPhone call across the test instances gets a new value.
     */
    private static final AtomicLong PHONES = new AtomicLong(System.currentTimeMillis() % 100000000L * 10);

    /**
     * JUnit makes one instance per test method, so each test gets its own driver.
     */
    private final AppDriver app = new AppDriver();

    @After
    public void closeScreens() {
        // Closes the screens the test opened, whether it passed or failed.
        app.close();
    }

    // ---- phone + SMS code

    @Test
    public void newNumberIsCodeCheckedAndGoesOnToRegistration() {
        StartActivity start = loginPage();
        String phone = freshPhone();
        type(start, R.id.etUsername, phone);
        // btnOK0 submits the number. A number with no account gets the form that takes both a code
        // and a password, which btnOK2 finishes.
        click(start, R.id.btnOK0);
        // No country was picked, so the code is looked up under the page's default dialling code
        // "1".
        type(start, R.id.etVerifyCode, codeSentTo(start, "1", phone));
        type(start, R.id.etPassword, "secret1");
        click(start, R.id.btnOK2);
        Activity next = app.next();
        assertTrue(next instanceof RegisterActivity);
        // Registration receives the number and loginType "1" as intent extras.
        assertEquals(phone, next.getIntent().getStringExtra("phoneNumber"));
        assertEquals("1", next.getIntent().getStringExtra("loginType"));
    }

    @Test
    public void knownNumberSignsInWithTheSmsCode() {
        // The account is under country 86, so the country must be picked before the number can
        // match it.
        State.User user = account("86", "secret1");
        StartActivity start = loginPage();
        pickCountry(start, "86");
        type(start, R.id.etUsername, user.phone);
        click(start, R.id.btnOK0);
        // For this known 86 number the password layout goes hidden and leaves only the code.
        // Waiting for that shows the server's answer has been handled.
        app.waitFor("the code-only form", () -> start.findViewById(R.id.layoutPassword).getVisibility() != View.VISIBLE);
        type(start, R.id.etVerifyCode, codeSentTo(start, "86", user.phone));
        // btnOK1 submits the code-only form.
        click(start, R.id.btnOK1);
        assertTrue(app.next() instanceof MainTabActivity);
        assertSignedInAs(user);
    }

    @Test
    public void wrongSmsCodeIsRefused() {
        StartActivity start = loginPage();
        String phone = freshPhone();
        type(start, R.id.etUsername, phone);
        click(start, R.id.btnOK0);
        String sent = codeSentTo(start, "1", phone);
        // Picks a code that cannot match the one sent: "1111", unless "1111" was sent, in which
        // case "2222".
        type(start, R.id.etVerifyCode, sent.equals("1111") ? "2222" : "1111");
        click(start, R.id.btnOK2);
        app.waitFor("the refusal", () -> "Wrong verification code".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code leaves the login page open.
        assertFalse(start.isFinishing());
    }

    // ---- phone + password

    @Test
    public void knownNumberSignsInWithItsPassword() {
        State.User user = account("1", "secret1");
        // Country 1 with a known number gives the password form rather than the code-only one.
        StartActivity start = passwordForm(user);
        type(start, R.id.etPassword, "secret1");
        click(start, R.id.btnOK2);
        assertTrue(app.next() instanceof MainTabActivity);
        assertSignedInAs(user);
    }

    @Test
    public void wrongPasswordIsRefused() {
        State.User user = account("1", "secret1");
        StartActivity start = passwordForm(user);
        type(start, R.id.etPassword, "secret2");
        click(start, R.id.btnOK2);
        app.waitFor("the refusal", () -> "Wrong account or password".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(start.isFinishing());
    }

    // ---- forgotten password by phone

    @Test
    public void forgottenPasswordIsReplacedByCode() {
        State.User user = account("1", "oldpass1");
        StartActivity start = passwordForm(user);
        // The reset page starts from the "find password" button on the password form.
        click(start, R.id.btnFindPassword);
        FindPasswordActivity find = (FindPasswordActivity) app.next();
        type(find, R.id.etModifyMobileNumber, user.phone);
        click(find, R.id.btnVerifyCode);
        type(find, R.id.etModifyMobileNumberVerifyCode, codeSentTo(find, "1", user.phone));
        type(find, R.id.etNewPassword, "newpass1");
        type(find, R.id.etRepeatPassword, "newpass1");
        click(find, R.id.btnComfire);
        app.waitFor("the reset screen to close", find::isFinishing);
        // The backend's user object itself holds the new password once the reset is accepted.
        assertEquals("newpass1", user.password);

        // The login page stayed open under the reset page. Here the old password must now be
        // refused and the new one accepted.
        type(start, R.id.etPassword, "oldpass1");
        click(start, R.id.btnOK2);
        app.waitFor("the refusal", () -> "Wrong account or password".equals(ShadowToast.getTextOfLatestToast()));
        type(start, R.id.etPassword, "newpass1");
        click(start, R.id.btnOK2);
        assertTrue(app.next() instanceof MainTabActivity);
        assertSignedInAs(user);
    }

    @Test
    public void resetWithoutCodeAsksForIt() {
        // findPasswordPage has already requested a code, but nothing is typed into the code field.
        FindPasswordActivity find = findPasswordPage(account("1", "oldpass1"));
        type(find, R.id.etNewPassword, "newpass1");
        type(find, R.id.etRepeatPassword, "newpass1");
        click(find, R.id.btnComfire);
        // The click waits for its handling, so the toast can be read straight away. Its text comes
        // from the app's string resource.
        assertEquals(find.getString(R.string.verify_code_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resetWithWrongCodeKeepsTheOldPassword() {
        State.User user = account("1", "oldpass1");
        FindPasswordActivity find = findPasswordPage(user);
        String sent = codeSentTo(find, "1", user.phone);
        // Types a code that differs from the one sent, as in wrongSmsCodeIsRefused.
        type(find, R.id.etModifyMobileNumberVerifyCode, sent.equals("1111") ? "2222" : "1111");
        type(find, R.id.etNewPassword, "newpass1");
        type(find, R.id.etRepeatPassword, "newpass1");
        click(find, R.id.btnComfire);
        app.waitFor("the refusal", () -> "Wrong verification code".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(find.isFinishing());
        // The refusal leaves the stored password untouched.
        assertEquals("oldpass1", user.password);
    }

    // ---- steps

    private StartActivity loginPage() {
        // With no saved session, the launcher's next screen is expected to be the login page; the
        // cast fails otherwise.
        app.open(SplashActivity.class);
        return (StartActivity) app.next();
    }

    /** The login page after a known number outside China: password and "find password". */
    private StartActivity passwordForm(State.User user) {
        StartActivity start = loginPage();
        type(start, R.id.etUsername, user.phone);
        click(start, R.id.btnOK0);
        // The code layout going hidden shows that the server's answer for this number has been
        // handled.
        app.waitFor("the password form", () -> start.findViewById(R.id.layoutVerifyCode).getVisibility() != View.VISIBLE);
        return start;
    }

    private FindPasswordActivity findPasswordPage(State.User user) {
        StartActivity start = passwordForm(user);
        click(start, R.id.btnFindPassword);
        FindPasswordActivity find = (FindPasswordActivity) app.next();
        type(find, R.id.etModifyMobileNumber, user.phone);
        click(find, R.id.btnVerifyCode);
        // Waits until the code is sent and the button is counting down. The code itself is
        // discarded; callers that need it call codeSentTo again, which returns the same last code.
        codeSentTo(find, "1", user.phone);
        return find;
    }

    /** Taps the country code, picks the country with this dialling code, and returns to the page. */
    private void pickCountry(Activity page, String code) {
        click(page, R.id.tvCountryCode);
        CountryCodeActivity picker = (CountryCodeActivity) app.next();
        RecyclerView list = picker.findViewById(R.id.recyclerview);
        // The rows can only be searched once the adapter has been filled.
        app.waitFor("the country list", () -> list.getAdapter().getItemCount() > 0);
        // Linear search of the app's country list for the dialling code. The loop stops only when
        // the code is found, so a code that is not listed fails once get runs past the end. The
        // list index is taken as the row's adapter position.
        int position = -1;
        for (int i = 0; position < 0; i++) {
            if (code.equals(LogicUserOperate.getInstance().getCountryCodes().get(i).getCode())) {
                position = i;
            }
        }
        // The lambda below needs an effectively final copy of the position.
        final int row = position;
        list.scrollToPosition(row);
        // A row has no view holder until it has been scrolled into view and laid out, so the
        // lookup returns null until then.
        app.waitFor("the row", () -> {
            return list.findViewHolderForAdapterPosition(row) != null;
        });
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        // Choosing a row finishes the picker.
        assertTrue(picker.isFinishing());
        // The picker's result is not passed back on its own. It is handed to the page by hand,
        // with the picker's intent, result code and result intent.
        shadowOf(page).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(),
                shadowOf(picker).getResultIntent());
        // For example, code 86 must now show as "+86".
        assertEquals("+" + code, ((TextView) page.findViewById(R.id.tvCountryCode)).getText().toString());
    }

    /** The code the stand-in sent, once the page has it too (its resend button counts down). */
    private String codeSentTo(Activity page, String countryCode, String phone) {
        // Codes are keyed in the backend state by plus sign, dialling code, space and number, for
        // example "+1 123456781".
        String target = "+" + countryCode + " " + phone;
        // The login page sends codes with btnOK0, the reset page with btnVerifyCode.
        View resend = page.findViewById(page instanceof StartActivity ? R.id.btnOK0 : R.id.btnVerifyCode);
        // Waiting also for the button to be disabled makes sure the page has handled the reply to
        // the send, not only that the server made a code.
        app.waitFor("a code sent to " + target, () -> app.backend.state.lastCode(target) != null && !resend.isEnabled());
        return app.backend.state.lastCode(target);
    }

    private State.User account(String countryCode, String password) {
        // The user is built under the state's lock, so the backend never reads it half filled in.
        synchronized (app.backend.state) {
            State.User u = app.backend.state.newUser();
            u.countryCode = countryCode;
            u.phone = freshPhone();
            u.password = password;
            u.nickName = "user " + u.uid;
            return u;
        }
    }

    private void assertSignedInAs(State.User user) {
        // A session counts only if three things agree: the app's uid, the app's token mapping back
        // to this same user object, and the phone number saved in the preferences.
        assertEquals(user.uid, MeowApp.getInstance().getUid());
        assertSame(user, app.backend.state.userByToken(MeowApp.getInstance().getToken()));
        assertEquals(user.phone, AppPrefs.getPhoneNumber());
    }

    private static String freshPhone() {
        return String.valueOf(PHONES.incrementAndGet());
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // The condition is at once true. The call is made for the processing the driver does while
        // waiting, so the click's work has run before the next step.
        app.waitFor("the click to be handled", () -> true);
    }
}
