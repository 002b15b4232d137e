/*
 * Exercises the N1 device settings screen end to end under Robolectric: each test signs in an
 * account, binds one N1 on the test server, starts the app and taps its row on the device list to
 * reach DeviceSettingsFragment. Sub-pages are opened by their position in the settings list and
 * driven by taps, picker wheels or the seek bar's own listener. Results are read back from the
 * views and from the server through DeviceRepository calls run to completion by call. The fields
 * activity, settings and deviceId are set by the start helpers and read by every later helper, so
 * each test starts through them first.
 */
package com.bramemex.xsurenc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bramemex.xsurenc.model.AutoSwitch;
import com.bramemex.xsurenc.model.Config;
import com.bramemex.xsurenc.model.Device;
import com.bramemex.xsurenc.model.Firmware;
import com.bramemex.xsurenc.model.Success;
import com.bramemex.xsurenc.ui.LauncherActivity;
import com.bramemex.xsurenc.ui.MainActivity;
import com.bramemex.xsurenc.ui.home.DeviceFragment;
import com.bramemex.xsurenc.widget.NumberPickerView;
import com.jaygoo.widget.OnRangeChangedListener;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import api.ApiService;
import app.devicesettings.AutoSwitchFragment;
import app.devicesettings.N1BrightnessFragment;
import app.devicesettings.DataTypeFragment;
import app.devicesettings.FirmwareUpdateFragment;
import app.devicesettings.DeviceSettingsFragment;
import app.devicesettings.TimeSettingsFragment;
import app.bleconfig.ProductDetailFragment;
import app.repository.DeviceRepository;
import app.viewbinding.AutoSwitchBinding;
import app.viewbinding.FirmwareUpdateBinding;
import app.viewbinding.RecyclerTopBarTextBinding;
import app.viewbinding.TwoItemTopBarBinding;
import app.viewbinding.VerticalRangeSeekTopBarBinding;
import effect.OpenDeviceEffect;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import network.auth.ServiceManager;
import session.SessionStore;
import ui.cache.DeviceCache;

/** The N1 settings screen and its sub-screens, driven by taps, checked at the server and on screen. */
public class N1SettingsTest extends AppTest {

    /**
     * Set by startWithN1; every fragment lookup and string resource read goes through it.
     */
    private MainActivity activity;
    /**
     * The settings fragment opened by tapRow, or by the add effect; rows(), back() and the offline
     * dialog checks all read it.
     */
    private DeviceSettingsFragment settings;
    /**
     * The id the server gave the bound N1; serverConfig and the direct repository calls use it.
     */
    private int deviceId;

    /** Signs in, binds one N1 (online), starts the app and waits for the device list to show it. */
    private DeviceFragment startWithN1(String mobile, boolean online) {
        Accounts.signIn(server, mobile);
        // The device name ends with the last four characters of the mobile, so a number ending
        // 9207 gives N1-9207, which a later test reads back.
        deviceId = Accounts.bind(server, "N1", "N1-" + mobile.substring(mobile.length() - 4));
        // Whether the device is online decides whether the settings screen later shows its offline
        // dialog.
        server.setOnline(deviceId, online);
        SessionStore.INSTANCE.setLoginStatus(true);
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        activity = startNext(launcher, MainActivity.class);
        // Waits both for the fragment and for its adapter to hold exactly the one bound device, so
        // position 0 is the N1.
        waitFor("the device list", () -> currentFragment(activity) instanceof DeviceFragment
                && ((DeviceFragment) currentFragment(activity)).adapter.getData().size() == 1);
        return (DeviceFragment) currentFragment(activity);
    }

    /** Starts as above and taps the N1 row of the device list. */
    private void openN1Settings(String mobile) {
        tapRow(startWithN1(mobile, true));
    }

    private void tapRow(DeviceFragment home) {
        RecyclerView list = ((viewbinding.DeviceBinding) home.binding).recyclerView;
        // The row's view holder exists only after the list has laid out, so it is polled for
        // before the tap.
        waitFor("the N1 row", () -> list.findViewHolderForAdapterPosition(0) != null);
        settings = open(() -> click(list.findViewHolderForAdapterPosition(0).itemView), DeviceSettingsFragment.class);
    }

