/*
 * Drives the add-device flow end to end under Robolectric. Each test signs a fresh account in on
 * the ApiServer and opens the app on its empty device list. It then walks through the product
 * list, product detail, Wi-Fi form and Bluetooth search by clicking real views. Finally it checks
 * what the BleDeviceStandIn received and which devices the server lists. The @Before step grants
 * the permissions, turns location on and enables the adapter; tests that need otherwise undo one
 * of these before startAsNewUser. startAsNewUser must run before openWifiForm or openSearch,
 * because it sets activity and home.
 */
package com.bramemex.xsurenc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PermissionGroupInfo;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bramemex.xsurenc.model.Config;
import com.bramemex.xsurenc.model.Device;
import com.bramemex.xsurenc.model.Product;
import com.bramemex.xsurenc.ui.LauncherActivity;
import com.bramemex.xsurenc.ui.MainActivity;
import com.bramemex.xsurenc.ui.home.DeviceFragment;
import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.ArrayList;
import java.util.List;

import api.ApiService;
import app.bleconfig.ConfigureNetworkFragment;
import app.bleconfig.DeviceConnectFragment;
import app.bleconfig.ProductDetailFragment;
import app.devicesettings.DeviceSettingsFragment;
import app.devicesettings.L1SettingsFragment;
import app.mine.ScanRecordFragment;
import app.repository.DeviceRepository;
import app.repository.UserRepository;
import app.viewbinding.ImageListTopBarBinding;
import app.viewbinding.LoginFormBinding;
import app.viewbinding.SwipeRecyclerTopBarBinding;
import network.auth.ServiceManager;
import session.SessionStore;
import stubs.ble.BleDeviceStandIn;

/**
 * Adding a device: product, Wi-Fi form, the Bluetooth search, provisioning the device stand-in over
 * BLE, the bind at the server stand-in, and the new device opening; and the ways it stops.
 */
public class AddDeviceTest extends AppTest {

    /**
     * Both fields are null until startAsNewUser runs; open(Runnable, Class) and openWifiForm
     * depend on them.
     */
    private MainActivity activity;
    private DeviceFragment home;

    /**
     * Runs before every test, so each test starts with permissions granted, location on and
     * Bluetooth enabled unless it reverses one of these.
     */
    @Before
    public void phoneOnWifiWithBluetooth() {
        Application app = RuntimeEnvironment.getApplication();
        // As a person who allowed them before (Robolectric knows no permission groups for the explain dialog).
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(app).grantPermissions(DeviceConnectFragment.PERMISSIONS);
        shadowOf(app.getSystemService(LocationManager.class)).setLocationEnabled(true);
        // Tests that need Bluetooth off call adapter().disable() after this has run.
        adapter().enable();
    }

    private static BluetoothAdapter adapter() {
        Context app = RuntimeEnvironment.getApplication();
        // Looks the adapter up through BluetoothManager on each call, so enable and disable act on
        // the same system adapter that the app sees.
        return ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
    }

    /** The phone joins a Wi-Fi network (2.4 GHz). */
    private static void joinWifi(String ssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setNetworkId(7);
        // The frequency is in MHz; 2437 lies in the 2.4 GHz band, as the method comment says.
        shadowOf(info).setFrequency(2437);
        WifiManager wifi = RuntimeEnvironment.getApplication().getSystemService(WifiManager.class);
        // Only the connection info changes here; code that reacts to network changes needs the
        // NETWORK_STATE_CHANGED broadcast sent separately, as the tests do.
        shadowOf(wifi).setConnectionInfo(info);
    }

    /** A new account signed in: the app opens on its empty device list. */
    private void startAsNewUser(String mobile) {
        Accounts.signIn(server, mobile);
        // The login flag is set by hand after the repository sign-in, so the stored session reads
        // as signed in when the launcher starts.
        SessionStore.INSTANCE.setLoginStatus(true);
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        activity = startNext(launcher, MainActivity.class);
        // Requires the DeviceFragment to be current and its adapter's empty layout attached to the
        // window, that is, the empty list has actually been shown.
        waitFor("the device list", () -> currentFragment(activity) instanceof DeviceFragment
                && ((DeviceFragment) currentFragment(activity)).adapter.getEmptyLayout() != null
                && ((DeviceFragment) currentFragment(activity)).adapter.getEmptyLayout().isAttachedToWindow());
        home = (DeviceFragment) currentFragment(activity);
    }

