/*
 * Screen with two rows for a device config: a 24 hour clock switch and a time zone picker.
 * onBindingReady adds debounced clicks for the back button and both rows and observes
 * configResult. It then fills the rows from the cached device config: the zone label comes from
 * the zone map, and the switch state from the time format. A clock row click sends a new time
 * format through DeviceViewModel, and a zone row click opens a single picker dialog whose choice
 * goes to TimeZoneSelectHandler. The zone map is loaded once on first use, and its insertion order
 * lines up the picker labels with their zone ids.
 */
package app.devicesettings;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.qmuiteam.qmui.qqface.QMUIQQFaceView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout;
import com.bramemex.xsurenc.R;
import com.bramemex.xsurenc.model.Config;
import com.bramemex.xsurenc.model.Device;
import com.bramemex.xsurenc.widget.CommonItemView;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

import app.base.BaseFragment;
import ui.cache.DeviceCache;
import app.playback.CallbackHandler;
import app.ui.dialog.SinglePickerDialogBuilder;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import timezone.ZoneMapLoader;
import app.toast.ConfigUtils;
import app.util.ClickUtil;
import androidx.viewbinding.ViewBindings;
import app.viewbinding.TwoItemTopBarBinding;
import app.viewmodel.DeviceViewModel;
import app.viewmodel.ViewModelFactory;

public final class TimeSettingsFragment extends BaseFragment {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Resolved on first use, scoping the DeviceViewModel to this fragment.
     */
    public final Lazy viewModel = LazyKt.lazy(new ViewModelInit());
    /**
     * Loaded on the first getZoneMap call and kept afterwards. That first call uses
     * requireContext, so it must happen while the fragment is attached.
     */
    public final Lazy zoneMapLazy = LazyKt.lazy(new ZoneMapInit());

    @Override
    public void onBindingReady() {
        // Every binding access uses requireNonNull, so this method must run after createBinding
        // has produced the binding.
        ClickUtil.setDebouncedClick(((TwoItemTopBarBinding) Objects.requireNonNull(binding)).topBar.addLeftBackImageButton(), 0, new BackClick(), 1);
        ((TwoItemTopBarBinding) Objects.requireNonNull(binding)).topBar.setTitle(R.string.setting_time);
        QMUIQQFaceView titleView = ((TwoItemTopBarBinding) Objects.requireNonNull(binding)).topBar.getTitleView();
        if (titleView != null) {
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
        }
        CommonItemView clockItem = ((TwoItemTopBarBinding) Objects.requireNonNull(binding)).item24HourClock;
        ClickUtil.setDebouncedClick(clockItem, 0, new TimeFormatClick(), 1);
        CommonItemView zoneItem = ((TwoItemTopBarBinding) Objects.requireNonNull(binding)).itemTimeZone;
        ClickUtil.setDebouncedClick(zoneItem, 0, new TimeZoneClick(), 1);
        ((DeviceViewModel) viewModel.getValue()).configResult.observe(this, new CallbackHandler(this));
        // Without arguments neither row is filled. The device is looked up once and read for both
        // rows.
        Bundle arguments = getArguments();
        if (arguments != null) {
            int deviceId = arguments.getInt("arg_device_id");
            Device device = DeviceCache.instance.getDevice(deviceId);
            if (device != null) {
                Config config = device.getConfig();
                if (config != null) {
                    String timezone = config.getTimezone();
                    if (timezone != null) {
                        ((TwoItemTopBarBinding) Objects.requireNonNull(binding)).itemTimeZone.setValueText(getZoneMap().get(timezone));
                    }
                }
            }
            // The time format is checked separately, so a missing timezone does not stop the
            // switch from being set.
            if (device != null) {
                Config config = device.getConfig();
                if (config != null) {
                    Number timeFormat = config.getTimeFormat();
                    if (timeFormat != null) {
                        int timeFormatValue = timeFormat.intValue();
                        CommonItemView clockSwitch = ((TwoItemTopBarBinding) Objects.requireNonNull(binding)).item24HourClock;
                        // The raw format value is turned into the switch state through
                        // ConfigUtils.intToBoolean.
                        clockSwitch.setChecked(ConfigUtils.intToBoolean(timeFormatValue));
                    }
                }
            }
        }
    }

