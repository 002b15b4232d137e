/*
 * Walks one signed-in user through every page reachable from the main screen in a single test. The
 * account and both devices are set up straight through the repositories against the test server,
 * and the session is marked logged in. Only then is the launcher built, so it goes on to
 * MainActivity. From the device list each page is opened with a tap through open, photographed
 * with shot and left with back, which pops once and waits for the exact earlier page instance to
 * resume. The activity field is set once the main screen starts and every helper here reads it, so
 * no helper may run before that. Pages are left in the reverse of the order they were opened, so
 * each back lands on the page passed to it.
 */
package com.bramemex.xsurenc;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bramemex.xsurenc.model.Device;
import com.bramemex.xsurenc.ui.LauncherActivity;
import com.bramemex.xsurenc.ui.MainActivity;
import com.bramemex.xsurenc.ui.home.DeviceFragment;
import com.bramemex.xsurenc.widget.group.QMUIGroupListView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.List;
import java.util.function.Supplier;

import api.ApiService;
import app.bleconfig.ConfigureNetworkFragment;
import app.bleconfig.DeviceConnectFragment;
import app.bleconfig.ProductDetailFragment;
import app.devicesettings.AutoSwitchFragment;
import app.devicesettings.BrightnessFragment;
import app.devicesettings.N1BrightnessFragment;
import app.devicesettings.CarouselFragment;
import app.devicesettings.DataTypeFragment;
import app.devicesettings.FirmwareUpdateFragment;
import app.devicesettings.DeviceSettingFragment;
import app.devicesettings.DeviceSettingsFragment;
import app.devicesettings.L1SettingsFragment;
import app.devicesettings.MoneyDisplayFragment;
import app.devicesettings.ThemeDetailFragment;
import app.devicesettings.ThemePickerFragment;
import app.devicesettings.TimeSettingsFragment;
import app.devicesettings.VolumeFragment;
import app.fragment.QmuiFragment;
import app.mine.ScanRecordFragment;
import app.mine.SettingsFragment;
import app.mine.WebFragment;
import app.viewbinding.ProfileBinding;
import app.profile.ChangePasswordFragment;
import app.profile.LanguageFragment;
import app.profile.NicknameFragment;
import app.repository.DeviceRepository;
import app.repository.UserRepository;
import app.viewbinding.DeviceSettingsBinding;
import app.viewbinding.LoginFormBinding;
import app.viewbinding.RoundButtonRecyclerListBinding;
import app.viewbinding.SettingsGroupBinding;
import app.viewbinding.SwipeRecyclerTopBarBinding;
import network.auth.ServiceManager;
import session.SessionStore;
import viewbinding.DeviceBinding;

/** Opens every screen past sign-in from the app's start, by tapping what a person taps. */
public class ScreensTest extends AppTest {

    /**
     * Set from startNext in the test; open, back and shot all read it, so none of them may run
     * before the main screen is up.
     */
    private MainActivity activity;

    /**
     * Shorthand for the open inherited from AppTest, always looking in the main activity; the page
     * it returns is typed as the expected class.
     */
    private <F extends Fragment> F open(Runnable tap, Class<F> expected) {
        return open(activity, tap, expected);
    }

    /** Leaves the page showing and waits until the given page shows again. */
    private void back(Fragment to) {
        ((QmuiFragment) currentFragment(activity)).popBackStack();
        // The check is by identity, not by class, so another instance of the same page would not
        // count. isResumed keeps the wait going until the returned page has finished coming back,
        // so the next tap reaches a resumed page.
        waitFor("back to " + to.getClass().getSimpleName(), () -> currentFragment(activity) == to && to.isResumed());
    }

