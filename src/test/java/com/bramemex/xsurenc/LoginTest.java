/*
 * Robolectric tests of login against the test server. Each test starts at the launcher, which with
 * no session opens LoginActivity, then fills the login fragment's fields and taps its buttons. It
 * checks the toast shown, the activity started next or the SessionStore state. The last test
 * instead calls the repository and API directly, to see a request that fails after the server
 * expires all tokens still succeed with a new token.
 */
package com.bramemex.xsurenc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.bramemex.xsurenc.model.ApiResult;
import com.bramemex.xsurenc.model.ResponseKt;
import com.bramemex.xsurenc.request.AnonymousBody;
import com.bramemex.xsurenc.ui.LauncherActivity;
import com.bramemex.xsurenc.ui.MainActivity;
import com.bramemex.xsurenc.ui.login.LoginActivity;
import com.just.agentweb.DefaultWebCreator;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import api.ApiService;
import app.auth.LoginFragment;
import app.mine.WebFragment;
import app.repository.UserRepository;
import app.viewbinding.FragmentLoginBinding;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import network.auth.ServiceManager;
import session.SessionStore;

public class LoginTest extends AppTest {

    /**
     * Set by openLogin, which each test calls first.
     */
    private LoginActivity activity;

    private FragmentLoginBinding openLogin() {
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        activity = startNext(launcher, LoginActivity.class);
        return ((LoginFragment) currentFragment(activity)).requireBinding();
    }

    private void assertMainOpened() {
        // A successful login is seen as MainActivity being started while the login activity
        // finishes.
        waitFor("the main screen", () -> {
            Intent next = shadowOf(activity).peekNextStartedActivity();
            return next != null && MainActivity.class.getName().equals(next.getComponent().getClassName());
        });
        assertTrue(activity.isFinishing());
        assertTrue(SessionStore.INSTANCE.getLoggedIn());
    }

    @Test
    public void logInWithPhoneAndSmsCode() {
        server.addAccount("+8613800000001", null, null);
        FragmentLoginBinding login = openLogin();
        // The number is entered without the +86 prefix; the wait on the full number shows the app
        // adds the country code.
        login.etPhone.setText("13800000001");
        click(login.btnVerifyCode);
        waitFor("the code", () -> server.lastCode("+8613800000001") != null);
        // During the countdown the button is disabled and reads "Resend in N s".
        waitFor("the countdown", () -> !login.btnVerifyCode.isEnabled()
                && login.btnVerifyCode.getText().toString().matches("Resend in \\d+ s"));
        login.etCode.setText(server.lastCode("+8613800000001"));
        click(login.btnLogin);
        assertMainOpened();
        assertEquals("+8613800000001", SessionStore.INSTANCE.getUser().getMobile());
        // The token is stored with its "Bearer " prefix, ready to be sent as a header.
        assertTrue(SessionStore.INSTANCE.getToken().startsWith("Bearer "));
    }

    @Test
    public void logInWithEmailAndPassword() {
        server.addAccount(null, "pw@example.com", "secret1");
        FragmentLoginBinding login = openLogin();
        // The switch shows the account and password fields and hides the SMS ones.
        click(login.tvLoginPasswordSwitch);
        assertEquals(View.VISIBLE, login.loginAccountLayout.getVisibility());
        assertEquals(View.GONE, login.loginSmsCodeLayout.getVisibility());
        login.etEmail.setText("pw@example.com");
        login.etPassword.setText("secret1");
        click(login.btnLogin);
        assertMainOpened();
        assertEquals("pw@example.com", SessionStore.INSTANCE.getUser().getEmail());
    }

    @Test
    public void loginChecksShowTheirHints() {
        server.addAccount("+8613800000003", null, "secret3");
        FragmentLoginBinding login = openLogin();
        click(login.btnVerifyCode);
        // Without a phone number no code is requested, and only the hint is shown.
        assertEquals(activity.getString(R.string.auth_tip_phone_empty), ShadowToast.getTextOfLatestToast());
        login.etPhone.setText("13800000003");
        login.etCode.setText("000000");
        // The agreement starts checked, so this tap unchecks it and the next login is refused.
        click(login.tvPrivacy);
        assertFalse(login.tvPrivacy.isSelected());
        click(login.btnLogin);
        assertEquals(activity.getString(R.string.auth_tip_agree_privacy), ShadowToast.getTextOfLatestToast());
        click(login.tvPrivacy);
        click(login.tvLoginPasswordSwitch);
        // Text that is neither a phone number nor an email is refused locally, before any request.
        login.etEmail.setText("not an account");
        login.etPassword.setText("secret3");
        click(login.btnLogin);
        assertEquals(activity.getString(R.string.auth_tip_account_invalid), ShadowToast.getTextOfLatestToast());
        // A valid account with a wrong password gets the server's own message.
        login.etEmail.setText("13800000003");
        login.etPassword.setText("wrong");
        click(login.btnLogin);
        waitFor("the server's answer", () -> "incorrect account or password".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void wrongSmsCodeShowsTheServersDetail() {
        server.addAccount("+8613800000004", null, null);
        FragmentLoginBinding login = openLogin();
        login.etPhone.setText("13800000004");
        // No code was ever sent, so the server rejects this one.
        login.etCode.setText("999999");
        click(login.btnLogin);
        waitFor("the server's answer", () -> "invalid or expired verification code".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(SessionStore.INSTANCE.getLoggedIn());
    }

    @Test
    public void countryCodePickerFillsCodeAndName() throws Exception {
        FragmentLoginBinding login = openLogin();
        click(login.ivCountryCodeArrow);
        ListView list = popupList();
        // Each row is a map with "code" and "name" keys; the code is shown with a "+" in front.
        Map<?, ?> row = (Map<?, ?>) list.getAdapter().getItem(1);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        waitFor("the popup to close", () -> login.tvCountryCode.getText().toString().equals("+" + row.get("code")));
        assertEquals(row.get("name"), login.tvCountryName.getText().toString());
    }

    @Test
    public void privacyLinkOpensTheWebPage() {
        FragmentLoginBinding login = openLogin();
        Spanned text = (Spanned) login.tvPrivacy.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // Exactly one clickable span, covering only the highlighted text.
        assertEquals(1, links.length);
        assertEquals(activity.getString(R.string.login_privacy_text_highlight),
                text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        // The span's onClick is called directly, because a tap on the view would not pick the span
        // out.
        links[0].onClick(login.tvPrivacy);
        waitFor("the web page", () -> currentFragment(activity) instanceof WebFragment);
        WebView web = ((DefaultWebCreator) ((WebFragment) currentFragment(activity)).agentWeb.mWebCreator).webView;
        assertEquals("https://company.example/privacy-policy-h5", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void forbiddenRequestRenewsTheAnonymousTokenAndRetries() throws Exception {
        UserRepository repository = UserRepository.getInstance(ServiceManager.create(ApiService.class));
        // Anonymous signup stores a token in SessionStore, which becomes the "before" value.
        ApiResult<?> signup = (ApiResult<?>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> repository.signupByAnonymous(new AnonymousBody("uuid-403", "pw-403", null, null), continuation));
        assertTrue(ResponseKt.isSuccess(signup));
        String before = SessionStore.INSTANCE.getToken();
        // Every token is expired, so the next request with the stored one is refused.
        server.expireAllTokens();
        Object me = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> ServiceManager.create(ApiService.class).getMe(continuation));
        assertNotNull(me);
        // A different stored token means the client signed up anonymously again and retried, and
        // getMe then succeeded.
        assertNotEquals(before, SessionStore.INSTANCE.getToken());
    }
}
