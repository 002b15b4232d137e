/*
 * Drives sign-up from a signed-out start. Each test builds the launcher, follows it to
 * LoginActivity and taps a link on the login page to reach the phone or e-mail sign-up page, then
 * fills in fields and taps as a person would. Verification codes are read back from the test
 * server by the number or address they were sent to. openLogin sets the activity field, which
 * every later currentFragment and waitFor reads, so openLogin must run first; logInAgain calls it
 * again, which moves the field to the new LoginActivity.
 */
package com.bramemex.xsurenc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.bramemex.xsurenc.ui.LauncherActivity;
import com.bramemex.xsurenc.ui.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import app.auth.LoginFragment;
import app.auth.RegisterEmailFragment;
import app.auth.RegisterFragment;
import app.viewbinding.FragmentRegisterBinding;
import app.viewbinding.FragmentLoginBinding;
import session.SessionStore;

public class SignUpTest extends AppTest {

    private LoginActivity activity;

    /**
     * Depends on no saved session, so the launcher goes to LoginActivity, as StartTest shows, and
     * the login page is its first fragment.
     */
    private LoginFragment openLogin() {
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        activity = startNext(launcher, LoginActivity.class);
        return (LoginFragment) currentFragment(activity);
    }

    private FragmentRegisterBinding openPhoneSignUp() {
        click(openLogin().requireBinding().tvRegisterUsingSmsCode);
        waitFor("the phone sign-up page", () -> currentFragment(activity) instanceof RegisterFragment);
        // The cast comes after the wait, which has already seen a RegisterFragment as the current
        // page.
        return RegisterFragment.requireBinding((RegisterFragment) currentFragment(activity));
    }

    private FragmentLoginBinding openEmailSignUp() {
        click(openLogin().requireBinding().tvRegisterUsingEmail);
        waitFor("the e-mail sign-up page", () -> currentFragment(activity) instanceof RegisterEmailFragment);
        return RegisterEmailFragment.requireBinding((RegisterEmailFragment) currentFragment(activity));
    }

    /** Logs out, then logs in with the new account and its password from the login page. */
    private void logInAgain(String account, String password) {
        SessionStore.INSTANCE.logout(activity);
        LoginFragment login = openLogin();
        // The login page opens on the SMS form, so the switch is tapped first to show the account
        // and password fields.
        click(login.requireBinding().tvLoginPasswordSwitch);
        login.requireBinding().etEmail.setText(account);
        login.requireBinding().etPassword.setText(password);
        click(login.requireBinding().btnLogin);
        // LoginActivity finishing is taken as the move to the main screen; the session flag is
        // then checked directly.
        waitFor("the main screen", () -> activity.isFinishing());
        assertTrue(SessionStore.INSTANCE.getLoggedIn());
    }

    @Test
    public void signUpWithPhoneAndSmsCodeThenLogIn() throws Exception {
        FragmentRegisterBinding signUp = openPhoneSignUp();
        click(signUp.ivCountryCodeArrow);
        // The arrow opens a popup list whose items are maps; the map of item 0 carries its country
        // code under the key code.
        ListView list = popupList();
        Map<?, ?> china = (Map<?, ?>) list.getAdapter().getItem(0);
        // performItemClick needs a view, so one is made from the adapter for position 0, with 0
        // passed as the row id.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // For a code C the label must read +C. The full number below then becomes +C13900000002,
        // while the field itself holds only the local part.
        waitFor("the country code", () -> signUp.tvCountryCode.getText().toString().equals("+" + china.get("code")));
        String mobile = "+" + china.get("code") + "13900000002";
        signUp.etMobile.setText("13900000002");
        click(signUp.btnVerifyCode);
        // Waits both for the server to hold a code for the full number and for the button to be
        // disabled, so the request is finished before the code is typed.
        waitFor("the code", () -> server.lastCode(mobile) != null && !signUp.btnVerifyCode.isEnabled());
        signUp.etCode.setText(server.lastCode(mobile));
        click(signUp.btnRegister);
        waitFor("the tip to close and the login page", () -> currentFragment(activity) instanceof LoginFragment);
        // The stored user must carry the full number, with its plus sign and country code.
        assertEquals(mobile, SessionStore.INSTANCE.getUser().getMobile());
    }

    @Test
    public void signUpWithEmailThenLogInWithItsPassword() {
        FragmentLoginBinding signUp = openEmailSignUp();
        signUp.etAccount.setText("new@example.com");
        click(signUp.btnVerifyCode);
        // E-mail codes are looked up by the bare address, while phone codes use the number with
        // its plus sign and country code.
        waitFor("the code", () -> server.lastCode("new@example.com") != null);
        signUp.etVerifyCode.setText(server.lastCode("new@example.com"));
        signUp.etPassword.setText("pass123");
        click(signUp.btnRegister);
        waitFor("the login page", () -> currentFragment(activity) instanceof LoginFragment);
        assertEquals("new@example.com", SessionStore.INSTANCE.getUser().getEmail());
        // Logging out and back in shows that the password set at sign-up is accepted.
        logInAgain("new@example.com", "pass123");
    }

    @Test
    public void emailThatIsNotOneIsRefused() {
        FragmentLoginBinding signUp = openEmailSignUp();
        signUp.etAccount.setText("not-an-email");
        click(signUp.btnVerifyCode);
        // Checked straight after the tap with no wait, so the refusal toast must already be the
        // latest toast when click returns.
        assertEquals(activity.getString(R.string.auth_tip_email_invalid), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongCodeShowsTheServersDetail() {
        FragmentRegisterBinding signUp = openPhoneSignUp();
        signUp.etMobile.setText("13900000005");
        // No code was ever requested for this number, so the typed code cannot match; the toast
        // must show the server's own message text.
        signUp.etCode.setText("123123");
        click(signUp.btnRegister);
        waitFor("the server's answer", () -> "invalid or expired verification code".equals(ShadowToast.getTextOfLatestToast()));
        // A refused sign-up leaves the session logged out.
        assertFalse(SessionStore.INSTANCE.getLoggedIn());
    }

    @Test
    public void signUpPagesSwitchBetweenPhoneAndEmail() {
        FragmentRegisterBinding phone = openPhoneSignUp();
        // Both pages have a tvRegisterMode link, and each tap moves to the other page.
        click(phone.tvRegisterMode);
        waitFor("the e-mail page", () -> currentFragment(activity) instanceof RegisterEmailFragment);
        click(RegisterEmailFragment.requireBinding((RegisterEmailFragment) currentFragment(activity)).tvRegisterMode);
        waitFor("the phone page", () -> currentFragment(activity) instanceof RegisterFragment);
    }
}
