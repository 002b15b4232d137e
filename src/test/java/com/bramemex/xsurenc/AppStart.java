package com.bramemex.xsurenc;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bramemex.xsurenc.ui.LauncherActivity;
import com.bramemex.xsurenc.ui.MainActivity;
import com.bramemex.xsurenc.ui.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;

import session.SessionStore;

/**
 * The README's start command: starts the app from LauncherActivity against the API server
 * stand-in and writes a PNG of what it shows. With -Dstart.signedIn=true a user with devices is
 * signed in first.
 */
public class AppStart extends AppTest {

    @Test
    public void startAndScreenshot() throws Exception {
        boolean signedIn = Boolean.getBoolean("start.signedIn");
        if (signedIn) {
            Accounts.signIn(server, "13900000000");
            Accounts.bind(server, "L1", "L1-0001");
            Accounts.bind(server, "N1", "N1-0001");
        }
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Activity shown = signedIn ? startNext(launcher, MainActivity.class) : startNext(launcher, LoginActivity.class);
        if (signedIn) {
            waitFor("the device list", () -> find(shown.getWindow().getDecorView(), androidx.recyclerview.widget.RecyclerView.class) != null
                    && find(shown.getWindow().getDecorView(), androidx.recyclerview.widget.RecyclerView.class).getChildCount() >= 2);
        }
        File png = screenshot(shown, signedIn ? "app-start-signed-in" : "app-start");
        assertTrue(png.length() > 0);
        System.out.println("SCREENSHOT " + png.getAbsolutePath());
    }
}
