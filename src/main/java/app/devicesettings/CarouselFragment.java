/*
 * Shows a screen where the user sets an interval in seconds with a slider and toggles a switch,
 * then sends both to the device as a DataCarousel config. createBinding inflates the layout and
 * checks each required view. onBindingCreated wires the top bar, slider and switch, then fills
 * them from the cached device through applyDeviceConfig. The slider listener keeps the latest
 * value while the finger moves and submits it only on release, reading the switch state at that
 * moment. The DeviceViewModel is created lazily on first use, and the device ID must come from the
 * fragment arguments under arg_device_id.
 */
package app.devicesettings;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;

import com.jaygoo.widget.RangeSeekBar;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout;
import com.bramemex.xsurenc.R;
import com.bramemex.xsurenc.model.Config;
import com.bramemex.xsurenc.model.DataCarousel;
import com.bramemex.xsurenc.model.Device;
import com.bramemex.xsurenc.widget.CommonItemView;

import app.base.BaseFragment;
import app.viewbinding.CommonItemRangeSeekBinding;
import app.util.ClickUtil;
import androidx.viewbinding.ViewBindings;
import app.util2.AppUtils;
import app.viewmodel.DeviceViewModel;
import app.viewmodel.ViewModelFactory;
import app.playback.CallbackHandler;
import app.toast.ConfigUtils;
import com.qmuiteam.qmui.qqface.QMUIQQFaceView;
import ui.cache.DeviceCache;
import androidx.viewbinding.ViewBinding;
import kotlin.Lazy;
import kotlin.LazyKt;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import com.jaygoo.widget.OnRangeChangedListener;
import kotlin.jvm.internal.Intrinsics;

public final class CarouselFragment extends BaseFragment {
    public static final int DEFAULT_CODE = 0;
    /**
     * Holds the DeviceViewModel, which CarouselViewModelInitializer builds on the first getValue
     * call; later calls reuse it.
     */
    public final Lazy viewModel;
    /**
     * A single listener instance lives as long as the fragment, so lastValue carries over between
     * drags.
     */
    public final IntervalChangeListener intervalListener;

    private static final class IntervalChangeListener implements OnRangeChangedListener {
        /**
         * Left thumb value from the latest onRangeChanged call; the release handler reads it to
         * build the request.
         */
        public float lastValue;
        private final CarouselFragment fragment;

        IntervalChangeListener(CarouselFragment carouselFragment) {
            this.fragment = carouselFragment;
        }

        @Override
        public void onRangeChanged(RangeSeekBar rangeSeekBar, float leftValue, float rightValue, boolean isFromUser) {
            // The float is truncated for display, e.g. 12.7 shows as "12s"; the request uses the
            // same truncation.
            this.lastValue = leftValue;
            CarouselFragment.getBinding(this.fragment).firstItem.setValueText((int) leftValue + "s");
        }

        @Override
        public void onStartTrackingTouch(RangeSeekBar rangeSeekBar, boolean isLeft) {
        }

        @Override
        public void onStopTrackingTouch(RangeSeekBar rangeSeekBar, boolean isLeft) {
            AppUtils.logDebug("VolumeFragment", Intrinsics.stringPlus("leftValue: ", this.lastValue));
            Integer deviceId = null;
            BaseFragment.showTipDialogDefault(this.fragment, R.string.loading, null, 2, null);
            // The switch is read at release time: checked gives enabled 1, unchecked gives 0, and
            // the interval is the truncated lastValue, e.g. 12.7 becomes 12.
            DataCarousel carousel = new DataCarousel(CarouselFragment.getBinding(this.fragment).itemSwitch.isChecked() ? 1 : 0, (int) this.lastValue);
            DeviceViewModel deviceViewModel = (DeviceViewModel) this.fragment.viewModel.getValue();
            Bundle arguments = this.fragment.getArguments();
            if (arguments != null) {
                // Bundle.getInt returns 0 when the key is absent, so a missing key yields device
                // 0. deviceId stays null only when there are no arguments at all, and checkNotNull
                // then throws a NullPointerException.
                deviceId = arguments.getInt("arg_device_id");
            }
            Intrinsics.checkNotNull(deviceId);
            // The carousel is the only non-null argument of this Config.
            deviceViewModel.updateDeviceConfig(deviceId, new Config(null, null, null, null, null, null, null, null, null, carousel, null));

        }
    }

    public CarouselFragment() {
        super();
        // lazy defers the ViewModelStore lookup until the first getValue call.
        this.viewModel = LazyKt.lazy(new CarouselFragment.CarouselViewModelInitializer(this));
        this.intervalListener = new IntervalChangeListener(this);
    }

    private static final class CarouselViewModelInitializer extends Lambda implements Function0 {

        final CarouselFragment fragment;

        CarouselViewModelInitializer(CarouselFragment carouselFragment) {
            super(0);
            fragment = carouselFragment;
        }

        // Resolves the DeviceViewModel from the fragment's ViewModelStore, creating it on first access
        @Override
        public DeviceViewModel invoke() {
            ViewModelStoreOwner owner = fragment;
            ViewModelFactory factory = new ViewModelFactory(0);
            ViewModelStore store = owner.getViewModelStore();
            String canonicalName = DeviceViewModel.class.getCanonicalName();
            if (canonicalName == null) {
                throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
            }
            Class<DeviceViewModel> modelClass = DeviceViewModel.class;
            String key = Intrinsics.stringPlus("androidx.lifecycle.ViewModelProvider.DefaultKey:", canonicalName);
            // The key has the same form that ViewModelProvider builds by default, so an instance
            // that ViewModelProvider stored for this fragment is found here too.
            ViewModel vm = store.get(key);
            // A stored instance of the right class is reused; any other result, including no
            // entry, leads to a new instance being created and stored under the key.
            if (modelClass.isInstance(vm)) {
                if ((Object) factory instanceof ViewModelProvider.OnRequeryFactory) {
                    ((ViewModelProvider.OnRequeryFactory) (Object) factory).onRequery(vm);
                }
            } else {
                vm = factory.create(DeviceViewModel.class);
                store.put(key, vm);
            }
            Intrinsics.checkNotNullExpressionValue(vm, "ViewModelProvider(this, \u2026iceViewModel::class.java)");
            return ((DeviceViewModel) vm);
        }
    }

