/*
 * Robolectric tests that drive the L1 device's settings screens end to end against the test server
 * and check both what the screens show and what the server then holds. Each test first calls
 * openL1, which signs in, binds one L1, optionally seeds its money-display entries through the
 * app's repository, starts from the launcher and taps the only device row. openL1 also sets the
 * shared fields activity, l1 and deviceId, and every other helper here reads them, so it must run
 * first. Most steps are asynchronous, so the tests poll with waitFor. Server state is read back
 * through serverConfig, which parses the server's own copy of the device config.
 */
package com.bramemex.xsurenc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bramemex.xsurenc.model.Config;
import com.bramemex.xsurenc.model.MoneyDisplayType;
import com.bramemex.xsurenc.ui.LauncherActivity;
import com.bramemex.xsurenc.ui.MainActivity;
import com.bramemex.xsurenc.ui.home.DeviceFragment;
import com.bramemex.xsurenc.widget.NumberPickerView;
import com.bramemex.xsurenc.widget.SingleCheckItemView;
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.jaygoo.widget.RangeSeekBar;
import com.jaygoo.widget.VerticalRangeSeekBar;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import api.ApiService;
import app.devicesettings.BrightnessFragment;
import app.devicesettings.CarouselFragment;
import app.devicesettings.DeviceSettingFragment;
import app.devicesettings.L1SettingsFragment;
import app.devicesettings.MoneyDisplayFragment;
import app.devicesettings.ThemeDetailFragment;
import app.devicesettings.ThemePickerFragment;
import app.devicesettings.VolumeFragment;
import app.repository.DeviceRepository;
import app.theme.ThemeItem;
import app.viewbinding.CommonItemRangeSeekBinding;
import app.viewbinding.CommonItemRecyclerBinding;
import app.viewbinding.ProfileBinding;
import app.viewbinding.RadioImageRowBinding;
import app.viewbinding.RangeSeekItemsBinding;
import app.viewbinding.RoundButtonRecyclerListBinding;
import app.viewbinding.RoundButtonRecyclerTopBarBinding;
import app.viewbinding.SettingsGroupBinding;
import app.viewbinding.VerticalRangeSeekBinding;
import app.viewmodel.TickerViewModel;
import item.FluctuationItem;
import network.auth.ServiceManager;
import session.SessionStore;

/** The L1 settings screen: its money-display list (themes) and the screens its rows and buttons open. */
public class L1SettingsTest extends AppTest {
    /**
     * entries(count) takes these in turn, so index i gets SYMBOLS[i % 5]: index 0 is BTC, index 4
     * is TSLA, and index 6 wraps round to AAPL.
     */
    private static final String[] SYMBOLS = {"BTC", "ETH", "AAPL", "DOGE", "TSLA"};

    /**
     * Set by openL1 and used by open, backToL1 and the screenshots.
     */
    private MainActivity activity;
    /**
     * The settings fragment that openL1 reaches; backToL1 and the tests compare the current
     * fragment against this instance.
     */
    private L1SettingsFragment l1;
    /**
     * Id returned by the bind, used both to seed entries and to read the server's config.
     */
    private int deviceId;

    /** Signs in, binds an L1 that shows these entries, starts the app and taps the L1 row. */
    private void openL1(String mobile, List<MoneyDisplayType> entries) throws InterruptedException {
        Accounts.signIn(server, mobile);
        // The device name ends with the last four digits of the phone number, so +8613900006101
        // gives L1-6101, the title the first test expects.
        deviceId = Accounts.bind(server, "L1", "L1-" + mobile.substring(mobile.length() - 4));
        // With an empty list nothing is saved, and the device keeps whatever config the server
        // gives a new binding.
        if (!entries.isEmpty()) {
            saveEntries(entries);
        }
        // Marked as logged in before the launcher starts, so that the launcher's next screen is
        // the main screen that startNext waits for.
        SessionStore.INSTANCE.setLoginStatus(true);
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        activity = startNext(launcher, MainActivity.class);
        // Waits for exactly one device, the one just bound, so that row 0 is that device.
        waitFor("the device list", () -> currentFragment(activity) instanceof DeviceFragment
                && ((DeviceFragment) currentFragment(activity)).adapter.getData().size() == 1);
        RecyclerView list = ((viewbinding.DeviceBinding) ((DeviceFragment) currentFragment(activity)).binding).recyclerView;
        l1 = open(() -> click(row(list, 0)), L1SettingsFragment.class);
    }