    private <F extends Fragment> F open(Runnable tap, Class<F> expected) {
        return open(activity, tap, expected);
    }

    /** The rows of the settings list in order: data type, time, brightness, auto on/off, firmware, info. */
    private <F extends Fragment> F openRow(int index, Class<F> expected) {
        // Rows are collected fresh from the settings view on each call and indexed in tree order,
        // so the index follows the list layout.
        return open(() -> click(rows().get(index)), expected);
    }

    private List<QMUICommonListItemView> rows() {
        return all(settings.requireView(), QMUICommonListItemView.class);
    }

    private static <V extends View> List<V> all(View view, Class<V> type) {
        List<V> out = new ArrayList<>();
        collect(view, type, out);
        return out;
    }

    /**
     * Depth-first in child order; a matching view is added and its own children are not visited.
     */
    private static <V extends View> void collect(View view, Class<V> type, List<V> out) {
        if (type.isInstance(view)) {
            out.add(type.cast(view));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, out);
            }
        }
    }

    /** Taps the back arrow of the page on top and waits for the settings screen. */
    private void back() {
        tapBackArrow();
        // Waits for the same settings instance to be resumed, so that rows() reads its live views.
        waitFor("back to the settings", () -> currentFragment(activity) == settings && settings.isResumed());
    }

    private void tapBackArrow() {
        // The back arrow is taken to be the first ImageButton inside the top bar of the fragment
        // on top.
        QMUITopBarLayout topBar = find(currentFragment(activity).requireView(), QMUITopBarLayout.class);
        click(find(topBar, ImageButton.class));
    }

    /** The dialog that the last tap opened, once it shows. */
    private static Dialog shownDialog(String what) {
        waitFor(what, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** Whether the dialog's title reads this (QMUI ends dialog titles with a zero-width space). */
    private static boolean titled(Dialog dialog, String title) {
        for (TextView text : all(dialog.getWindow().getDecorView(), TextView.class)) {
            // Compares after removing every zero-width space, so the title can be matched against
            // the plain string resource.
            if (text.getText().toString().replace("\u200B", "").equals(title)) {
                return true;
            }
        }
        return false;
    }

    /** Turns the picker dialog's wheels to these positions and taps its confirm button. */
    private static void pick(Dialog picker, int... positions) {
        // One position per wheel, in layout order, and the counts must agree: one for the zone
        // picker, three for the time picker.
        List<NumberPickerView> wheels = all(picker.getWindow().getDecorView(), NumberPickerView.class);
        assertEquals(positions.length, wheels.size());
        for (int i = 0; i < positions.length; i++) {
            wheels.get(i).setValue(positions[i]);
        }
        // The confirm button is taken to be the first QMUIRoundButton found in the dialog.
        click(find(picker.getWindow().getDecorView(), QMUIRoundButton.class));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <T> T call(Function1<Continuation, Object> request) {
        try {
            Object result = block((scope, c) -> request.invoke((Continuation) c));
            return (T) ((Success) result).getData();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static DeviceRepository devices() {
        return DeviceRepository.getInstance(ServiceManager.create(ApiService.class));
    }

    private Config serverConfig() {
        // Fetches the device from the server on every call, so the config reflects what the app
        // saved and not the app's local cache.
        return this.<Device>call(c -> devices().getDeviceById(deviceId, c)).getConfig();
    }

    private void waitForServer(String what, Predicate<Config> holds) {
        // Polls the server until the predicate holds, for saves that finish after the UI step has
        // returned.
        waitFor(what, () -> holds.test(serverConfig()));
    }

    private static OnRangeChangedListener rangeListener(Object seekBar) throws IllegalAccessException {
        // Walks the seek bar's class and its superclasses and returns the first field whose type
        // is a range listener, read by reflection.
        for (Class<?> c = seekBar.getClass(); c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (OnRangeChangedListener.class.isAssignableFrom(field.getType())) {
                    field.setAccessible(true);
                    return (OnRangeChangedListener) field.get(seekBar);
                }
            }
        }
        throw new AssertionError("the seek bar has no listener");
    }

    /** Whether the list item shows QMUI's red dot (the library keeps it in a private view). */
    private static boolean redDot(QMUICommonListItemView item) {
        try {
            // mRedDot is QMUI's private field; if it cannot be found or read the test fails with
            // an AssertionError.
            Field field = QMUICommonListItemView.class.getDeclaredField("mRedDot");
            field.setAccessible(true);
            View dot = (View) field.get(item);
            // The dot counts only when it exists, is visible and is attached to a parent.
            return dot != null && dot.getVisibility() == View.VISIBLE && dot.getParent() != null;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void dataTypeAndTime() throws Exception {
        openN1Settings("+8613900009201");
        screenshot(activity, "n1_settings");

        // Row 0 is the data type page; tapping list position 2 must select it on screen and store
        // dataType 2 on the server.
        DataTypeFragment dataType = openRow(0, DataTypeFragment.class);
        RecyclerView types = ((RecyclerTopBarTextBinding) dataType.binding).recyclerView;
        waitFor("the data types", () -> types.findViewHolderForAdapterPosition(2) != null);
        click(types.findViewHolderForAdapterPosition(2).itemView);
        // Waits on the adapter's selection before the server value is read.
        waitFor("data type 2 saved", () -> dataType.adapter.selectedPosition == 2);
        assertEquals(Integer.valueOf(2), serverConfig().getDataType());
        screenshot(activity, "n1_data_type");
        back();

        TimeSettingsFragment time = openRow(1, TimeSettingsFragment.class);
        TwoItemTopBarBinding timeViews = (TwoItemTopBarBinding) time.binding;
        // getZoneMap maps zone ids to display names; the device's zone is Asia/Shanghai and the
        // item shows that zone's name.
        assertEquals(time.getZoneMap().get("Asia/Shanghai"), timeViews.itemTimeZone.getValueText().toString());
        boolean was24 = timeViews.item24HourClock.isChecked();
        click(timeViews.item24HourClock);
        waitFor("the 24-hour switch to flip", () -> timeViews.item24HourClock.isChecked() != was24);
        // After the flip the server holds 1 when the clock is now 24-hour and 0 when it is
        // 12-hour.
        assertEquals(Integer.valueOf(was24 ? 0 : 1), serverConfig().getTimeFormat());

        // The zone picker lists the display names; the chosen one's id goes to the server.
        click(timeViews.itemTimeZone);
        Dialog picker = shownDialog("the time zone picker");
        screenshot(activity, picker, "n1_time_zone_picker");
        String tokyo = time.getZoneMap().get("Asia/Tokyo");
        // The wheel position is the index of Asia/Tokyo among the map's keys in iteration order,
        // which has to match the order the picker lists them in.
        pick(picker, new ArrayList<>(time.getZoneMap().keySet()).indexOf("Asia/Tokyo"));
        waitFor("the chosen zone shown", () -> tokyo.contentEquals(timeViews.itemTimeZone.getValueText()));
        assertEquals("Asia/Tokyo", serverConfig().getTimezone());
        // Changing the zone must keep the time format saved just before.
        assertEquals(Integer.valueOf(was24 ? 0 : 1), serverConfig().getTimeFormat());
        screenshot(activity, "n1_time");
        back();

        // Reopened, the screen shows what the server holds.
        TimeSettingsFragment again = openRow(1, TimeSettingsFragment.class);
        assertEquals(!was24, ((TwoItemTopBarBinding) again.binding).item24HourClock.isChecked());
        assertEquals(tokyo, ((TwoItemTopBarBinding) again.binding).itemTimeZone.getValueText().toString());
        back();
        // A second back, from the settings screen itself, returns to the device list.
        tapBackArrow();
        waitFor("the device list", () -> currentFragment(activity) instanceof DeviceFragment);
    }

    @Test
    public void brightness() throws Exception {
        openN1Settings("+8613900009202");
        N1BrightnessFragment brightness = openRow(2, N1BrightnessFragment.class);
        VerticalRangeSeekTopBarBinding seek = (VerticalRangeSeekTopBarBinding) brightness.binding;
        // The device's brightness starts at 80, compared with a tolerance of half a step.
        assertEquals(80f, seek.seekBar.getLeftSeekBar().getProgress(), 0.5f);
        OnRangeChangedListener listener = rangeListener(seek.seekBar);
        // Plays a drag on the listener in the order a touch gives: start, change to 33 with the
        // right value at 100, stop; the saved value is then awaited at the server.
        listener.onStartTrackingTouch(seek.seekBar, true);
        seek.seekBar.setProgress(33);
        listener.onRangeChanged(seek.seekBar, 33f, 100f, true);
        listener.onStopTrackingTouch(seek.seekBar, true);
        waitForServer("brightness saved", config -> Integer.valueOf(33).equals(config.getBrightness()));
        screenshot(activity, "n1_brightness");
        back();
        N1BrightnessFragment again = openRow(2, N1BrightnessFragment.class);
        // Reopened, the page shows 33.
        assertEquals(33f, ((VerticalRangeSeekTopBarBinding) again.binding).seekBar.getLeftSeekBar().getProgress(), 0.5f);
    }

    @Test
    public void autoOnOffSchedule() throws Exception {
        openN1Settings("+8613900009206");
        AutoSwitchFragment auto = openRow(3, AutoSwitchFragment.class);
        AutoSwitchBinding views = (AutoSwitchBinding) auto.binding;
        // The AM and PM prefixes come from resources, so the expected texts follow the test
        // locale.
        String am = activity.getString(R.string.settings_time_am);
        String pm = activity.getString(R.string.settings_time_pm);
        // The seed's schedule: off, Monday to Friday, on at 07:00, off at 23:00.
        assertFalse(views.itemMainSwitch.isChecked());
        assertTrue(views.itemFriday.isChecked());
        assertFalse(views.itemSaturday.isChecked());
        assertFalse(views.itemSelectAll.isChecked());
        assertEquals(am + "7:00", views.itemPowerOn.getValueText().toString());
        assertEquals(pm + "11:00", views.itemPowerOff.getValueText().toString());

        // Each toggle saves at once: once the switch shows on, enabled is already 1 on the server.
        click(views.itemMainSwitch);
        waitFor("the main switch on", () -> views.itemMainSwitch.isChecked());
        assertEquals(Integer.valueOf(1), serverConfig().getAutoSwitch().getEnabled());

        // Adding Saturday must keep the weekday flags and the enabled flag; Sunday stays 0.
        click(views.itemSaturday);
        waitFor("Saturday on", () -> views.itemSaturday.isChecked());
        AutoSwitch saved = serverConfig().getAutoSwitch();
        assertEquals(Integer.valueOf(1), saved.getSat());
        assertEquals(Integer.valueOf(0), saved.getSun());
        assertEquals(Integer.valueOf(1), saved.getMon());
        assertEquals(Integer.valueOf(1), saved.getEnabled());

        // Select all turns on the one remaining day and checks the select-all item itself.
        click(views.itemSelectAll);
        waitFor("every day on", () -> views.itemSunday.isChecked() && views.itemSelectAll.isChecked());
        assertEquals(Integer.valueOf(1), serverConfig().getAutoSwitch().getSun());

        // Times come from the picker's three wheels: AM/PM, hour 1-12, minute.
        click(views.itemPowerOn);
        Dialog picker = shownDialog("the power-on time picker");
        screenshot(activity, picker, "n1_time_picker");
        // Positions 1, 5, 30 give PM, hour 6 and minute 30, since hour position 5 is hour 6: shown
        // as PM 6:30 and saved as 18:30.
        pick(picker, 1, 5, 30);
        waitFor("the power-on time shown", () -> (pm + "6:30").contentEquals(views.itemPowerOn.getValueText()));
        click(views.itemPowerOff);
        // Positions 0, 11, 5 give AM, hour 12 and minute 05: shown as AM 12:05 and saved as 00:05,
        // 12 AM being hour 0.
        pick(shownDialog("the power-off time picker"), 0, 11, 5);
        waitFor("the power-off time shown", () -> (am + "12:05").contentEquals(views.itemPowerOff.getValueText()));
        saved = serverConfig().getAutoSwitch();
        assertEquals("18:30", saved.getOnTime());
        assertEquals("00:05", saved.getOffTime());
        assertEquals(Integer.valueOf(1), saved.getEnabled());
        assertEquals(Integer.valueOf(1), saved.getSun());
        screenshot(activity, "n1_auto_switch");

        // The main switch again turns the schedule off and keeps the times.
        click(views.itemMainSwitch);
        waitFor("the main switch off", () -> !views.itemMainSwitch.isChecked());
        saved = serverConfig().getAutoSwitch();
        assertEquals(Integer.valueOf(0), saved.getEnabled());
        assertEquals("18:30", saved.getOnTime());
        assertEquals("00:05", saved.getOffTime());
    }

    @Test
    public void firmwareUpdate() throws Exception {
        openN1Settings("+8613900009203");
        // The seed's N1 runs 2.0.1 and 2.0.3 is out: the firmware row carries the badge.
        QMUICommonListItemView firmwareRow = rows().get(4);
        waitFor("the update badge", () -> redDot(firmwareRow));
        screenshot(firmwareRow, "n1_settings_update_badge");

        FirmwareUpdateFragment firmware = openRow(4, FirmwareUpdateFragment.class);
        FirmwareUpdateBinding views = (FirmwareUpdateBinding) firmware.binding;
        // Opening the firmware page clears the badge on the settings row.
        assertFalse(redDot(firmwareRow));
        // The versions as the server's reply gives them (the page first shows the ones it was handed).
        waitFor("the versions", () -> firmware.getViewModel().firmware.getValue() != null
                && views.currentVersion.getText().toString().contains("2.0.1"));
        assertEquals(activity.getString(R.string.firmware_latest_version, "2.0.3"), views.latestVersion.getText().toString());
        assertEquals(View.VISIBLE, views.actionButton.getVisibility());
        screenshot(activity, "n1_firmware_update_available");

        // Starting the update hides the action button and shows a dialog; the wait matches that
        // dialog by its title, not merely the latest dialog.
        click(views.actionButton);
        String title = activity.getString(R.string.settings_ota_started_title);
        waitFor("the update-started dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && titled(ShadowDialog.getLatestDialog(), title));
        Dialog started = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, views.actionButton.getVisibility());
        // The test server reports the update done at once: the current version becomes 2.0.3 and
        // the latest is empty.
        Firmware now = call(c -> devices().getFirmware(deviceId, c));
        assertEquals("2.0.3", now.getCurrentVersion());
        assertEquals("", now.getLatestVersion());
        screenshot(activity, started, "n1_firmware_update_started");
        // Confirm only closes the dialog; the firmware page stays on top.
        click(findText(started.getWindow().getDecorView(), activity.getString(R.string.common_confirm)));
        assertFalse(started.isShowing());
        back();

        FirmwareUpdateFragment again = openRow(4, FirmwareUpdateFragment.class);
        FirmwareUpdateBinding againViews = (FirmwareUpdateBinding) again.binding;
        // The reopened page loads again and, with nothing newer, shows the up-to-date text and no
        // action button.
        waitFor("the new version", () -> againViews.currentVersion.getText().toString().contains("2.0.3"));
        assertEquals(activity.getString(R.string.firmware_up_to_date), againViews.latestVersion.getText().toString());
        assertEquals(View.GONE, againViews.actionButton.getVisibility());
    }

    @Test
    public void offlineDeviceShowsTheOfflineDialog() throws Exception {
        // Bound offline, so opening the settings screen leads to the offline dialog.
        DeviceFragment home = startWithN1("+8613900009204", false);
        tapRow(home);
        waitFor("the offline dialog", () -> settings.getOfflineDialog().isShowing());
        screenshot(activity, settings.getOfflineDialog(), "n1_offline_dialog");
        // Its second action opens the product page, to set the device up again.
        View decor = settings.getOfflineDialog().getWindow().getDecorView();
        ProductDetailFragment product = open(() -> click(findText(decor, activity.getString(R.string.settings_configure_network))),
                ProductDetailFragment.class);
        assertNotNull(findText(product.requireView(), "N1 Nixie Clock"));
        back();
        // Shown again, the screen still finds the device offline; its first action leaves the screen.
        waitFor("the offline dialog again", () -> settings.getOfflineDialog().isShowing());
        click(findText(settings.getOfflineDialog().getWindow().getDecorView(), activity.getString(R.string.settings_offline_back)));
        // Leaving returns to the same device list instance, resumed.
        waitFor("back on the device list", () -> currentFragment(activity) == home && home.isResumed());
    }

    @Test
    public void productPageAndUnbind() throws Exception {
        openN1Settings("+8613900009205");
        // Row 5 is the device info row, which opens the product page for the N1.
        ProductDetailFragment product = openRow(5, ProductDetailFragment.class);
        assertNotNull(findText(product.requireView(), "N1 Nixie Clock"));
        back();

        // Unbind asks first; confirm removes the device on the server and returns to an empty
        // device list.
        click(((app.viewbinding.DeviceSettingsBinding) settings.binding).btnUnbind);
        Dialog dialog = shownDialog("the confirm dialog");
        TextView unbind = findText(dialog.getWindow().getDecorView(), activity.getString(R.string.common_confirm));
        assertNotNull("no unbind action in the dialog", unbind);
        click(unbind);
        waitFor("back on the device list", () -> currentFragment(activity) instanceof DeviceFragment
                && ((DeviceFragment) currentFragment(activity)).adapter.getData().isEmpty());
        assertFalse(dialog.isShowing());
        // The server's device list for this account is empty as well.
        List<?> list = call(c -> devices().getDeviceList(c));
        assertTrue(list.isEmpty());
    }

    @Test
    public void deviceNotInTheCacheIsFetched() {
        DeviceFragment home = startWithN1("+8613900009207", true);
        // Removes the device from the shared cache after the list has loaded, so the settings
        // screen has to fetch it by id.
        DeviceCache.instance.devices.remove(deviceId);
        tapRow(home);
        waitFor("the device name", () -> "N1-9207".contentEquals(
                ((app.viewbinding.DeviceSettingsBinding) settings.binding).deviceName.getText()));
        assertTrue(settings.getViewModel().device.getValue() instanceof Success);
        // The fetched device then has its status checked, as a cached one would.
        waitFor("the status check", () -> settings.getViewModel().status.getValue() instanceof Success);
        assertFalse(settings.getOfflineDialog().isShowing());
    }

    @Test
    public void addedDeviceOpensFromTheAddEffect() {
        // Bound offline, yet no dialog may appear, because this path skips the status check.
        DeviceFragment home = startWithN1("+8613900009209", false);
        // What the add-device pages send when they close on a newly bound device.
        home.notifyEffect(new OpenDeviceEffect(DeviceCache.instance.getDevice(deviceId)));
        // Nothing is tapped: the effect itself navigates, and open only waits for the fragment.
        settings = open(() -> { }, DeviceSettingsFragment.class);
        waitFor("the device name", () -> "N1-9209".contentEquals(
                ((app.viewbinding.DeviceSettingsBinding) settings.binding).deviceName.getText()));
        // Opened after an add, the status is not checked: no offline dialog.
        waitFor("the firmware", () -> settings.getViewModel().firmware.getValue() != null);
        assertNull(settings.getViewModel().status.getValue());
        assertFalse(settings.getOfflineDialog().isShowing());
    }

    @Test
    public void failedUpdateShowsTheServersDetail() {
        openN1Settings("+8613900009208");
        TimeSettingsFragment time = openRow(1, TimeSettingsFragment.class);
        TwoItemTopBarBinding views = (TwoItemTopBarBinding) time.binding;
        boolean was24 = views.item24HourClock.isChecked();
        // Unbound from another phone meanwhile: the server no longer takes changes for it.
        call(c -> devices().unbindDevice(deviceId, c));
        click(views.item24HourClock);
        // The toast carries the server's error detail, and the switch must end in its earlier
        // state.
        waitFor("the server's detail", () -> "device not found".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(was24, views.item24HourClock.isChecked());
    }
}
