/*
 * Runs the screen that edits a device's automatic power on/off schedule: a master switch, seven
 * weekday checks, a "select all" item and power-on and power-off times. When the binding is
 * created, it wires debounced click handlers and fills the form from the cached device whose id is
 * in the fragment arguments. A save reads every view's state into an AutoSwitch, applies the
 * clicked day's pending toggle and sends a Config holding only that AutoSwitch through
 * DeviceViewModel. The result arrives through the view model's configResult LiveData, which
 * onViewReady observes. The time picker lets the user choose AM/PM, hour and minute, then hands
 * the choice to PowerSwitchUpdater.
 */
package app.devicesettings;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout;
import com.bramemex.xsurenc.R;
import com.bramemex.xsurenc.model.AutoSwitch;
import com.bramemex.xsurenc.model.Config;
import com.bramemex.xsurenc.model.Device;
import com.bramemex.xsurenc.widget.CheckItemView;
import com.bramemex.xsurenc.widget.CommonItemView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.base.BaseFragment;
import app.playback.CallbackHandler;
import app.time.TimeFormatter;
import kotlin.collections.CollectionsKt;
import app.ui.dialog.TriplePickerDialogBuilder;
import app.util.ClickUtil;
import app.viewbinding.AutoSwitchBinding;
import app.viewmodel.DeviceViewModel;
import app.viewmodel.ViewModelFactory;
import app.util.ActivityUtil;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import com.qmuiteam.qmui.qqface.QMUIQQFaceView;
import ui.cache.DeviceCache;

public final class AutoSwitchFragment extends BaseFragment {
    /**
     * Created on the first getValue() call by ViewModelInitializer and cached after that, so every
     * caller in this fragment shares one DeviceViewModel instance.
     */
    public final Lazy viewModelLazy = LazyKt.lazy(new ViewModelInitializer());

    /**
     * A plain cast of the base class field. It returns null before createBinding has run, and that
     * binding must be an AutoSwitchBinding.
     */
    public static final AutoSwitchBinding getAutoSwitchBinding(AutoSwitchFragment fragment) {
        ViewBinding binding = fragment.binding;
        return (AutoSwitchBinding) binding;
    }

    /**
     * Builds three picker columns: the AM/PM strings, hours "1" to "12" and minutes "00" to "59".
     * powerOn tells the PowerSwitchUpdater listener which of the two times the selection belongs
     * to.
     */
    public static final void showTimePicker(AutoSwitchFragment fragment, boolean powerOn) {
        List periods = CollectionsKt.listOf(new String[]{fragment.getString(R.string.settings_time_am), fragment.getString(R.string.settings_time_pm)});
        ArrayList<String> hours = new ArrayList<>();
        for (int hour = 1; hour <= 12; hour++)
            hours.add(String.valueOf(hour));
        ArrayList<String> minutes = new ArrayList<>();
        for (int minute = 0; minute <= 59; minute++)
            minutes.add(String.format("%02d", minute));

        Context context = fragment.requireContext();
        TriplePickerDialogBuilder builder = new TriplePickerDialogBuilder(context);
        builder.firstValues = periods;
        builder.secondValues = hours;
        builder.thirdValues = minutes;
        builder.listener = new PowerSwitchUpdater(powerOn, fragment);
        builder.create(R.style.QMUI_Dialog).show();
    }