    private <F extends Fragment> F open(Runnable tap, Class<F> expected) {
        return open(activity, tap, expected);
    }

    /**
     * findViewHolderForAdapterPosition stays null until the list has laid out that row, hence the
     * wait before reading itemView.
     */
    private static View row(RecyclerView list, int position) {
        waitFor("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** From the device list: "add device", the product of this model, its "next": the Wi-Fi form. */
    private ConfigureNetworkFragment openWifiForm(String model) {
        // The add button sits in the empty layout while there are no devices, and in the footer
        // once there is at least one.
        View addRow = home.adapter.getData().isEmpty() ? home.adapter.getEmptyLayout() : home.adapter.getFooterLayout();
        QMUIRoundButton add = find(addRow, QMUIRoundButton.class);
        ScanRecordFragment products = open(() -> click(add), ScanRecordFragment.class);
        RecyclerView list = ((SwipeRecyclerTopBarBinding) products.binding).recyclerView;
        // Waits for exactly two products; a different count keeps the wait going.
        waitFor("the products", () -> products.adapter.getData().size() == 2);
        int position = -1;
        // Keeps the last index whose model matches; if none does, position stays -1 and row then
        // waits for a holder at position -1.
        for (int i = 0; i < products.adapter.getData().size(); i++) {
            if (model.equals(((Product) products.adapter.getData().get(i)).getModel())) {
                position = i;
            }
        }
        // Copied into an effectively final local so the lambda below can capture it.
        int at = position;
        ProductDetailFragment detail = open(() -> click(row(list, at)), ProductDetailFragment.class);
        return open(() -> click(detail.requireView().findViewById(R.id.btnNext)), ConfigureNetworkFragment.class);
    }

    /** The search screen's list of devices found. */
    private static RecyclerView found(DeviceConnectFragment search) {
        return ((ImageListTopBarBinding) search.binding).recyclerView;
    }

    /** The view of the dialog that shows this text (QMUI ends a dialog title with a zero-width space). */
    private static TextView dialogText(Dialog dialog, int text) {
        // Resolves the string resource through the dialog's own context and searches the whole
        // decor view for it.
        return shownText(dialog.getWindow().getDecorView(), dialog.getContext().getString(text));
    }

    private static TextView shownText(View view, String text) {
        // The whole text must match exactly once zero-width spaces are removed; a partial match
        // does not count.
        if (view instanceof TextView && ((TextView) view).getText().toString().replace("\u200B", "").equals(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            // Searches depth first in child order and returns the first match, so the earliest
            // view showing the text wins.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = shownText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The dialog showing now, once one shows whose text includes this string. */
    private static Dialog dialogWith(int text) {
        waitFor("a dialog with \"" + RuntimeEnvironment.getApplication().getString(text) + "\"", () -> showing(text) != null);
        return showing(text);
    }

    private static Dialog showing(int text) {
        // Walks every dialog Robolectric has seen shown and skips those already dismissed.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialogText(dialog, text) != null) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void newUserAddsAnL1OverBluetoothAndItOpens() throws Exception {
        // Joining Wi-Fi before the app starts makes the form's name field fill in from the phone.
        joinWifi("home-wifi");
        BleDeviceStandIn l1 = new BleDeviceStandIn("L1", "L1-5A01", "C4:DE:E2:5A:01:01", server.baseUrl()).powerOn();
        startAsNewUser("+8613900011101");

        ConfigureNetworkFragment form = openWifiForm("L1");
        LoginFormBinding fields = (LoginFormBinding) form.binding;
        // The SSID fills in without being typed; this wait shows the form read it from
        // WifiManager.
        waitFor("the phone's Wi-Fi name", () -> "home-wifi".contentEquals(fields.accountInput.getText()));
        fields.passwordInput.setText("wifi-pass-1");
        screenshot(activity, "add-wifi-form");

        DeviceConnectFragment search = open(() -> click(fields.primaryButton), DeviceConnectFragment.class);
        waitFor("the device in the list", () -> search.adapter.getData().size() == 1);
        screenshot(activity, "add-scan-list");
        click(row(found(search), 0));

        screenshot(activity, dialogWith(R.string.connect_success), "add-success");
        // What the device received over BLE must equal what was typed into the form.
        assertEquals("home-wifi", l1.ssid());
        assertEquals("wifi-pass-1", l1.password());

        // The empty runnable means nothing is tapped: the settings page must open on its own after
        // the success dialog.
        L1SettingsFragment settings = open(() -> { }, L1SettingsFragment.class);
        screenshot(activity, "add-opened-device");
        // Bound to the person's own account (signing in again with the password finds it there).
        UserRepository users = new UserRepository(ServiceManager.create(ApiService.class));
        // Signs in again with the password through the repository so that serverDeviceList reads
        // this account's devices.
        block((scope, c) -> users.loginByEmail("+8613900011101", Accounts.PASSWORD, (kotlin.coroutines.Continuation) c));
        List<Device> mine = serverDeviceList();
        assertEquals(1, mine.size());
        assertEquals("L1-5A01", mine.get(0).getDeviceName());
        // The opened page's device id argument must equal the id the server gave the bound device.
        assertEquals(mine.get(0).getId(), settings.requireArguments().getInt("arg_device_id"));
        ((app.fragment.QmuiFragment) settings).popBackStack();
        waitFor("the list with the new device", () -> currentFragment(activity) == home && home.adapter.getData().size() == 1);

        // The next device on the same network: the form fills in the password given before; on another network, none.
        LoginFormBinding next = (LoginFormBinding) openWifiForm("N1").binding;
        waitFor("the phone's Wi-Fi name", () -> "home-wifi".contentEquals(next.accountInput.getText()));
        // Same SSID as before, so the password typed for the first device is filled in again.
        assertEquals("wifi-pass-1", next.passwordInput.getText().toString());
        screenshot(activity, "add-wifi-form-password-kept");
        joinWifi("office-wifi");
        // Sends the system's network-change broadcast by hand so the open form notices the new
        // network.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        waitFor("the other Wi-Fi", () -> "office-wifi".contentEquals(next.accountInput.getText()));
        // On a network with no saved password, the password field empties.
        assertEquals("", next.passwordInput.getText().toString());
    }

    @Test
    public void twoDevicesFoundTogetherAreBothListedAndTheTappedOneIsBound() throws Exception {
        new BleDeviceStandIn("N1", "N1-5A07", "C4:DE:E2:5A:07:01", server.baseUrl()).powerOn();
        BleDeviceStandIn second = new BleDeviceStandIn("N1", "N1-5A08", "C4:DE:E2:5A:08:01", server.baseUrl()).powerOn();
        startAsNewUser("+8613900011107");
        DeviceConnectFragment search = openSearch("N1");
        waitFor("both devices in the list", () -> search.adapter.getData().size() == 2);
        screenshot(activity, "add-scan-two-devices");
        // Scan order is not fixed, so the row is chosen by device name rather than by position.
        int at = ((com.bramemex.xsurenc.model.BleDevice) search.adapter.getData().get(0)).getName().equals("N1-5A08") ? 0 : 1;
        click(row(found(search), at));
        open(() -> { }, DeviceSettingsFragment.class);
        assertEquals("home-wifi", second.ssid());
        // Only the tapped device ends up bound at the server; the other stays unbound.
        assertEquals(List.of("N1-5A08"), serverDeviceList().stream().map(Device::getDeviceName).collect(java.util.stream.Collectors.toList()));
    }

    @Test
    public void deviceFirstHeardWithoutItsNameIsListedWhenItsNameArrives() throws Exception {
        startAsNewUser("+8613900011108");
        DeviceConnectFragment search = openSearch("N1");
        BleDeviceStandIn n1 = new BleDeviceStandIn("N1", "N1-5A09", "C4:DE:E2:5A:09:01", server.baseUrl()).advertiseWithoutName();
        // Runs the pending main-thread work so that a nameless advertisement has had its chance to
        // be listed before the assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, search.adapter.getData().size());
        // Starting to advertise with a name is what makes the device appear.
        n1.powerOn();
        waitFor("the named device in the list", () -> search.adapter.getData().size() == 1);
        screenshot(activity, "add-scan-name-arrived");
    }

    @Test
    public void wifiFormNeedsANameAndAPasswordAndFillsThemFromThePhone() throws Exception {
        // Wi-Fi is on but no connection info is set, so the phone has no SSID to offer.
        RuntimeEnvironment.getApplication().getSystemService(WifiManager.class).setWifiEnabled(true);
        startAsNewUser("+8613900011102");
        ConfigureNetworkFragment form = openWifiForm("N1");
        LoginFormBinding fields = (LoginFormBinding) form.binding;
        // The phone is on no Wi-Fi: the form says so and offers the Wi-Fi settings.
        Dialog notOnWifi = dialogWith(R.string.configure_dialog_location_title);
        click(dialogText(notOnWifi, R.string.common_cancel));
        // After cancelling the dialog, the agreement text stays visible while no network is known.
        assertEquals(View.VISIBLE, fields.agreementText.getVisibility());

        // An empty SSID is checked first: the empty-password dialog appears only once a name has
        // been typed.
        click(fields.primaryButton);
        Dialog noName = dialogWith(R.string.configure_tips_empty_account);
        assertNotNull(dialogText(noName, R.string.configure_empty_ssid_title));
        click(dialogText(noName, R.string.common_ok));
        fields.accountInput.setText("cafe");
        click(fields.primaryButton);
        Dialog noPassword = dialogWith(R.string.configure_tips_empty_password);
        click(dialogText(noPassword, R.string.common_ok));
        // Both refusals keep the form on screen.
        assertTrue(currentFragment(activity) == form);

        // The phone joins a network: its name fills in.
        joinWifi("office-wifi");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        waitFor("the phone's Wi-Fi", () -> "office-wifi".contentEquals(fields.accountInput.getText()));
        // Becomes INVISIBLE rather than GONE once the phone is on a network, so the layout keeps
        // its space.
        assertEquals(View.INVISIBLE, fields.agreementText.getVisibility());
        fields.passwordInput.setText("office-pass-9");
        DeviceConnectFragment search = open(() -> click(fields.primaryButton), DeviceConnectFragment.class);
        // The search page receives the SSID and password as arguments "arg_ssid" and
        // "arg_password".
        assertEquals("office-wifi", search.requireArguments().getString("arg_ssid"));
        assertEquals("office-pass-9", search.requireArguments().getString("arg_password"));
    }

    /** Wi-Fi form filled in (the phone's network and a password) and sent: the device search. */
    private DeviceConnectFragment openSearch(String model) {
        // Joins "home-wifi" itself, so callers only need a model and get a search page with
        // password "wifi-pass-1".
        joinWifi("home-wifi");
        ConfigureNetworkFragment form = openWifiForm(model);
        LoginFormBinding fields = (LoginFormBinding) form.binding;
        waitFor("the phone's Wi-Fi name", () -> "home-wifi".contentEquals(fields.accountInput.getText()));
        fields.passwordInput.setText("wifi-pass-1");
        return open(() -> click(fields.primaryButton), DeviceConnectFragment.class);
    }

    @Test
    public void bluetoothOffAsksToTurnItOnAndThenFindsTheDevice() throws Exception {
        adapter().disable();
        startAsNewUser("+8613900011103");
        DeviceConnectFragment search = openSearch("L1");
        Dialog off = dialogWith(R.string.ble_need_bluetooth);
        screenshot(activity, off, "add-bluetooth-off");
        click(dialogText(off, R.string.common_ok));
        // Pressing OK shows a toast and starts the system's enable-Bluetooth request instead of
        // switching Bluetooth on directly.
        assertEquals(activity.getString(R.string.ble_turning_on), ShadowToast.getTextOfLatestToast());
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(activity).getNextStartedActivity().getAction());

        // The person allows it in the system's dialog: Bluetooth comes on, the search starts and finds the device.
        adapter().enable();
        new BleDeviceStandIn("L1", "L1-5A03", "C4:DE:E2:5A:03:01", server.baseUrl()).powerOn();
        // Sends the adapter state broadcast by hand, previous state TURNING_ON and new state ON,
        // so the waiting search learns that Bluetooth came on.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON)
                .putExtra(BluetoothAdapter.EXTRA_PREVIOUS_STATE, BluetoothAdapter.STATE_TURNING_ON));
        waitFor("the device in the list", () -> search.adapter.getData().size() == 1);
    }

    @Test
    public void deniedBluetoothPermissionSaysWhyAndSearchesNothing() throws Exception {
        // Reverses the grant made in @Before for just these permissions; location permission stays
        // granted.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(DeviceConnectFragment.PERMISSIONS);
        // The group the reason dialog names (Robolectric's package manager does not know it).
        PermissionGroupInfo nearby = new PermissionGroupInfo();
        nearby.name = "android.permission-group.NEARBY_DEVICES";
        nearby.packageName = "android";
        nearby.labelRes = android.content.res.Resources.getSystem().getIdentifier("permgrouplab_nearby_devices", "string", "android");
        nearby.icon = android.content.res.Resources.getSystem().getIdentifier("perm_group_nearby_devices", "drawable", "android");
        // Registers the nearby-devices group so the reason dialog has a label and an icon to show.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addPermissionGroupInfo(nearby);
        BleDeviceStandIn n1 = new BleDeviceStandIn("N1", "N1-5A04", "C4:DE:E2:5A:04:01", server.baseUrl()).powerOn();
        startAsNewUser("+8613900011104");
        DeviceConnectFragment search = openSearch("N1");
        Dialog why = dialogWith(R.string.permission_request_location_reason);
        click(dialogText(why, R.string.permission_dialog_action_negative));
        waitFor("the reason", () -> activity.getString(R.string.ble_permission_denied).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(search.adapter.getData().isEmpty());
        // Zero attempts shows that refusing the permission stops the search before any connection
        // to the device.
        assertEquals(0, n1.connectionAttempts());
    }

    @Test
    public void deviceThatTurnsTheConnectionDownLeavesNothingBound() throws Exception {
        BleDeviceStandIn n1 = new BleDeviceStandIn("N1", "N1-5A05", "C4:DE:E2:5A:05:01", server.baseUrl()).powerOn();
        startAsNewUser("+8613900011105");
        DeviceConnectFragment search = openSearch("N1");
        waitFor("the device in the list", () -> search.adapter.getData().size() == 1);
        // The device is already listed; only connections fail from here on.
        n1.refuseConnections();
        click(row(found(search), 0));
        waitFor("the failure", () -> ShadowToast.getTextOfLatestToast() != null);
        // The toast is the failure text followed directly by the GATT error code, with no
        // separator.
        assertEquals(activity.getString(R.string.ble_connect_failed_code) + BleDeviceStandIn.GATT_ERROR, ShadowToast.getTextOfLatestToast());
        // Four attempts in all: the first try plus three retries before giving up.
        assertEquals("a try and three retries", 4, n1.connectionAttempts());
        assertFalse(search.getConnectingDialog().isShowing());
        assertNull(n1.ssid());
        // Nothing reached the device and nothing was bound, and the page stays on the search.
        assertTrue(serverDeviceList().isEmpty());
        assertTrue(currentFragment(activity) == search);
    }

    @Test
    public void deviceBoundByAnotherUserIsBoundAfterAskingAndKeepsItsSettings() throws Exception {
        Accounts.signIn(server, "+8613900011116");
        // Another account binds the device first and sets its brightness to 30, so the new user
        // meets a device that already has an owner and settings.
        int id = Accounts.bind(server, "N1", "N1-5A06");
        Config dimmer = new Config();
        dimmer.setBrightness(30);
        DeviceRepository devices = DeviceRepository.getInstance(ServiceManager.create(ApiService.class));
        block((scope, c) -> devices.updateDeviceConfig(id, dimmer, (kotlin.coroutines.Continuation) c));
        BleDeviceStandIn n1 = new BleDeviceStandIn("N1", "N1-5A06", "C4:DE:E2:5A:06:01", server.baseUrl()).powerOn();
        startAsNewUser("+8613900011106");

        DeviceConnectFragment search = openSearch("N1");
        waitFor("the device in the list", () -> search.adapter.getData().size() == 1);
        click(row(found(search), 0));
        Dialog ask = dialogWith(R.string.bound_by_others_message);
        screenshot(activity, ask, "add-bound-by-others");
        // The two choices stand apart, one space between them, and no spaces pile up.
        ViewGroup choices = (ViewGroup) dialogText(ask, R.string.bind_keep_settings).getParent();
        List<String> kinds = new ArrayList<>();
        for (int i = 0; i < choices.getChildCount(); i++) {
            kinds.add(choices.getChildAt(i) instanceof QMUIButton ? "choice" : "space");
        }
        // Expects a space before each of the two choices, never two spaces in a row.
        assertEquals(List.of("space", "choice", "space", "choice"), kinds);
        click(dialogText(ask, R.string.bind_keep_settings));

        DeviceSettingsFragment settings = open(() -> { }, DeviceSettingsFragment.class);
        // Keeping settings reuses the device id created by the first owner instead of a new one.
        assertEquals(id, settings.requireArguments().getInt("arg_device_id"));
        assertEquals(List.of("N1-5A06"), serverDeviceList().stream().map(Device::getDeviceName).collect(java.util.stream.Collectors.toList()));
        // Brightness 30, set by the first owner, survives the rebind.
        assertEquals(30, server.deviceConfig(id).get("brightness").getAsInt());
    }
}
