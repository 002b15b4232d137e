/*
 * Tests the main screen's device list under Robolectric. Each test signs in its own account and
 * binds devices on the server before the app starts. startSignedIn starts MainActivity from the
 * launcher and waits until the device page shows with its first load done. The helpers then read
 * rows from that page's adapter and recycler view. Refresh runs the swipe layout's own listener,
 * and pages open and close through open and backHome. Unbinding is checked against the server
 * through serverDeviceList, and a failed load is forced by expiring every token on the server.
 */
package com.bramemex.xsurenc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bramemex.xsurenc.model.Device;
import com.bramemex.xsurenc.ui.LauncherActivity;
import com.bramemex.xsurenc.ui.MainActivity;
import com.bramemex.xsurenc.ui.home.DeviceFragment;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.devicesettings.DeviceSettingsFragment;
import app.devicesettings.L1SettingsFragment;
import app.fragment.QmuiFragment;
import app.mine.ProfileFragment;
import app.mine.ScanRecordFragment;
import session.SessionStore;
import viewbinding.DeviceBinding;

/** The main screen's device list: what it shows, refresh, the empty state, unbinding and where rows lead. */
public class DeviceListTest extends AppTest {

    /**
     * Set by startSignedIn, which every test calls first.
     */
    private MainActivity activity;
    private DeviceFragment home;

    /** Signs a new account in, binds the given devices ("L1:name"), and starts the app to its device list. */
    private void startSignedIn(String mobile, String... devices) {
        Accounts.signIn(server, mobile);
        for (String device : devices) {
            // split(":") gives the model and the name: "L1:L1-8101" binds model L1 named L1-8101.
            // A name containing a colon would be cut at it.
            String[] parts = device.split(":");
            Accounts.bind(server, parts[0], parts[1]);
        }
        // Set by hand so the launcher opens MainActivity, which startNext asserts.
        SessionStore.INSTANCE.setLoginStatus(true);
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        activity = startNext(launcher, MainActivity.class);
        // Also waiting for the refresh to stop means the first load from the server has ended, so
        // the adapter data reflects the server.
        waitFor("the device list", () -> currentFragment(activity) instanceof DeviceFragment
                && !views((DeviceFragment) currentFragment(activity)).refreshLayout.isRefreshing());
        home = (DeviceFragment) currentFragment(activity);
    }

    private static DeviceBinding views(DeviceFragment fragment) {
        return (DeviceBinding) fragment.binding;
    }

    private List<String> shownNames() {
        List<String> names = new ArrayList<>();
        // Reads the adapter's data rather than the views, so rows not laid out on screen are
        // included.
        for (Object row : home.adapter.getData()) {
            names.add(((Device) row).getDeviceName());
        }
        return names;
    }

