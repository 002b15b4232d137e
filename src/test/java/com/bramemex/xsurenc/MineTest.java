/*
 * Drives the mine page of the app under Robolectric, starting from an account that each test
 * registers on the test server with its own phone and e-mail. openMine signs that account in
 * through UserRepository, starts LauncherActivity, follows it into MainActivity and taps from the
 * device list to the profile fragment. From there the tests reach About, the account page, the
 * nickname and password forms, account deletion, the language list and the hidden settings page.
 * Results are checked on screen, in SharedPreferences and SessionStore, and at the server by
 * signing in again. The fields activity and mine are set by openMine and read by every view
 * helper, so it has to run first in each test; the last two tests call CrashHandler directly.
 */
package com.bramemex.xsurenc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bramemex.xsurenc.model.User;
import com.bramemex.xsurenc.ui.LauncherActivity;
import com.bramemex.xsurenc.ui.MainActivity;
import com.bramemex.xsurenc.ui.home.DeviceFragment;
import com.bramemex.xsurenc.ui.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import api.ApiService;
import app.crash.CrashHandler;
import app.locale.LocaleStore;
import app.mine.SettingsFragment;
import app.profile.ChangePasswordFragment;
import app.profile.LanguageFragment;
import app.profile.NicknameFragment;
import app.repository.UserRepository;
import app.viewbinding.EditTextTopBarBinding;
import app.viewbinding.PasswordFormBinding;
import app.viewbinding.ProfileBinding;
import app.viewbinding.RecyclerTopBarBinding;
import com.bramemex.xsurenc.model.Success;
import com.bramemex.xsurenc.request.UpdateUser;
import network.auth.ServiceManager;
import session.SessionStore;
import viewbinding.DeviceBinding;
import viewbinding.SettingsBinding;

/** The mine page and what it leads to: account page, language, hidden settings, log out, crash log. */
public class MineTest extends AppTest {

    /**
     * Set by openMine and replaced in the language test by startMainAgain after saving recreates
     * the activity; every helper that looks up fragments, strings or started activities reads it.
     */
    private MainActivity activity;
    /**
     * The profile fragment opened from the device list; mineViews casts its binding, so it has to
     * be set again whenever the activity is rebuilt, or the helpers would read views of a dead
     * page.
     */
    private app.mine.ProfileFragment mine;

    // ---- helpers ----

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object login(String email, String password) throws InterruptedException {
        // Builds a repository over ServiceManager.create(ApiService.class) on each call and runs
        // the suspend loginByEmail through block, returning whatever result object it gives.
        // Callers test it against Success, which is also how the tests check a changed nickname, a
        // changed password or a deleted account at the server.
        UserRepository users = new UserRepository(ServiceManager.create(ApiService.class));
        return block(
                (scope, c) -> users.loginByEmail(email, password, (kotlin.coroutines.Continuation) c));
    }

    /** A signed-in account with phone and e-mail (so the change-password row shows), at its mine page. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void openMine(String mobile, String email, boolean signedOutFirst) throws InterruptedException {
        openMine(mobile, email, signedOutFirst, null);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void openMine(String mobile, String email, boolean signedOutFirst, String nickname) throws InterruptedException {
        // Resets the static current language so that a value left by an earlier test in the same
        // process does not carry over into this one.
        LocaleStore.currentLanguage = null;
        // Registers phone and e-mail with the shared test password on the server, and the login
        // right after must answer Success before anything else runs.
        server.addAccount(mobile, email, Accounts.PASSWORD);
        assertTrue(login(email, Accounts.PASSWORD) instanceof Success);
        // When a nickname is given it is set through updateMe with the other three fields null,
        // after the login so the request runs as this account.
        if (nickname != null) {
            UserRepository users = new UserRepository(ServiceManager.create(ApiService.class));
            Object set = block((scope, c) -> users.updateMe(
                    new UpdateUser(null, null, null, nickname), (kotlin.coroutines.Continuation) c));
            assertTrue(set instanceof Success);
        }
        // Marks the session as logged in so that LauncherActivity goes on to MainActivity, which
        // startNext waits for and returns.
        SessionStore.INSTANCE.setLoginStatus(true);
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        activity = startNext(launcher, MainActivity.class);
        waitFor("the device list", () -> currentFragment(activity) instanceof DeviceFragment);
        DeviceFragment home = (DeviceFragment) currentFragment(activity);
        // Clearing the flag only after the device list has shown lets the app start signed in, yet
        // makes the mine page open in its signed-out state with the login button.
        if (signedOutFirst) {
            SessionStore.INSTANCE.setLoginStatus(false);
        }
        // The profile button on the device list opens the mine page; open runs the tap, waits for
        // a fragment of that type on top and returns it.
        mine = open(() -> click(((DeviceBinding) home.binding).btnProfile), app.mine.ProfileFragment.class);
    }

    private ProfileBinding mineViews() {
        return (ProfileBinding) mine.binding;
    }

    private app.profile.AccountFragment openAccount() {
        return open(() -> click(mineViews().itemInfoSetting), app.profile.AccountFragment.class);
    }

    private <F extends Fragment> F open(Runnable tap, Class<F> expected) {
        return open(activity, tap, expected);
    }

    /**
     * Waits until this same fragment instance is on top and resumed, so back navigation has
     * finished before its views are read again.
     */
    private void waitShown(Fragment page) {
        waitFor(page.getClass().getSimpleName() + " again", () -> currentFragment(activity) == page && page.isResumed());
    }