    /**
     * Called from click handlers, with view as the clicked item. The loading tip is shown before
     * the request goes out, and the observer later dismisses it. Each check item maps to 1 when
     * checked and 0 when not.
     */
    public static final void saveAutoSwitchFromViews(AutoSwitchFragment fragment, AutoSwitchBinding b, View view) {
        BaseFragment.showTipDialogDefault(fragment, R.string.loading, null, 2, null);
        int enabled = b.itemMainSwitch.isChecked() ? 1 : 0;
        int mon = b.itemMonday.isChecked() ? 1 : 0;
        int tue = b.itemTuesday.isChecked() ? 1 : 0;
        int wed = b.itemWednesday.isChecked() ? 1 : 0;
        int thur = b.itemThursday.isChecked() ? 1 : 0;
        int fri = b.itemFriday.isChecked() ? 1 : 0;
        int sat = b.itemSaturday.isChecked() ? 1 : 0;
        int sun = b.itemSunday.isChecked() ? 1 : 0;
        Object onTag = b.itemPowerOn.getTag();
        // The tag holds the displayed time text that fillFormFromDevice wrote. When no tag is set,
        // null is passed to TimeFormatter.parse.
        String onTime = TimeFormatter.parse(onTag == null ? null : onTag.toString());
        Object offTag = b.itemPowerOff.getTag();
        String offTime = TimeFormatter.parse(offTag == null ? null : offTag.toString());
        // In this constructor the off time comes before the on time, the reverse of the order in
        // which they are read above.
        AutoSwitch autoSwitch = new AutoSwitch(Integer.valueOf(enabled), Integer.valueOf(mon), Integer.valueOf(tue),
                Integer.valueOf(wed), Integer.valueOf(thur), Integer.valueOf(fri),
                Integer.valueOf(sat), Integer.valueOf(sun), offTime, onTime);
        if (view instanceof CheckItemView) {
            // the clicked day is saved with its state inverted
            int checked = !((CheckItemView) view).isChecked() ? 1 : 0;
            // The clicked view is matched by reference against the seven day fields. For example,
            // clicking an unchecked Monday overrides the 0 read above with 1. A CheckItemView that
            // is none of the seven days leaves every value as it was read.
            if (Objects.equals(view, b.itemMonday)) {
                autoSwitch.setMon(checked);
            } else if (Objects.equals(view, b.itemTuesday)) {
                autoSwitch.setTue(checked);
            } else if (Objects.equals(view, b.itemWednesday)) {
                autoSwitch.setWed(checked);
            } else if (Objects.equals(view, b.itemThursday)) {
                autoSwitch.setThur(checked);
            } else if (Objects.equals(view, b.itemFriday)) {
                autoSwitch.setFri(checked);
            } else if (Objects.equals(view, b.itemSaturday)) {
                autoSwitch.setSat(checked);
            } else if (Objects.equals(view, b.itemSunday)) {
                autoSwitch.setSun(checked);
            }
        }
        // Sends the request only. The form is not changed here, and the saved state shows only
        // after the result comes back.
        fragment.saveAutoSwitch(autoSwitch);
    }

    /**
     * Observing with the view lifecycle owner stops delivery when the view is destroyed, so a
     * recreated view gets a fresh observer and not a duplicate.
     */
    @Override
    public void onViewReady() {
        ((DeviceViewModel) viewModelLazy.getValue()).configResult.observe(getViewLifecycleOwner(), new CallbackHandler(this));
    }