    @Override
    public ViewBinding createBinding() {
        View view = getLayoutInflater().inflate(R.layout.fragment_two_item_top_bar, null, false);
        // id always holds the ID looked up last, so the exception names the first missing view.
        int id = R.id.firstItem;
        CommonItemView firstItem = (CommonItemView) ViewBindings.findChildViewById(view, R.id.firstItem);
        if (firstItem != null) {
            id = R.id.secondItem;
            CommonItemView secondItem = (CommonItemView) ViewBindings.findChildViewById(view, R.id.secondItem);
            if (secondItem != null) {
                id = R.id.topBar;
                QMUITopBarLayout topBar = (QMUITopBarLayout) ViewBindings.findChildViewById(view, R.id.topBar);
                if (topBar != null) {
                    return new TwoItemTopBarBinding((QMUIWindowInsetLayout) view, firstItem, secondItem, topBar);
                }
            }
        }
        // Reached when any lookup returns null. The message names the resource of the id saved
        // last.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    private final class ViewModelInit extends Lambda<DeviceViewModel> implements Function0<DeviceViewModel> {
        ViewModelInit() {
            super(0);
        }

        @Override
        public DeviceViewModel invoke() {
            ViewModel viewModel = new ViewModelProvider(TimeSettingsFragment.this, new ViewModelFactory(0)).get(DeviceViewModel.class);
            return (DeviceViewModel) viewModel;
        }
    }

    /**
     * Keys are the timezone strings stored in device configs, and values are the labels shown to
     * the user. Both come from one lazily loaded LinkedHashMap.
     */
    public final LinkedHashMap<String, String> getZoneMap() {
        return (LinkedHashMap) zoneMapLazy.getValue();
    }

    private final class ZoneMapInit extends Lambda<LinkedHashMap<String, String>> implements Function0<LinkedHashMap<String, String>> {
        ZoneMapInit() {
            super(0);
        }

        @Override
        public LinkedHashMap<String, String> invoke() {
            Context context = TimeSettingsFragment.this.requireContext();
            // Runs once on the first getZoneMap call, in the lazy's context.
            return ZoneMapLoader.loadZoneMap(context);
        }
    }

    /**
     * Back button action: pops this fragment off the back stack.
     */
    private final class BackClick extends Lambda<Unit> implements Function1<View, Unit> {
        @Override
        public Unit invoke(View view) {
            TimeSettingsFragment.this.popBackStack();
            return Unit.INSTANCE;
        }

        BackClick() {
            super(1);
        }
    }

    private final class TimeFormatClick extends Lambda<Unit> implements Function1<View, Unit> {
        @Override
        public Unit invoke(View view) {
            // The tip dialog is shown before the request is built and sent.
            BaseFragment.showTipDialogDefault(TimeSettingsFragment.this, R.string.setting_commit, null, 2, null);
            // Only the time format is sent: 1 when the switch was off, 0 when it was on.
            Config config = new Config(null, null, null, null, null, null, Integer.valueOf(!((TwoItemTopBarBinding) Objects.requireNonNull(TimeSettingsFragment.this.binding)).item24HourClock.isChecked() ? 1 : 0), null, null, null, null);
            DeviceViewModel viewModel = (DeviceViewModel) TimeSettingsFragment.this.viewModel.getValue();
            Bundle arguments = TimeSettingsFragment.this.getArguments();
            // With no arguments deviceId is null, and requireNonNull then throws
            // NullPointerException.
            Integer deviceId = arguments != null ? Integer.valueOf(arguments.getInt("arg_device_id")) : null;
            viewModel.updateDeviceConfig(Objects.requireNonNull(deviceId), config);
            return Unit.INSTANCE;
        }

        TimeFormatClick() {
            super(1);
        }
    }

    private final class TimeZoneClick extends Lambda<Unit> implements Function1<View, Unit> {
        @Override
        public Unit invoke(View view) {
            // Keys and values come from the same LinkedHashMap, so displayNames.get(i) labels
            // zoneIds.get(i). TimeZoneSelectHandler is given zoneIds, so a picked position can be
            // matched to the id at that index. For example, the third label pairs with
            // zoneIds.get(2).
            List<String> zoneIds = CollectionsKt.toList(TimeSettingsFragment.this.getZoneMap().keySet());
            Collection<String> zoneNames = TimeSettingsFragment.this.getZoneMap().values();
            List<String> displayNames = CollectionsKt.toMutableList(zoneNames);
            Context context = TimeSettingsFragment.this.requireContext();
            SinglePickerDialogBuilder builder = new SinglePickerDialogBuilder(context);
            String title = TimeSettingsFragment.this.getString(R.string.setting_timezone_dialog_title);
            builder.title = title;
            builder.values = displayNames;
            builder.listener = new TimeZoneSelectHandler(zoneIds, TimeSettingsFragment.this);
            // The dialog is built with the DialogRound style and shown at once on each click.
            builder.create(R.style.DialogRound).show();
            return Unit.INSTANCE;
        }

        TimeZoneClick() {
            super(1);
        }
    }
}
