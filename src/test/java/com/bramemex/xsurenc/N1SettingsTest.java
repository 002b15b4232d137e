package com.bramemex.xsurenc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bramemex.xsurenc.model.Config;
import com.bramemex.xsurenc.model.Device;
import com.bramemex.xsurenc.model.Success;
import com.bramemex.xsurenc.ui.LauncherActivity;
import com.bramemex.xsurenc.ui.MainActivity;
import com.bramemex.xsurenc.ui.home.DeviceFragment;
import com.jaygoo.widget.OnRangeChangedListener;
import com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import api.ApiService;
import app.devicesettings.AutoSwitchFragment;
import app.devicesettings.BrightnessFragment2;
import app.devicesettings.DataTypeFragment;
import app.devicesettings.DeviceFragment2;
import app.devicesettings.DeviceSettingsFragment;
import app.devicesettings.TimeSettingsFragment;
import app.fragment.QmuiFragment;
import app.repository.DeviceRepository;
import app.viewbinding.AutoSwitchBinding;
import app.viewbinding.DeviceBinding;
import app.viewbinding.RecyclerTopBarTextBinding;
import app.viewbinding.TwoItemTopBarBinding;
import app.viewbinding.VerticalRangeSeekTopBarBinding;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import network.auth.ServiceManager;
import session.SessionStore;

/** The N1 settings screen and its sub-screens, driven by taps, checked at the server and on screen. */
public class N1SettingsTest extends AppTest {

    private MainActivity activity;
    private DeviceSettingsFragment settings;
    private int deviceId;

    /** Signs in, binds one N1, starts the app and taps the N1 row of the device list. */
    private void openN1Settings(String mobile) {
        Accounts.signIn(server, mobile);
        deviceId = Accounts.bind(server, "N1", "N1-" + mobile.substring(mobile.length() - 4));
        SessionStore.INSTANCE.setLoginStatus(true);
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        activity = startNext(launcher, MainActivity.class);
        waitFor("the device list", () -> currentFragment(activity) instanceof DeviceFragment
                && ((DeviceFragment) currentFragment(activity)).adapter.getData().size() == 1);
        RecyclerView list = ((viewbinding.DeviceBinding) ((DeviceFragment) currentFragment(activity)).binding).recyclerView;
        waitFor("the N1 row", () -> list.findViewHolderForAdapterPosition(0) != null);
        settings = open(() -> click(list.findViewHolderForAdapterPosition(0).itemView), DeviceSettingsFragment.class);
    }

    private <F extends Fragment> F open(Runnable tap, Class<F> expected) {
        return open(activity, tap, expected);
    }

    /** The rows of the settings list in order: data type, time, brightness, auto on/off, firmware, info. */
    private <F extends Fragment> F openRow(int index, Class<F> expected) {
        List<QMUICommonListItemView> rows = new ArrayList<>();
        collect(settings.requireView(), rows);
        return open(() -> click(rows.get(index)), expected);
    }