    /**
     * Inflates the layout with no parent and looks up every required child view in turn. Before
     * each lookup, id is set to that view's id, so when a lookup fails the exception names the
     * first view that is missing.
     */
    @Override
    public ViewBinding createBinding() {
        View view = getLayoutInflater().inflate(R.layout.fragment_auto_switch, null, false);
        int id = R.id.itemFriday;
        CheckItemView itemFriday = ViewBindings.findChildViewById(view, R.id.itemFriday);
        if (itemFriday != null) {
            id = R.id.itemMainSwitch;
            CommonItemView itemMainSwitch = ViewBindings.findChildViewById(view, R.id.itemMainSwitch);
            if (itemMainSwitch != null) {
                id = R.id.itemMonday;
                CheckItemView itemMonday = ViewBindings.findChildViewById(view, R.id.itemMonday);
                if (itemMonday != null) {
                    id = R.id.itemPowerOff;
                    CommonItemView itemPowerOff = ViewBindings.findChildViewById(view, R.id.itemPowerOff);
                    if (itemPowerOff != null) {
                        id = R.id.itemPowerOn;
                        CommonItemView itemPowerOn = ViewBindings.findChildViewById(view, R.id.itemPowerOn);
                        if (itemPowerOn != null) {
                            id = R.id.itemSaturday;
                            CheckItemView itemSaturday = ViewBindings.findChildViewById(view, R.id.itemSaturday);
                            if (itemSaturday != null) {
                                id = R.id.itemSelectAll;
                                CommonItemView itemSelectAll = ViewBindings.findChildViewById(view, R.id.itemSelectAll);
                                if (itemSelectAll != null) {
                                    id = R.id.itemSunday;
                                    CheckItemView itemSunday = ViewBindings.findChildViewById(view, R.id.itemSunday);
                                    if (itemSunday != null) {
                                        id = R.id.itemThursday;
                                        CheckItemView itemThursday = ViewBindings.findChildViewById(view, R.id.itemThursday);
                                        if (itemThursday != null) {
                                            id = R.id.itemTuesday;
                                            CheckItemView itemTuesday = ViewBindings.findChildViewById(view, R.id.itemTuesday);
                                            if (itemTuesday != null) {
                                                id = R.id.itemWednesday;
                                                CheckItemView itemWednesday = ViewBindings.findChildViewById(view, R.id.itemWednesday);
                                                if (itemWednesday != null) {
                                                    id = R.id.topBar;
                                                    QMUITopBarLayout topBar = (QMUITopBarLayout) ViewBindings.findChildViewById(view,
                                                            R.id.topBar);
                                                    if (topBar != null) {
                                                        id = R.id.weekList;
                                                        QMUILinearLayout weekList = (QMUILinearLayout) ViewBindings.findChildViewById(view,
                                                                R.id.weekList);
                                                        if (weekList != null) {
                                                            return new AutoSwitchBinding((QMUIWindowInsetLayout) view, itemFriday,
                                                                    itemMainSwitch, itemMonday, itemPowerOff, itemPowerOn, itemSaturday,
                                                                    itemSelectAll, itemSunday, itemThursday, itemTuesday, itemWednesday,
                                                                    topBar, weekList);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null. id still holds that view's
        // resource id.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onBindingCreated(ViewBinding binding) {
        AutoSwitchBinding b = (AutoSwitchBinding) binding;

        // The back button gets its own debounced handler, and the title view, when present, is
        // made bold.
        ClickUtil.setDebouncedClick(b.topBar.addLeftBackImageButton(), 0L, new AutoSwitchBackClickListener(this), 1);
        b.topBar.setTitle(R.string.setting_auto_switch);
        QMUIQQFaceView titleView = b.topBar.getTitleView();
        if (titleView != null)
            titleView.setTypeface(Typeface.DEFAULT_BOLD);

        // These containers fade when they are disabled, which visually ties the schedule to the
        // master switch state.
        b.weekList.setChangeAlphaWhenDisable(true);
        b.itemPowerOn.setChangeAlphaWhenDisable(true);
        b.itemPowerOff.setChangeAlphaWhenDisable(true);

        ClickUtil.setDebouncedClick(b.itemMainSwitch, 0L, new AutoSwitchSaveListener(this, b), 1);
        ClickUtil.setDebouncedClick(b.itemPowerOn, 0L, new PowerOnTimeClickListener(this), 1);
        ClickUtil.setDebouncedClick(b.itemPowerOff, 0L, new PowerOffTimeClickListener(this), 1);
        ClickUtil.setDebouncedClick(b.itemSelectAll, 0L, new AutoSwitchClickListener(this, b), 1);

        // The count is the last child index, and the loop runs through it inclusively, so every
        // child is visited. With no children the count is -1 and the loop does not run. Only
        // CheckItemView children get a day handler.
        int count = b.weekList.getChildCount() - 1;
        for (int i = 0; i <= count; i++) {
            View child = b.weekList.getChildAt(i);
            if (child instanceof CheckItemView)
                ClickUtil.setDebouncedClick(child, 0L, new ItemClickListener(this, b, child), 1);
        }

        // Runs after the listeners are attached, so the first state the user sees comes from the
        // cached device config.
        fillFormFromDevice();
    }

    @Override
    public void onVisible() {
        super.onVisible();

        // Called every time the fragment becomes visible, not only once, so window setup is
        // applied again after returning to this screen.
        ActivityUtil.setupWindow(requireActivity());
    }

    /**
     * Returns without touching the form when there are no arguments, the device is not in
     * DeviceCache, or its config has no AutoSwitch. A missing "arg_device_id" key reads as 0
     * through Bundle.getInt.
     */
    public final void fillFormFromDevice() {
        Bundle args = getArguments();
        if (args == null)
            return;

        int deviceId = args.getInt("arg_device_id");
        Device device = DeviceCache.instance.getDevice(deviceId);
        AutoSwitch autoSwitchConfig = (device == null || device.getConfig() == null) ? null : device.getConfig().getAutoSwitch();

        if (autoSwitchConfig == null)
            return;

        AutoSwitchBinding b = (AutoSwitchBinding) binding;

        b.itemMainSwitch.setChecked(autoSwitchConfig.isEnabled());
        // "Select all" is checked only when all seven days are enabled. Six days out of seven
        // leaves it unchecked.
        boolean selectAll = autoSwitchConfig.isMon()
                && autoSwitchConfig.isTue()
                && autoSwitchConfig.isWed()
                && autoSwitchConfig.isThur()
                && autoSwitchConfig.isFri()
                && autoSwitchConfig.isSat()
                && autoSwitchConfig.isSun();
        b.itemSelectAll.setChecked(selectAll);
        b.itemMonday.setChecked(autoSwitchConfig.isMon());
        b.itemTuesday.setChecked(autoSwitchConfig.isTue());
        b.itemWednesday.setChecked(autoSwitchConfig.isWed());
        b.itemThursday.setChecked(autoSwitchConfig.isThur());
        b.itemFriday.setChecked(autoSwitchConfig.isFri());
        b.itemSaturday.setChecked(autoSwitchConfig.isSat());
        b.itemSunday.setChecked(autoSwitchConfig.isSun());

        // Each tag copies the value text it was just given, so saveAutoSwitchFromViews parses
        // exactly the text that is on screen.
        b.itemPowerOn.setValueText(TimeFormatter.format(autoSwitchConfig.getOnTime()));
        b.itemPowerOn.setTag(b.itemPowerOn.getValueText());
        b.itemPowerOff.setValueText(TimeFormatter.format(autoSwitchConfig.getOffTime()));
        b.itemPowerOff.setTag(b.itemPowerOff.getValueText());
    }

    public final void saveAutoSwitch(AutoSwitch autoSwitch) {
        DeviceViewModel viewModel = (DeviceViewModel) viewModelLazy.getValue();
        Bundle arg = getArguments();
        // Passes null as the device id when there are no arguments. When arguments exist but lack
        // the key, getInt yields 0.
        Integer deviceId = arg == null ? null : arg.getInt("arg_device_id");
        // The Config holds only the AutoSwitch, and all ten other fields are null.
        viewModel.updateDeviceConfig(deviceId, new Config(autoSwitch, null, null, null, null, null, null, null, null, null, null));
    }

    /**
     * Performs the same steps as ViewModelProvider.get. The store key is the default key prefix
     * plus the canonical class name. An instance already in the store is reused, and otherwise the
     * factory creates one and stores it under that key.
     */
    private class ViewModelInitializer extends Lambda implements Function0 {
        public ViewModelInitializer() {
            super(0);
        }

        @Override
        public Object invoke() {
            ViewModelStoreOwner owner = AutoSwitchFragment.this;
            ViewModelFactory factory = new ViewModelFactory(0);
            ViewModelStore viewModelStore = owner.getViewModelStore();
            String canonicalName = DeviceViewModel.class.getCanonicalName();
            // getCanonicalName returns null for local and anonymous classes, and those cannot be
            // stored under a key built from it.
            if (canonicalName == null) {
                throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
            }
            Class<DeviceViewModel> modelClass = DeviceViewModel.class;
            String key = Intrinsics.stringPlus("androidx.lifecycle.ViewModelProvider.DefaultKey:", canonicalName);
            ViewModel viewModel = viewModelStore.get(key);
            if (modelClass.isInstance(viewModel)) {
                // A reused model is passed to onRequery only when the factory implements
                // OnRequeryFactory.
                if ((Object) factory instanceof ViewModelProvider.OnRequeryFactory) {
                    ((ViewModelProvider.OnRequeryFactory) (Object) factory).onRequery(viewModel);
                }
            } else {
                // The new model is put back into the fragment's store, so later lookups with the
                // same key return this instance.
                viewModel = factory.create(DeviceViewModel.class);
                viewModelStore.put(key, viewModel);
            }
            return (DeviceViewModel) viewModel;
        }
    }

    public static final int DEFAULT_INDEX = 0;
}
