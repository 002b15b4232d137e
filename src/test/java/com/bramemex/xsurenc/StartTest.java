/*
 * Checks the two ways the launcher starts. With no saved session it finishes at once, and
 * LoginActivity opens on LoginFragment with the SMS form shown and the account form gone. With a
 * saved token, user and login flag it goes on to MainActivity.
 */
package com.bramemex.xsurenc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.bramemex.xsurenc.model.Token;
import com.bramemex.xsurenc.model.User;
import com.bramemex.xsurenc.ui.LauncherActivity;
import com.bramemex.xsurenc.ui.MainActivity;
import com.bramemex.xsurenc.ui.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.auth.LoginFragment;
import session.SessionStore;

public class StartTest extends AppTest {

    @Test
    public void signedOutStartShowsLoginWithSmsForm() {
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // The launcher has already finished by the end of setup, before startNext follows it.
        assertTrue(launcher.isFinishing());
        LoginActivity login = startNext(launcher, LoginActivity.class);
        assertTrue(currentFragment(login) instanceof LoginFragment);
        LoginFragment fragment = (LoginFragment) currentFragment(login);
        assertEquals(View.VISIBLE, fragment.requireBinding().loginSmsCodeLayout.getVisibility());
        assertEquals(View.GONE, fragment.requireBinding().loginAccountLayout.getVisibility());
    }

    @Test
    public void savedSessionStartOpensMainScreen() {
        // Token, user and flag are all set before the launcher is built, so they are in place when
        // it starts.
        SessionStore.INSTANCE.saveToken(new Token("saved", "Bearer"));
        SessionStore.INSTANCE.saveUser(new User(1, "saved", null, null, null));
        SessionStore.INSTANCE.setLoginStatus(true);
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        startNext(launcher, MainActivity.class);
    }
}