    /**
     * Polls until the latest dialog Robolectric recorded is showing; a dialog from an earlier step
     * that was already dismissed does not satisfy the wait.
     */
    private static Dialog waitDialog() {
        waitFor("a dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the confirm item of the dialog that is showing. */
    private void confirmDialog() {
        Dialog dialog = waitDialog();
        // The confirm item is found by its localized text inside the dialog's window, not by id,
        // so the match follows the current string resources.
        TextView ok = findText(dialog.getWindow().getDecorView(), activity.getString(R.string.common_confirm));
        assertNotNull("no confirm item in the dialog", ok);
        click(ok);
    }


    /**
     * Idles the main looper first so that posted log-out work and the activity start have run. The
     * session flag must be cleared and the token must be the empty string.
     */
    private void assertLoggedOutToLogin() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(SessionStore.INSTANCE.getLoggedIn());
        assertEquals("", SessionStore.INSTANCE.getToken());
        // The start may be recorded on the activity or, when it went through the application
        // context, on the application; the activity is asked first.
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next == null) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull("nothing was started", next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * Idles the main looper so that a toast posted by the last tap is recorded before its text is
     * read.
     */
    private static String toast() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    // ---- mine page ----

    @Test
    public void mineShowsNicknameAndLogoutConfirms() throws Exception {
        // The fourth argument sets the nickname at the server before the app starts, so both the
        // session user and the page must show it.
        openMine("+8613900009101", "mine9101@example.com", false, "Mine User 9101");
        User user = SessionStore.INSTANCE.getUser();
        assertNotNull(user);
        assertEquals(View.VISIBLE, mineViews().tvNickname.getVisibility());
        assertEquals(View.GONE, mineViews().btnLogin.getVisibility());
        assertEquals("Mine User 9101", user.getNickname());
        assertEquals("Mine User 9101", String.valueOf(mineViews().tvNickname.getText()));
        // About, then back: the page still shows the signed-in state.
        open(() -> click(mineViews().itemAbout), app.mine.WebFragment.class);
        // Goes back from About through the activity's back dispatcher, the same path the system
        // back key takes.
        activity.getOnBackPressedDispatcher().onBackPressed();
        waitShown(mine);
        assertEquals(View.VISIBLE, mineViews().tvNickname.getVisibility());
        assertEquals(View.GONE, mineViews().btnLogin.getVisibility());
        assertEquals("Mine User 9101", String.valueOf(mineViews().tvNickname.getText()));

        // Log out asks first; only tapping confirm in the dialog ends the session and opens the
        // login screen.
        click(mineViews().btnLogout);
        confirmDialog();
        assertLoggedOutToLogin();
    }

    @Test
    public void signedOutMineLoginButtonOpensLogin() throws Exception {
        openMine("+8613900009102", "mine9102@example.com", true);
        assertEquals(View.VISIBLE, mineViews().btnLogin.getVisibility());
        assertEquals(View.GONE, mineViews().tvNickname.getVisibility());
        // With the session already signed out, the login button leads straight to LoginActivity
        // with no dialog in between, and the same log-out checks hold.
        click(mineViews().btnLogin);
        assertLoggedOutToLogin();
    }

    // ---- account page ----

    @Test
    public void accountChangesNickname() throws Exception {
        openMine("+8613900009103", "mine9103@example.com", false);
        app.profile.AccountFragment account = openAccount();
        ProfileBinding accountViews = (ProfileBinding) account.binding;
        NicknameFragment nick = open(() -> click(accountViews.itemNickname), NicknameFragment.class);
        EditTextTopBarBinding views = (EditTextTopBarBinding) nick.binding;

        // An empty nickname is refused with the input hint toast, and the nickname page stays on
        // top.
        views.etNickname.setText("");
        click(nick.getBtnRight());
        assertEquals(activity.getString(R.string.input_tips), toast());
        assertTrue(currentFragment(activity) instanceof NicknameFragment);

        views.etNickname.setText("Mine Nick 9103");
        click(nick.getBtnRight());
        waitShown(account);
        // Signs in again to read the nickname the server now holds, rather than what the page
        // shows.
        Object again = login("mine9103@example.com", Accounts.PASSWORD);
        assertEquals("Mine Nick 9103", ((User) ((Success) again).getData()).getNickname());
    }

    @Test
    public void accountChangesPassword() throws Exception {
        openMine("+8613900009104", "mine9104@example.com", false);
        app.profile.AccountFragment account = openAccount();
        ProfileBinding accountViews = (ProfileBinding) account.binding;
        assertEquals(View.VISIBLE, accountViews.itemChangePassword.getVisibility());
        ChangePasswordFragment change = open(() -> click(accountViews.itemChangePassword), ChangePasswordFragment.class);
        PasswordFormBinding views = (PasswordFormBinding) change.binding;

        // Different new and repeated passwords must be refused with the mismatch toast, leaving
        // the form open.
        views.etNewPassword.setText("newpass99");
        views.passwordInput.setText("different9");
        click(views.btnAction);
        assertEquals(activity.getString(R.string.tips_pwd_ne), toast());
        assertTrue(currentFragment(activity) instanceof ChangePasswordFragment);

        views.passwordInput.setText("newpass99");
        click(views.btnAction);
        waitShown(account);
        // Checked at the server: the new password now signs in and the old one no longer does.
        assertTrue(login("mine9104@example.com", "newpass99") instanceof Success);
        assertFalse(login("mine9104@example.com", Accounts.PASSWORD) instanceof Success);
    }

    @Test
    public void accountDeleteAsksDeletesAndLogsOut() throws Exception {
        openMine("+8613900009105", "mine9105@example.com", false);
        app.profile.AccountFragment account = openAccount();
        // Delete asks first; after confirm the log-out happens asynchronously, so the test waits
        // for the session flag before running the usual log-out checks.
        click(((ProfileBinding) account.binding).btnDelete);
        confirmDialog();
        waitFor("the log out", () -> !SessionStore.INSTANCE.getLoggedIn());
        assertLoggedOutToLogin();
        // The deleted account can no longer sign in at the server.
        assertFalse(login("mine9105@example.com", Accounts.PASSWORD) instanceof Success);
    }

    // ---- language ----

    @Test
    public void languageSwitchStoresTheChoice() throws Exception {
        openMine("+8613900009106", "mine9106@example.com", false);
        // The preferences file and key_locale entry that the language page writes to.
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("app_preferences", 0);
        // codes[i] is the locale expected after choosing list row rows[i]: row 2 must store en,
        // then row 1 must store zh.
        String[] codes = {"en", "zh"};
        int[] rows = {2, 1};
        for (int i = 0; i < codes.length; i++) {
            if (i > 0) {
                // Saving recreates the activity; start again from the mine page.
                activity = startMainAgain();
                // startMainAgain returns only once the device list shows, so this cast holds.
                DeviceFragment home = (DeviceFragment) currentFragment(activity);
                mine = open(() -> click(((DeviceBinding) home.binding).btnProfile), app.mine.ProfileFragment.class);
            }
            LanguageFragment language = open(() -> click(mineViews().itemLanguage), LanguageFragment.class);
            int row = rows[i];
            // Selects the row through the adapter instead of tapping it, and checks the adapter
            // kept the position.
            language.languageAdapter.setSelectedPosition(row);
            assertEquals(row, language.languageAdapter.selectedPosition);
            // Save sits in the top bar and is found there by its text.
            TextView save = findText(((RecyclerTopBarBinding) language.binding).topBar, activity.getString(R.string.save));
            assertNotNull("no save button", save);
            click(save);
            // The stored code is read right after the click, so the write has to be done by the
            // time the click returns.
            assertEquals(codes[i], prefs.getString("key_locale", null));
        }
    }

    /**
     * Goes through LauncherActivity again, as the app does on a fresh start, relying on the
     * session still being signed in.
     */
    private MainActivity startMainAgain() {
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        MainActivity main = startNext(launcher, MainActivity.class);
        waitFor("the device list", () -> currentFragment(main) instanceof DeviceFragment);
        return main;
    }

    // ---- hidden settings ----

    @Test
    public void hiddenSettingsValidateAndStoreHost() throws Exception {
        openMine("+8613900009107", "mine9107@example.com", false);
        // Five taps on the version text in all, the first through click and four through
        // performClick; open then waits for SettingsFragment to be on top.
        SettingsFragment settings = open(() -> {
            click(mineViews().tvAppVersion);
            for (int i = 0; i < 4; i++) {
                mineViews().tvAppVersion.performClick();
            }
        }, SettingsFragment.class);
        SettingsBinding views = (SettingsBinding) settings.binding;
        // Kept to show that a refused host leaves the stored host as it was.
        String before = SessionStore.INSTANCE.getHost();

        // A host without a scheme is refused with exactly this toast, and no restart dialog shows.
        views.hostInput.setText("example.com:8080");
        click(views.btnSave);
        assertEquals("Expected URL scheme http or https", toast());
        assertEquals(before, SessionStore.INSTANCE.getHost());
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());

        // A valid https host together with test mode is written to app_preferences and to the
        // session, then the restart confirm appears.
        views.hostInput.setText("https://test.example.com");
        views.testModeItem.setChecked(true);
        click(views.btnSave);
        waitDialog(); // the restart confirm; not tapped, its action exits the process
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("app_preferences", 0);
        assertEquals("https://test.example.com", prefs.getString("host", null));
        assertTrue(prefs.getBoolean("test_mode", false));
        assertTrue(SessionStore.INSTANCE.getTestMode());
    }

    // ---- crash log ----

    @Test
    public void uncaughtExceptionWritesACrashLog() throws Exception {
        // The test only checks that the default handler is a CrashHandler; the instance actually
        // called is built below.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        assertTrue("the app installs its crash handler", handler instanceof CrashHandler);
        // The installed handler chains (through earlier apps' CrashHandlers) to Umeng's handler, whose
        // behaviour is unknown (it may end the process), so the app's handler class is exercised
        // with nothing chained instead of calling the installed one.
        Thread.UncaughtExceptionHandler unchained = new CrashHandler(null);
        android.app.Application app = RuntimeEnvironment.getApplication();
        // What the app's startup initializer does on a device (Robolectric runs no initializers).
        new com.dylanc.longan.AppInitializer().create(app);
        // A device always has the sticky battery broadcast the log reads.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(android.os.BatteryManager.EXTRA_LEVEL, 45).putExtra(android.os.BatteryManager.EXTRA_SCALE, 50));
        // The report may land in a log folder under the internal or the external cache; both are
        // searched, the external one only when it exists.
        List<File> dirs = new ArrayList<>();
        dirs.add(new File(app.getCacheDir(), "log"));
        if (app.getExternalCacheDir() != null) {
            dirs.add(new File(app.getExternalCacheDir(), "log"));
        }
        // Called directly on the test thread; with nothing chained, the call returns once the
        // report is written.
        unchained.uncaughtException(Thread.currentThread(), new IllegalStateException("mine test crash"));
        File log = null;
        for (File dir : dirs) {
            // Only crash_*.log files count; if both folders hold one, the file from the later
            // folder in the list is the one read.
            File[] files = dir.listFiles((d, name) -> name.startsWith("crash_") && name.endsWith(".log"));
            if (files != null && files.length > 0) {
                log = files[0];
            }
        }
        assertNotNull("no crash_*.log under " + dirs, log);
        // Reads the whole file with the platform charset and requires the exception message to be
        // in it.
        String text = new String(java.nio.file.Files.readAllBytes(log.toPath()));
        assertTrue(text.contains("mine test crash"));
        System.out.println("CRASHLOG " + log);
    }

    @Test
    public void aCrashLogThatCannotBeWrittenStillGoesOnToTheNextHandler() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        new com.dylanc.longan.AppInitializer().create(app);
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(android.os.BatteryManager.EXTRA_LEVEL, 45).putExtra(android.os.BatteryManager.EXTRA_SCALE, 50));
        // A file stands where the log folder goes, so the report cannot be written.
        for (File cache : new File[] {app.getCacheDir(), app.getExternalCacheDir()}) {
            if (cache != null) {
                cache.mkdirs();
                assertTrue(new File(cache, "log").createNewFile());
            }
        }
        List<Throwable> passedOn = new ArrayList<>();
        Throwable crash = new IllegalStateException("unwritten crash");
        // The next handler is a lambda that records what it receives; the same throwable must be
        // passed on exactly once although the report could not be written.
        new CrashHandler((thread, e) -> passedOn.add(e)).uncaughtException(Thread.currentThread(), crash);
        assertEquals(List.of(crash), passedOn);
    }
}