    /**
     * Static accessor used by the nested listener; it throws a NullPointerException when the
     * fragment holds no binding.
     */
    public static final CommonItemRangeSeekBinding getBinding(CarouselFragment fragment) {
        ViewBinding current = fragment.binding;
        Intrinsics.checkNotNull(current);
        return (CommonItemRangeSeekBinding) current;
    }

    @Override
    public ViewBinding createBinding() {
        View root = (this.getLayoutInflater()).inflate(R.layout.fragment_carousel, null, false);
        // missingId always names the view being looked up, so a failed lookup makes the exception
        // below report the first absent ID; e.g. a missing seekBar is reported as seekBar.
        int missingId = R.id.first_item;
        CommonItemView first = (CommonItemView) ViewBindings.findChildViewById(root, R.id.first_item);
        if (first != null) {
            missingId = R.id.second_item;
            CommonItemView itemSwitch = (CommonItemView) ViewBindings.findChildViewById(root, R.id.second_item);
            if (itemSwitch != null) {
                missingId = R.id.sw_container;
                QMUILinearLayout firstLayout = (QMUILinearLayout) ViewBindings.findChildViewById(root, R.id.sw_container);
                if (firstLayout != null) {
                    missingId = R.id.sw_container2;
                    QMUILinearLayout secondLayout = (QMUILinearLayout) ViewBindings.findChildViewById(root, R.id.sw_container2);
                    if (secondLayout != null) {
                        missingId = R.id.seekBar;
                        RangeSeekBar sliderBar = (RangeSeekBar) ViewBindings.findChildViewById(root, R.id.seekBar);
                        if (sliderBar != null) {
                            missingId = R.id.topBar;
                            QMUITopBarLayout topBar = (QMUITopBarLayout) ViewBindings.findChildViewById(root, R.id.topBar);
                            if (topBar != null) {
                                // The layout root must be a QMUIWindowInsetLayout, or this cast
                                // throws ClassCastException.
                                return new CommonItemRangeSeekBinding(((QMUIWindowInsetLayout) root), first, itemSwitch, firstLayout, secondLayout, sliderBar, topBar);
                            }
                        }
                    }
                }
            }
        }

        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Registers CallbackHandler on the view model's configResult with this fragment as owner; the
     * call also forces the lazy view model to be created.
     */
    @Override
    public void onViewReady() {
        ((DeviceViewModel) (this.viewModel.getValue())).configResult.observe(this, new CallbackHandler(this));
    }

    /**
     * Wires the back button, title, slider listener and switch click, then loads the stored values
     * last so the controls show the device's current config.
     */
    @Override
    public void onBindingCreated(ViewBinding binding) {
        CommonItemRangeSeekBinding carouselBinding = (CommonItemRangeSeekBinding) binding;
        Intrinsics.checkNotNullParameter(carouselBinding, "<this>");
        // ClickUtil debounces the back taps, and each one pops this fragment off the back stack.
        ClickUtil.setDebouncedClick(carouselBinding.topBar.addLeftBackImageButton(), 0, new NavigateBackAction(this), 1);
        carouselBinding.topBar.setTitle(R.string.data_circular_storage);
        QMUIQQFaceView titleView = carouselBinding.topBar.getTitleView();
        if (titleView != null) {
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
        }
        carouselBinding.seekBar.setOnRangeChangedListener(this.intervalListener);
        // This reads the field rather than the parameter, so the base class must store the binding
        // before calling this method.
        ViewBinding current = this.binding;
        Intrinsics.checkNotNull(current);
        CommonItemView itemSwitch = ((CommonItemRangeSeekBinding) current).itemSwitch;
        Intrinsics.checkNotNullExpressionValue(itemSwitch, "binding.itemSwitch");
        ClickUtil.setDebouncedClick(itemSwitch, 0, new CarouselSaveListener(this, carouselBinding), 1);
        this.applyDeviceConfig();
    }

    /**
     * Does nothing if any link is missing: no arguments, a device absent from DeviceCache, no
     * config, or no carousel section.
     */
    public final void applyDeviceConfig() {
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            int deviceId = arguments.getInt("arg_device_id");
            Device device = DeviceCache.instance.getDevice(deviceId);
            if (device != null) {
                Config config = device.getConfig();
                if (config != null) {
                    DataCarousel carousel = config.getDataCarousel();
                    if (carousel != null) {
                        // For an interval of 30 the slider is set to 30 and the label to "30s";
                        // the switch is checked when intToBoolean maps the enabled value to true.
                        ViewBinding current = this.binding;
                        Intrinsics.checkNotNull(current);
                        ((CommonItemRangeSeekBinding) current).seekBar.setProgress(carousel.getInterval());
                        current = this.binding;
                        Intrinsics.checkNotNull(current);
                        ((CommonItemRangeSeekBinding) current).firstItem.setValueText(carousel.getInterval() + "s");
                        current = this.binding;
                        Intrinsics.checkNotNull(current);
                        ((CommonItemRangeSeekBinding) current).itemSwitch.setChecked(ConfigUtils.intToBoolean(carousel.getEnabled()));
                    }
                }
            }

        }
    }
}