    private View row(int position) {
        RecyclerView list = views(home).recyclerView;
        // A holder exists only once the recycler view has laid out that position. waitFor runs the
        // main looper until then.
        waitFor("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private int positionOf(String deviceName) {
        // A missing name gives -1 here, which fails the assert with that name.
        int i = shownNames().indexOf(deviceName);
        assertTrue("no " + deviceName + " in the list", i >= 0);
        return i;
    }

    private <F extends Fragment> F open(Runnable tap, Class<F> expected) {
        return open(activity, tap, expected);
    }

    private void backHome() {
        ((QmuiFragment) currentFragment(activity)).popBackStack();
        // The identity check shows the same home instance came back, not a new one.
        waitFor("back home", () -> currentFragment(activity) == home && home.isResumed());
    }

    /** Pulls the list down: runs the listener the page gave its SwipeRefreshLayout. */
    private void pullToRefresh() throws ReflectiveOperationException {
        SwipeRefreshLayout layout = views(home).refreshLayout;
        // The listener is private. Calling it stands for a pull gesture without any touch events.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Set first, as a pull would. The assert after the call shows the load had not ended
        // inside the listener call, so the page's own code is what clears it.
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        assertTrue(layout.isRefreshing());
        waitFor("the refresh to end", () -> !layout.isRefreshing());
    }

    @Test
    public void showsServerDevicesAndPullToRefreshAddsANewOne() throws Exception {
        startSignedIn("+8613900008101", "L1:L1-8101");
        assertEquals(List.of("L1-8101"), shownNames());
        assertNotNull(row(0));

        // Bound only after the first load, so only the refresh can bring it into the list.
        Accounts.bind(server, "N1", "N1-8101");
        pullToRefresh();
        assertEquals(2, shownNames().size());
        assertTrue(shownNames().contains("N1-8101"));
        assertFalse(views(home).refreshLayout.isRefreshing());
    }

    @Test
    public void emptyListOffersAddDevice() {
        startSignedIn("+8613900008102");
        assertTrue(home.adapter.getData().isEmpty());
        View empty = home.adapter.getEmptyLayout();
        assertNotNull(empty);
        // The empty view is what the list shows.
        waitFor("the empty view", () -> empty.isAttachedToWindow());
        // The round button under the empty view is the one that leads to adding a device.
        QMUIRoundButton add = find(empty, QMUIRoundButton.class);
        open(() -> click(add), ScanRecordFragment.class);
    }

    @Test
    public void longPressUnbindRemovesTheDevice() throws Exception {
        startSignedIn("+8613900008103", "N1:N1-8103");
        assertEquals(List.of("N1-8103"), shownNames());
        // performLongClick returns true only when a listener handled the press.
        assertTrue(row(0).performLongClick());
        waitFor("the confirm dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Found by the confirm string rather than by an id.
        TextView unbind = findText(dialog.getWindow().getDecorView(), activity.getString(R.string.common_confirm));
        assertNotNull("no unbind item in the dialog", unbind);
        click(unbind);
        waitFor("the device to leave the list", () -> home.adapter.getData().isEmpty()
                && !views(home).refreshLayout.isRefreshing());
        assertFalse(dialog.isShowing());
        // The server side is checked too, reading the list through the app's repository.
        assertTrue(serverDeviceList().isEmpty());
    }

    @Test
    public void rowsOpenTheirSettingsAndProfileOpensMine() {
        startSignedIn("+8613900008104", "L1:L1-8104", "N1:N1-8104");
        assertEquals(2, shownNames().size());
        // The L1 row leads to L1SettingsFragment, while the N1 row below leads to
        // DeviceSettingsFragment.
        L1SettingsFragment l1 = open(() -> click(row(positionOf("L1-8104"))), L1SettingsFragment.class);
        // The page must receive the row's device id under arg_device_id.
        assertEquals(((Device) home.adapter.getData().get(positionOf("L1-8104"))).getId(),
                l1.requireArguments().getInt("arg_device_id"));
        backHome();
        DeviceSettingsFragment n1 = open(() -> click(row(positionOf("N1-8104"))), DeviceSettingsFragment.class);
        assertEquals(((Device) home.adapter.getData().get(positionOf("N1-8104"))).getId(),
                n1.requireArguments().getInt("arg_device_id"));
        backHome();
        open(() -> click(views(home).btnProfile), ProfileFragment.class);
    }

    @Test
    public void failedLoadStopsTheSpinnerAndKeepsTheList() throws Exception {
        startSignedIn("+8613900008105", "L1:L1-8105");
        assertEquals(List.of("L1-8105"), shownNames());
        Accounts.bind(server, "N1", "N1-8105");
        // With every token expired, the refresh's request fails even though N1-8105 is now bound
        // on the server.
        server.expireAllTokens();
        pullToRefresh();
        // The list keeps its earlier content, without N1-8105, and the spinner still stops.
        assertEquals(List.of("L1-8105"), shownNames());
        assertFalse(views(home).refreshLayout.isRefreshing());
    }
}