    private static void collect(View view, List<QMUICommonListItemView> out) {
        if (view instanceof QMUICommonListItemView) {
            out.add((QMUICommonListItemView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private void back() {
        ((QmuiFragment) currentFragment(activity)).popBackStack();
        waitFor("back to the settings", () -> currentFragment(activity) == settings && settings.isResumed());
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private Device serverDevice() throws InterruptedException {
        DeviceRepository devices = DeviceRepository.getInstance(ServiceManager.create(ApiService.class));
        Object result = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> devices.getDeviceById(deviceId, (kotlin.coroutines.Continuation) c));
        return (Device) ((Success) result).getData();
    }

    private Config serverConfig() throws InterruptedException {
        return serverDevice().getConfig();
    }


    private static OnRangeChangedListener rangeListener(Object seekBar) throws IllegalAccessException {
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

    @Test
    public void dataTypeAndTwentyFourHourClock() throws Exception {
        openN1Settings("+8613900009201");

        DataTypeFragment dataType = openRow(0, DataTypeFragment.class);
        RecyclerView types = ((RecyclerTopBarTextBinding) dataType.binding).recyclerView;
        waitFor("the data types", () -> types.findViewHolderForAdapterPosition(2) != null);
        click(types.findViewHolderForAdapterPosition(2).itemView);
        waitFor("data type 2 saved", () -> dataType.adapter.selectedPosition == 2);
        assertEquals(Integer.valueOf(2), serverConfig().getDataType());
        back();

        TimeSettingsFragment time = openRow(1, TimeSettingsFragment.class);
        TwoItemTopBarBinding timeViews = (TwoItemTopBarBinding) time.binding;
        boolean was24 = timeViews.item24HourClock.isChecked();
        click(timeViews.item24HourClock);
        waitFor("the 24-hour switch to flip", () -> timeViews.item24HourClock.isChecked() != was24);
        assertEquals(Integer.valueOf(was24 ? 0 : 1), serverConfig().getTimeFormat());
        back();
        // Reopened, the screen shows what the server holds.
        TimeSettingsFragment again = openRow(1, TimeSettingsFragment.class);
        assertEquals(!was24, ((TwoItemTopBarBinding) again.binding).item24HourClock.isChecked());
    }

    @Test
    public void brightnessAndAutoOnOff() throws Exception {
        openN1Settings("+8613900009202");

        BrightnessFragment2 brightness = openRow(2, BrightnessFragment2.class);
        VerticalRangeSeekTopBarBinding seek = (VerticalRangeSeekTopBarBinding) brightness.binding;
        OnRangeChangedListener listener = rangeListener(seek.seekBar);
        listener.onStartTrackingTouch(seek.seekBar, true);
        seek.seekBar.setProgress(33);
        listener.onRangeChanged(seek.seekBar, 33f, 100f, true);
        listener.onStopTrackingTouch(seek.seekBar, true);
        waitFor("brightness saved", () -> {
            try {
                return Integer.valueOf(33).equals(serverConfig().getBrightness());
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
        back();
        BrightnessFragment2 again = openRow(2, BrightnessFragment2.class);
        assertEquals(33f, ((VerticalRangeSeekTopBarBinding) again.binding).seekBar.getLeftSeekBar().getProgress(), 0.5f);
        back();

        AutoSwitchFragment auto = openRow(3, AutoSwitchFragment.class);
        AutoSwitchBinding autoViews = (AutoSwitchBinding) auto.binding;
        boolean wasOn = autoViews.itemMainSwitch.isChecked();
        click(autoViews.itemMainSwitch);
        waitFor("the main switch to flip", () -> autoViews.itemMainSwitch.isChecked() != wasOn);
        waitFor("auto on/off saved", () -> {
            try {
                return Integer.valueOf(wasOn ? 0 : 1).equals(serverConfig().getAutoSwitch().getEnabled());
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void firmwareScreenShowsTheRunningVersion() throws Exception {
        openN1Settings("+8613900009203");
        DeviceFragment2 firmware = openRow(4, DeviceFragment2.class);
        DeviceBinding views = (DeviceBinding) firmware.binding;
        // The seed's N1 already runs its latest firmware (2.0.3), so there is no update to start.
        waitFor("the versions", () -> views.currentVersion.getText().toString().contains("2.0.3"));
        assertEquals(activity.getString(R.string.firmware_up_to_date), views.latestVersion.getText().toString());
        assertEquals(View.GONE, views.actionButton.getVisibility());
    }

    @Test
    public void offlineDeviceShowsTheOfflineDialog() {
        Accounts.signIn(server, "+8613900009204");
        deviceId = Accounts.bind(server, "N1", "N1-9204");
        server.setOnline(deviceId, false);
        SessionStore.INSTANCE.setLoginStatus(true);
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        activity = startNext(launcher, MainActivity.class);
        waitFor("the device list", () -> currentFragment(activity) instanceof DeviceFragment
                && ((DeviceFragment) currentFragment(activity)).adapter.getData().size() == 1);
        RecyclerView list = ((viewbinding.DeviceBinding) ((DeviceFragment) currentFragment(activity)).binding).recyclerView;
        waitFor("the N1 row", () -> list.findViewHolderForAdapterPosition(0) != null);
        settings = open(() -> click(list.findViewHolderForAdapterPosition(0).itemView), DeviceSettingsFragment.class);
        waitFor("the offline dialog", () -> settings.getOfflineDialog().isShowing());
        assertNotNull(findText(settings.getOfflineDialog().getWindow().getDecorView(),
                activity.getString(R.string.settings_offline_back)));
    }

    @Test
    public void unbindAsksUnbindsAndGoesBack() throws Exception {
        openN1Settings("+8613900009205");
        click(((app.viewbinding.DeviceSettingsBinding) settings.binding).btnUnbind);
        waitFor("the confirm dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView unbind = findText(dialog.getWindow().getDecorView(), activity.getString(R.string.common_confirm));
        assertNotNull("no unbind action in the dialog", unbind);
        click(unbind);
        waitFor("back on the device list", () -> currentFragment(activity) instanceof DeviceFragment
                && ((DeviceFragment) currentFragment(activity)).adapter.getData().isEmpty());
        assertFalse(dialog.isShowing());
        DeviceRepository devices = DeviceRepository.getInstance(ServiceManager.create(ApiService.class));
        Object list = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> devices.getDeviceList((kotlin.coroutines.Continuation) c));
        assertTrue(((List<?>) ((Success) list).getData()).isEmpty());
    }
}