    /** Sets the device's entries as another phone of the same account would, through the app's repository. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private Object saveEntries(List<MoneyDisplayType> entries) throws InterruptedException {
        // Goes through the app's own repository, so the app's cached config sees the change; a
        // direct server edit would not update it, which aRefusedSaveShowsTheServersDetail relies
        // on.
        DeviceRepository devices = DeviceRepository.getInstance(ServiceManager.create(ApiService.class));
        // Only the money-display list is set and every other field is null, so this save changes
        // just the entries.
        Config config = new Config(null, null, entries, null, null, null, null, null, null, null, null);
        // block runs the suspend call to its end; the raw Continuation cast is needed because the
        // lambda's parameter is untyped.
        return block(
                (scope, c) -> devices.updateDeviceConfig(deviceId, config, (kotlin.coroutines.Continuation) c));
    }

    /** count entries at indexes 0..count-1, with the seed's symbols and themes in turn. */
    private static List<MoneyDisplayType> entries(int count) {
        List<MoneyDisplayType> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Themes cycle through 1, 2 and 3: i=0 gives 1, i=2 gives 3 and i=3 gives 1 again.
            int theme = i % 3 + 1;
            // The URL and picture path follow the same pattern the theme detail saves, for example
            // the /api/v1/themes/2/assets URL and the /static/theme_2_small.png picture checked
            // for theme 2 further down.
            list.add(new MoneyDisplayType(i, SYMBOLS[i % SYMBOLS.length], server.baseUrl() + "/api/v1/themes/" + theme + "/assets",
                    "/static/theme_" + theme + "_small.png", theme, 1));
        }
        return list;
    }

    private Config serverConfig() {
        // Parses the server's stored JSON for this device, so assertions see what was actually
        // saved rather than what the app cached.
        return new Gson().fromJson(server.deviceConfig(deviceId), Config.class);
    }

    private SettingsGroupBinding l1Views() {
        return (SettingsGroupBinding) l1.binding;
    }

    /** The money names the L1 list shows, in its order. */
    private List<String> shownNames() {
        List<String> names = new ArrayList<>();
        // Reads the adapter's data rather than the views, so rows that are not on screen still
        // count and the order is the displayed order.
        for (Object item : l1.getAdapter().getData()) {
            names.add(((ThemeItem) item).moneyName);
        }
        return names;
    }

    private static List<String> namesOf(List<MoneyDisplayType> entries) {
        List<String> names = new ArrayList<>();
        for (MoneyDisplayType entry : entries) {
            // Pairs of index and name, such as "0:BTC", so that one comparison checks both the
            // order and the renumbering.
            names.add(entry.getMoneyIndex() + ":" + entry.getMoneyName());
        }
        return names;
    }

    private <F extends Fragment> F open(Runnable tap, Class<F> expected) {
        return open(activity, tap, expected);
    }

    /** Taps the i-th row of the settings list. */
    private <F extends Fragment> F openRow(int i, Class<F> expected) {
        // Rows of the first section; the tests use 0 for general settings, 2 for brightness, 3 for
        // volume and 4 for the carousel.
        View item = l1Views().groupListView.sections.valueAt(0).items.get(i);
        return open(() -> click(item), expected);
    }

    private void backToL1() {
        ((app.fragment.QmuiFragment) currentFragment(activity)).popBackStack();
        // Waits for this same instance to be current and also resumed, because the pop is applied
        // later and taps before that would reach a screen that is not live.
        waitFor("back on the L1 settings", () -> currentFragment(activity) == l1 && l1.isResumed());
    }

    private static View row(RecyclerView list, int position) {
        // A view holder exists only once the row has been bound and laid out, so this polls before
        // reading it.
        waitFor("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static Dialog shownDialog(String what) {
        // The latest dialog must also be showing, because an earlier dismissed dialog would
        // otherwise count.
        waitFor(what, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static void waitForToast(String text) {
        // Only the most recent toast is compared, so an earlier toast with the same text does not
        // satisfy a later wait.
        waitFor("the toast \"" + text + "\"", () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Puts a finger on the bar at this fraction of its length (from the low end) and lifts it. */
    private static void slide(RangeSeekBar bar, float fraction) {
        // The touch position is computed from the bar's size, which is zero before layout.
        waitFor("the bar laid out", () -> bar.getWidth() > 0 && bar.getHeight() > 0);
        // The thumb radius is 12 dp converted to pixels, and the track is shortened by one radius
        // at each end. For example, with width 300, no padding and density 1, the length is 276,
        // and a fraction of 0.5 gives x = 12 + 138 = 150.
        float radius = 12f * bar.getResources().getDisplayMetrics().density;
        float x;
        float y;
        // On a vertical bar the low end is at the bottom, so y counts up from the bottom padding.
        if (bar instanceof VerticalRangeSeekBar) {
            float length = bar.getHeight() - bar.getPaddingTop() - bar.getPaddingBottom() - 2 * radius;
            x = bar.getWidth() / 2f;
            y = bar.getHeight() - bar.getPaddingBottom() - radius - fraction * length;
        } else {
            float length = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight() - 2 * radius;
            x = bar.getPaddingLeft() + radius + fraction * length;
            y = bar.getHeight() / 2f;
        }
        // A press and a release at the same point 50 ms apart make a tap that moves the thumb to
        // that point.
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** A screenshot once the pictures' fade-in (which starts at their first drawing) is over. */
    private void shot(String name) throws IOException {
        // The first screenshot causes the first drawing, which starts the fade-in.
        screenshot(activity, name);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // After 500 ms of main-looper time the fade is over, and the picture is taken again under
        // the same name.
        screenshot(activity, name);
    }

    private static List<SingleCheckItemView> checkRows(View root) {
        List<SingleCheckItemView> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    /**
     * Depth-first in child order, so the rows come back in list order; the search does not go
     * inside a SingleCheckItemView.
     */
    private static void collect(View view, List<SingleCheckItemView> out) {
        if (view instanceof SingleCheckItemView) {
            out.add((SingleCheckItemView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void moneyDisplayListShowsTheEntriesHighestIndexFirst() throws Exception {
        // Starts as BTC(0), ETH(1), AAPL(2); the swap puts ETH first.
        List<MoneyDisplayType> saved = entries(3);
        // Held out of order (1, 0, 2), the list still shows 2, 1, 0.
        Collections.swap(saved, 0, 1);
        openL1("+8613900006101", saved);
        waitFor("the entries", () -> l1.getAdapter().getData().size() == 3);
        // AAPL has index 2 and is shown first, whatever order the server list is in.
        assertEquals(List.of("AAPL", "ETH", "BTC"), shownNames());
        assertEquals("L1-6101", l1Views().topBar.getTitleView().getText().toString());
        // Each entry shows its theme's picture from the server.
        RecyclerView list = l1Views().recyclerView;
        // Each row's item view is itself the ImageView, and its picture is loaded asynchronously.
        waitFor("the pictures", () -> ((ImageView) row(list, 0)).getDrawable() != null
                && ((ImageView) row(list, 1)).getDrawable() != null);
        shot("l1-money-display-list");

        // The help link only shows a toast.
        click(l1Views().tvUsingHelp);
        waitForToast(activity.getString(R.string.settings_using_help));
    }

    @Test
    public void addingAThemeThroughThePickerAndDetailAddsTheNextEntry() throws Exception {
        // With one entry (index 0), the added entry should get index 1.
        openL1("+8613900006102", entries(1));
        ThemePickerFragment picker = open(() -> click(l1Views().btnAdd), ThemePickerFragment.class);
        RoundButtonRecyclerListBinding pickerViews = (RoundButtonRecyclerListBinding) picker.binding;
        waitFor("the themes", () -> picker.adapter.getData().size() == 3);
        // Row 1 of the picker corresponds to theme 2, as the detail's arguments confirm below.
        click(row(pickerViews.recyclerView, 1));
        assertTrue(((ThemeItem) picker.adapter.getData().get(1)).selected);
        waitFor("the theme pictures", () -> ((RadioImageRowBinding) ((QuickViewBindingItemBinder.BinderVBHolder<?>)
                pickerViews.recyclerView.findViewHolderForAdapterPosition(1)).getViewBinding()).avatar.getDrawable() != null);
        shot("l1-theme-picker");

        ThemeDetailFragment detail = open(() -> click(pickerViews.actionButton), ThemeDetailFragment.class);
        ProfileBinding detailViews = (ProfileBinding) detail.binding;
        // The first symbol shows at once; the picker's choice (theme 2) is carried in the arguments.
        waitFor("the first symbol", () -> "Bitcoin".contentEquals(detailViews.itemMoneyType.getValueText()));
        assertEquals(2, detail.requireArguments().getInt("arg_theme_id"));
        click(detailViews.itemMoneyType);
        Dialog symbols = shownDialog("the symbol picker");
        // Value 1 selects the second symbol, which the next line expects to be Ethereum.
        find(symbols.getWindow().getDecorView(), NumberPickerView.class).setValue(1);
        click(find(symbols.getWindow().getDecorView(), QMUIRoundButton.class));
        assertEquals("Ethereum", detailViews.itemMoneyType.getValueText().toString());
        assertTrue(detailViews.itemShowUpDown.isChecked());
        // The switch starts checked, and turning it off is what makes the server store 0 for
        // showUpDown.
        click(detailViews.itemShowUpDown);
        assertFalse(detailViews.itemShowUpDown.isChecked());
        waitFor("the preview", () -> detailViews.imageView.getDrawable() != null);
        shot("l1-theme-detail");

        // Saved, the detail closes onto the L1 screen (the picker is gone), which shows the new entry first.
        click(detailViews.btnAction);
        waitFor("back on the L1 settings", () -> currentFragment(activity) == l1 && l1.isResumed()
                && l1.getAdapter().getData().size() == 2);
        assertEquals(List.of("ETH", "BTC"), shownNames());
        // Position 1 of the server's list holds the new entry, after the seeded entry at index 0.
        MoneyDisplayType added = serverConfig().getMoneyDisplayType().get(1);
        assertEquals(1, added.getMoneyIndex());
        assertEquals("ETH", added.getMoneyName());
        assertEquals(Integer.valueOf(2), added.getThemeId());
        assertEquals(server.baseUrl() + "/api/v1/themes/2/assets", added.getThemeUrl());
        // Theme 2 has no ETH sample, so its small picture stands for it.
        assertEquals("/static/theme_2_small.png", added.getThemeImg());
        assertEquals(Integer.valueOf(0), added.getShowUpDown());
    }

    @Test
    public void noTickerSymbolsLeaveTheThemeDetailOpen() throws Exception {
        // This is the server's live symbol array, which is edited in place; the copy keeps its
        // contents so that the finally block can put them back for later tests.
        JsonArray symbols = server.tickerSymbols();
        JsonArray served = symbols.deepCopy();
        // Saved so that the finally block can restore the process-wide handler.
        Thread.UncaughtExceptionHandler installed = Thread.getDefaultUncaughtExceptionHandler();
        try {
            // Emptied before the app starts, so the detail's ticker request gets an empty list.
            while (symbols.size() > 0) {
                symbols.remove(0);
            }
            openL1("+8613900006112", entries(1));
            ThemePickerFragment picker = open(() -> click(l1Views().btnAdd), ThemePickerFragment.class);
            RoundButtonRecyclerListBinding pickerViews = (RoundButtonRecyclerListBinding) picker.binding;
            waitFor("the themes", () -> picker.adapter.getData().size() == 3);
            click(row(pickerViews.recyclerView, 0));
            // What would end the app on a phone (here the main thread's coroutines hand it on).
            List<Throwable> crashes = new ArrayList<>();
            // Installed only now, so it catches only what opening the detail throws, and a crash
            // there is recorded instead of going unseen.
            Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
            ThemeDetailFragment detail = open(() -> click(pickerViews.actionButton), ThemeDetailFragment.class);
            // A non-null value means the empty symbol list has reached the view model.
            waitFor("the empty symbol list", () -> ((TickerViewModel) detail.tickerViewModel.getValue()).tickerSymbols.getValue() != null);
            assertEquals(List.of(), crashes);
            // The detail must stay open rather than close or crash.
            assertSame(detail, currentFragment(activity));
            shot("l1-theme-detail-no-symbols");
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(installed);
            // Restores the served symbols after the removals above.
            symbols.addAll(served);
        }
    }

    @Test
    public void theEleventhThemeIsRefused() throws Exception {
        // Ten entries is the limit that the server's message states, so the add button is refused
        // on the device before any picker opens.
        openL1("+8613900006103", entries(10));
        waitFor("the entries", () -> l1.getAdapter().getData().size() == 10);
        click(l1Views().btnAdd);
        waitForToast(activity.getString(R.string.settings_max_themes));
        assertSame(l1, currentFragment(activity));
    }

    @Test
    public void aRefusedSaveShowsTheServersDetail() throws Exception {
        // Nine entries, so the add button is allowed and the picker opens.
        openL1("+8613900006104", entries(9));
        waitFor("the entries", () -> l1.getAdapter().getData().size() == 9);
        ThemePickerFragment picker = open(() -> click(l1Views().btnAdd), ThemePickerFragment.class);
        waitFor("the themes", () -> picker.adapter.getData().size() == 3);
        click(row(((RoundButtonRecyclerListBinding) picker.binding).recyclerView, 0));
        ThemeDetailFragment detail = open(() -> click(((RoundButtonRecyclerListBinding) picker.binding).actionButton),
                ThemeDetailFragment.class);
        ProfileBinding detailViews = (ProfileBinding) detail.binding;
        // The tag is set once the first symbol has been loaded and chosen.
        waitFor("the first symbol", () -> detailViews.itemMoneyType.getTag() != null);
        // Meanwhile a tenth entry is saved (through the app's repository, so the app's cache has it):
        // the detail then sends eleven, which the server refuses.
        saveEntries(entries(10));

        click(detailViews.btnAction);
        // The toast shows the server's own error text, not a local string.
        waitForToast("a device shows at most 10 money-display entries");
        assertSame(detail, currentFragment(activity));
        // The refused save left the server at the ten entries the repository stored.
        assertEquals(10, serverConfig().getMoneyDisplayType().size());
    }

    @Test
    public void editingTheListRemovesEntriesAndRenumbersTheRest() throws Exception {
        // Four entries: BTC(0), ETH(1), AAPL(2) and DOGE(3).
        openL1("+8613900006105", entries(4));
        MoneyDisplayFragment edit = open(() -> click(l1Views().btnEdit), MoneyDisplayFragment.class);
        RecyclerView list = ((RoundButtonRecyclerTopBarBinding) edit.binding).recyclerView;
        waitFor("the entries", () -> edit.getAdapter().getData().size() == 4);
        waitFor("the pictures", () -> find(row(list, 0), ImageView.class).getDrawable() != null
                && find(row(list, 1), ImageView.class).getDrawable() != null);
        shot("l1-money-display-edit");
        // Shown highest index first: DOGE(3), AAPL(2), ETH(1), BTC(0); remove AAPL and ETH.
        click(row(list, 1));
        // After AAPL is removed ETH moves up to row 1, so the second tap on the same row removes
        // ETH.
        click(row(list, 1));
        assertEquals(2, edit.getAdapter().getData().size());

        // On saving, the remaining entries are renumbered from 0 in index order, so BTC keeps 0
        // and DOGE goes from 3 to 1.
        click(((RoundButtonRecyclerTopBarBinding) edit.binding).btnAction);
        waitFor("back on the L1 settings", () -> currentFragment(activity) == l1 && l1.isResumed()
                && l1.getAdapter().getData().size() == 2);
        assertEquals(List.of("DOGE", "BTC"), shownNames());
        assertEquals(List.of("0:BTC", "1:DOGE"), namesOf(serverConfig().getMoneyDisplayType()));
    }

    @Test
    public void theLastEntryCannotBeRemoved() throws Exception {
        openL1("+8613900006106", entries(1));
        MoneyDisplayFragment edit = open(() -> click(l1Views().btnEdit), MoneyDisplayFragment.class);
        RecyclerView list = ((RoundButtonRecyclerTopBarBinding) edit.binding).recyclerView;
        // Tapping the only entry is refused, so at least one entry always remains.
        click(row(list, 0));
        waitForToast(activity.getString(R.string.settings_keep_one));
        assertEquals(1, edit.getAdapter().getData().size());
    }

    @Test
    public void brightness() throws Exception {
        openL1("+8613900006107", entries(1));
        BrightnessFragment brightness = openRow(2, BrightnessFragment.class);
        VerticalRangeSeekBinding views = (VerticalRangeSeekBinding) brightness.binding;
        // The starting brightness is 80, with 0.5 tolerance for the float progress.
        assertEquals(80f, views.seekBar.getLeftSeekBar().getProgress(), 0.5f);
        // A tap at 0.4 of the track should give about 40; the tolerance of 1 allows for pixel
        // rounding.
        slide(views.seekBar, 0.4f);
        // The cast truncates, and the server value is compared against this truncated number.
        int shown = (int) views.seekBar.getLeftSeekBar().getProgress();
        assertEquals(40, shown, 1);
        // Saved at the server, and its reply taken by the app (the loading dialog closes then).
        waitFor("brightness saved", () -> !brightness.getLoadingDialog().isShowing()
                && Integer.valueOf(shown).equals(serverConfig().getBrightness()));
        // Leaving and reopening shows the screen reads the saved value back instead of keeping its
        // own.
        backToL1();
        BrightnessFragment again = openRow(2, BrightnessFragment.class);
        assertEquals(shown, ((VerticalRangeSeekBinding) again.binding).seekBar.getLeftSeekBar().getProgress(), 0.5f);
    }

    @Test
    public void dataCarouselSwitchAndInterval() throws Exception {
        openL1("+8613900006110", entries(1));
        // The carousel starts switched off with a 10 s interval.
        CarouselFragment carousel = openRow(4, CarouselFragment.class);
        CommonItemRangeSeekBinding views = (CommonItemRangeSeekBinding) carousel.binding;
        assertEquals("10s", views.firstItem.getValueText().toString());
        assertFalse(views.itemSwitch.isChecked());
        click(views.itemSwitch);
        waitFor("the carousel on", () -> views.itemSwitch.isChecked());
        // Switching on saves enabled=1 and keeps the 10 s interval.
        assertEquals(1, serverConfig().getDataCarousel().getEnabled());
        assertEquals(10, serverConfig().getDataCarousel().getInterval());

        // The middle of the bar gives about 30 s; the wait lasts until the server's value matches
        // the shown text exactly.
        slide(views.seekBar, 0.5f);
        String interval = views.firstItem.getValueText().toString();
        waitFor("the interval saved", () -> (serverConfig().getDataCarousel().getInterval() + "s").equals(interval));
        assertEquals(30, serverConfig().getDataCarousel().getInterval(), 1);
        assertEquals(1, serverConfig().getDataCarousel().getEnabled());
    }

    @Test
    public void volume() throws Exception {
        openL1("+8613900006111", entries(1));
        // The volume starts at 50%, and a tap at 0.75 of the bar gives about 75.
        VolumeFragment volume = openRow(3, VolumeFragment.class);
        RangeSeekItemsBinding views = (RangeSeekItemsBinding) volume.binding;
        assertEquals("50%", views.itemView.getValueText().toString());
        slide(views.seekBar, 0.75f);
        String percent = views.itemView.getValueText().toString();
        waitFor("the volume saved", () -> (serverConfig().getVolume() + "%").equals(percent));
        assertEquals(75, serverConfig().getVolume(), 1);
    }

    @Test
    public void priceFluctuationAlertAndItsSymbol() throws Exception {
        openL1("+8613900006108", entries(1));
        // The general device settings row, which holds the price-fluctuation alert.
        DeviceSettingFragment general = openRow(0, DeviceSettingFragment.class);
        CommonItemRecyclerBinding views = (CommonItemRecyclerBinding) general.binding;
        // Only the symbols the server offers alerts for are listed.
        waitFor("the symbols", () -> general.adapter.getData().size() == 3);
        List<String> listed = new ArrayList<>();
        for (Object item : general.adapter.getData()) {
            listed.add(((FluctuationItem) item).text);
            // No symbol is chosen at the start.
            assertFalse(((FluctuationItem) item).checked);
        }
        assertEquals(List.of("BTC", "ETH", "AAPL"), listed);

        assertFalse(views.itemSwitch.isChecked());
        click(views.itemSwitch);
        waitFor("the alert on", () -> views.itemSwitch.isChecked());
        // Turning the switch on saves 1 at the server.
        assertEquals(Integer.valueOf(1), serverConfig().getFluctuationNotify());

        // Choosing ETH unchecks BTC, and the server's list becomes just ETH.
        click(row(views.recyclerView, 1));
        waitFor("ETH checked", () -> checkRows(views.recyclerView).get(1).isChecked());
        assertFalse(checkRows(views.recyclerView).get(0).isChecked());
        assertEquals(List.of("ETH"), serverConfig().getPriceFluctuation());
        shot("l1-price-fluctuation");
    }

    @Test
    public void deleteAsksThenUnbindsAndGoesBack() throws Exception {
        openL1("+8613900006109", entries(1));
        // Unbinding asks for confirmation first; once it is confirmed, the only bound device is
        // gone, so the list comes back empty.
        click(l1Views().btnUnbind);
        Dialog confirm = shownDialog("the confirm dialog");
        // The confirm button is found by its label text.
        TextView yes = findText(confirm.getWindow().getDecorView(), activity.getString(R.string.common_confirm));
        assertNotNull(yes);
        click(yes);
        waitFor("back on an empty device list", () -> currentFragment(activity) instanceof DeviceFragment
                && ((DeviceFragment) currentFragment(activity)).adapter.getData().isEmpty());
    }
}