    /** The row view of a list, once the list has laid it out. */
    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null until the RecyclerView has laid out that
        // position, so a tap straight after a page opens would otherwise find no row.
        waitFor("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }


    /** A signed-in user with an L1 and an N1 online and bound, as after provisioning both. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void signInWithDevices() throws InterruptedException {
        // Phone and e-mail both, so the account page shows its change-password row.
        server.addAccount("+8613900007777", "screens@example.com", Accounts.PASSWORD);
        // A fresh repository on a service made by ServiceManager; the login goes to the test
        // server without any login screen.
        UserRepository users = new UserRepository(ServiceManager.create(ApiService.class));
        // block hands the lambda a scope and a continuation; the raw cast passes that continuation
        // as the last argument a Kotlin suspend function takes when called from Java.
        block((scope, c) -> users.loginByEmail("screens@example.com", Accounts.PASSWORD, (kotlin.coroutines.Continuation) c));
        // Both devices are put online before either bind call below.
        server.deviceOnline("L1", "L1-7777");
        server.deviceOnline("N1", "N1-7777");
        DeviceRepository devices = DeviceRepository.getInstance(ServiceManager.create(ApiService.class));
        block((scope, c) -> devices.bindDevice("L1", "L1-7777", false, (kotlin.coroutines.Continuation) c));
        block((scope, c) -> devices.bindDevice("N1", "N1-7777", false, (kotlin.coroutines.Continuation) c));
        // Set last, after the login and both binds, so the launcher built in the test takes the
        // signed-in start that StartTest shows leading to MainActivity.
        SessionStore.INSTANCE.setLoginStatus(true);
    }

    /**
     * Returns the list index of the device whose product model matches. For example, with rows
     * [N1, L1] and model L1 it returns 1, so the test does not depend on the order the server
     * lists devices in.
     */
    private int devicePosition(DeviceFragment home, String model) {
        List<?> rows = home.adapter.getData();
        for (int i = 0; i < rows.size(); i++) {
            if (model.equals(((Device) rows.get(i)).getXProduct().getModel())) {
                return i;
            }
        }
        // An AssertionError names the missing model in the test report instead of letting the test
        // tap a wrong row.
        throw new AssertionError("no " + model + " in the device list");
    }

    @Test
    public void everyScreenOpensFromTheStart() throws Exception {
        signInWithDevices();
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        activity = startNext(launcher, MainActivity.class);
        // Two rows, one for each device bound in signInWithDevices; waiting for both means
        // devicePosition can later find either model.
        waitFor("the device list", () -> currentFragment(activity) instanceof DeviceFragment
                && ((DeviceFragment) currentFragment(activity)).adapter.getData().size() == 2);
        // Kept as this exact instance because back(home) compares by identity.
        DeviceFragment home = (DeviceFragment) currentFragment(activity);
        // Pages are replaced on the way forward, so each one's views are looked up again after a return.
        Supplier<DeviceBinding> homeViews = () -> (DeviceBinding) home.binding;
        shot("home");

        // Mine page and what it opens.
        app.mine.ProfileFragment mine = open(() -> click(homeViews.get().btnProfile), app.mine.ProfileFragment.class);
        Supplier<ProfileBinding> mineViews = () -> (ProfileBinding) mine.binding;
        shot("mine");
        // Reached through the mine page's info row; the same instance must still be current for
        // back(account) later.
        app.profile.AccountFragment account = open(() -> click(mineViews.get().itemInfoSetting), app.profile.AccountFragment.class);
        Supplier<ProfileBinding> accountViews = () -> (ProfileBinding) account.binding;
        shot("account");
        open(() -> click(accountViews.get().itemNickname), NicknameFragment.class);
        back(account);
        assertTrue(accountViews.get().itemChangePassword.getVisibility() == View.VISIBLE);
        open(() -> click(accountViews.get().itemChangePassword), ChangePasswordFragment.class);
        back(account);
        back(mine);
        open(() -> click(mineViews.get().itemLanguage), LanguageFragment.class);
        back(mine);
        open(() -> click(mineViews.get().itemAbout), WebFragment.class);
        back(mine);
        // The hidden settings page is opened by five taps on the version text: one through click
        // and four more through performClick. All five are inside one tap action, so open checks
        // for the page only after the last of them.
        open(() -> {
            click(mineViews.get().tvAppVersion);
            for (int i = 0; i < 4; i++) {
                mineViews.get().tvAppVersion.performClick();
            }
        }, SettingsFragment.class);
        shot("hidden-settings");
        back(mine);
        back(home);

        // Adding a device: product list, product, Wi-Fi form, connect.
        // As a person who allowed them before (Robolectric knows no permission groups for the explain dialog).
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(DeviceConnectFragment.PERMISSIONS);
        // The add button sits in the device adapter's footer, not in the page binding, so it is
        // found there by its QMUIRoundButton type.
        ScanRecordFragment products = open(() -> click(find(home.adapter.getFooterLayout(), QMUIRoundButton.class)),
                ScanRecordFragment.class);
        shot("products");
        // Row 0 of the product list; row waits for it to be laid out before the tap.
        ProductDetailFragment product = open(() -> click(row(((SwipeRecyclerTopBarBinding) products.binding).recyclerView, 0)),
                ProductDetailFragment.class);
        shot("product-detail");
        // The Next button is looked up by its id in the product page's view.
        ConfigureNetworkFragment wifi = open(() -> click(product.requireView().findViewById(R.id.btnNext)),
                ConfigureNetworkFragment.class);
        // Kept as a plain reference, not a Supplier, because the form is filled in and submitted
        // before this page is left.
        LoginFormBinding wifiViews = (LoginFormBinding) wifi.binding;
        wifiViews.accountInput.setText("home-wifi");
        wifiViews.passwordInput.setText("wifi-pass");
        shot("wifi-form");
        open(() -> click(wifiViews.primaryButton), DeviceConnectFragment.class);
        shot("device-connect");
        // Four pops, in the reverse of the four pages opened since home; each one waits for that
        // exact earlier page.
        back(wifi);
        back(product);
        back(products);
        back(home);

        // L1 settings and each of its rows and buttons.
        L1SettingsFragment l1 = open(() -> click(row(homeViews.get().recyclerView, devicePosition(home, "L1"))),
                L1SettingsFragment.class);
        Supplier<SettingsGroupBinding> l1Views = () -> (SettingsGroupBinding) l1.binding;
        shot("l1-settings");
        // The classes follow the order of the rows in the list's first section, so the row at
        // index i must open l1Rows[i]; for example, index 2 opens BrightnessFragment.
        Class<?>[] l1Rows = {DeviceSettingFragment.class, TimeSettingsFragment.class, BrightnessFragment.class,
                VolumeFragment.class, CarouselFragment.class, FirmwareUpdateFragment.class};
        for (int i = 0; i < l1Rows.length; i++) {
            // Taken outside the lambda so the lambda captures a final view. Each row is read after
            // the previous back, not all before the loop.
            View item = rowOf(l1Views.get().groupListView, i);
            // asSubclass gives open the Class<? extends Fragment> its signature asks for; it
            // throws ClassCastException for a class that is not a Fragment.
            open(() -> click(item), l1Rows[i].asSubclass(Fragment.class));
            // Names carry an l1- or n1- prefix, so the TimeSettingsFragment and
            // FirmwareUpdateFragment shots taken from both devices do not share a name.
            shot("l1-" + l1Rows[i].getSimpleName());
            back(l1);
        }
        ThemePickerFragment picker = open(() -> click(l1Views.get().btnAdd), ThemePickerFragment.class);
        RoundButtonRecyclerListBinding pickerViews = (RoundButtonRecyclerListBinding) picker.binding;
        // Tapping the first theme only selects it and opens no page, so plain click is used here
        // instead of open.
        click(row(pickerViews.recyclerView, 0));
        shot("theme-picker");
        open(() -> click(pickerViews.actionButton), ThemeDetailFragment.class);
        shot("theme-detail");
        // One pop from the detail page must reach l1, so this passes only if the picker is not
        // left between them on the back stack.
        back(l1);
        open(() -> click(l1Views.get().btnEdit), MoneyDisplayFragment.class);
        shot("money-display-edit");
        back(l1);
        back(home);

        // N1 settings and its rows.
        DeviceSettingsFragment n1 = open(() -> click(row(homeViews.get().recyclerView, devicePosition(home, "N1"))),
                DeviceSettingsFragment.class);
        Supplier<DeviceSettingsBinding> n1Views = () -> (DeviceSettingsBinding) n1.binding;
        shot("n1-settings");
        // Five rows here against six for the L1. TimeSettingsFragment is at index 1 in both lists,
        // while FirmwareUpdateFragment is at index 4 here and index 5 in l1Rows.
        Class<?>[] n1Rows = {DataTypeFragment.class, TimeSettingsFragment.class, N1BrightnessFragment.class,
                AutoSwitchFragment.class, FirmwareUpdateFragment.class};
        for (int i = 0; i < n1Rows.length; i++) {
            View item = rowOf(n1Views.get().groupListView, i);
            open(() -> click(item), n1Rows[i].asSubclass(Fragment.class));
            shot("n1-" + n1Rows[i].getSimpleName());
            back(n1);
        }
        // Ends back on the device list that the walk started from.
        back(home);
    }

    /** The i-th row of the settings list's first section. */
    private static View rowOf(QMUIGroupListView list, int i) {
        // valueAt(0) takes the first stored section, and i counts from that section's first row,
        // the same indexes the row arrays use.
        return list.sections.valueAt(0).items.get(i);
    }

    private void shot(String name) throws IOException {
        // Every picture is taken of the main activity, under the name of the page it shows.
        screenshot(activity, name);
    }
}
