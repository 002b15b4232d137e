/*
 * Shows a vertical slider that reads and writes one device's brightness. createBinding inflates
 * the layout. onBindingReady then wires the back button, title and slider, observes configResult,
 * and calls loadBrightness to put the cached value onto the slider. Dragging only records the left
 * value, and releasing sends it through the lazily created DeviceViewModel as a Config update. The
 * target device is the one whose id comes from the arg_device_id argument.
 */
package app.devicesettings;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.viewbinding.ViewBinding;

import app.playback.CallbackHandler;
import app.base.BaseFragment;
import ui.cache.DeviceCache;
import com.qmuiteam.qmui.qqface.QMUIQQFaceView;
import app.util.ClickUtil;
import androidx.viewbinding.ViewBindings;
import app.util2.AppUtils;
import app.viewbinding.VerticalRangeSeekBinding;
import app.viewmodel.DeviceViewModel;
import app.viewmodel.ViewModelFactory;
import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout;
import com.bramemex.xsurenc.R;
import com.bramemex.xsurenc.model.Config;
import com.bramemex.xsurenc.model.Device;
import com.bramemex.xsurenc.widget.VerticalRangeSeekBarFix;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Fragment for adjusting device brightness with a vertical slider.
 */
public final class BrightnessFragment extends BaseFragment {
    public static final int FLAG_NONE = 0;
    /**
     * Resolved on the first getValue through BrightnessViewModelProvider, which looks up or
     * creates the model in this fragment's ViewModelStore. The slider handler and the configResult
     * observer share that one instance.
     */
    public final Lazy viewModel;

    public BrightnessFragment() {
        this.viewModel = LazyKt.lazy(new BrightnessViewModelProvider());
    }

    @Override
    public void onBindingReady() {
        // Set back button listener
        VerticalRangeSeekBinding binding = (VerticalRangeSeekBinding) this.binding;
        // this.binding must already be set when this runs, since each checkNotNull on it throws a
        // NullPointerException otherwise.
        Intrinsics.checkNotNull(binding);
        ClickUtil.setDebouncedClick(binding.topBar.addLeftBackImageButton(), 0L, new BackClickHandler(), 1);

        // Set title
        Intrinsics.checkNotNull(this.binding);
        ((VerticalRangeSeekBinding) this.binding).topBar.setTitle(R.string.setting_brightness);
        Typeface bold = Typeface.DEFAULT_BOLD;
        Intrinsics.checkNotNull(this.binding);
        QMUIQQFaceView title = ((VerticalRangeSeekBinding) this.binding).topBar.getTitleView();
        // getTitleView can return null, so the bold typeface is applied only when a title view
        // exists.
        if (title != null) {
            title.setTypeface(bold);
        }

        // Set seek bar change listener
        Intrinsics.checkNotNull(this.binding);
        ((VerticalRangeSeekBinding) this.binding).seekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            // Holds the most recent left thumb value. It starts at 0.0, so releasing without any
            // range change sends 0.
            public float leftValue;

            @Override
            public void onRangeChanged(RangeSeekBar view, float left, float right, boolean isFromUser) {
                leftValue = left;
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
                AppUtils.logDebug("BrightnessFragment", Intrinsics.stringPlus("onStartTrackingTouch, isLeft: ", isLeft));
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                AppUtils.logDebug("BrightnessFragment", Intrinsics.stringPlus("leftValue: ", leftValue));
                BaseFragment.showTipDialogDefault(BrightnessFragment.this, R.string.loading, null, 2, null);

                DeviceViewModel vm = (DeviceViewModel) viewModel.getValue();
                Bundle args = BrightnessFragment.this.getArguments();
                Integer deviceId = null;
                if (args != null) {
                    // getInt returns 0 for a missing key. Only missing arguments leave deviceId
                    // null, and checkNotNull turns that into a NullPointerException.
                    deviceId = args.getInt("arg_device_id");
                }
                Intrinsics.checkNotNull(deviceId);
				// (int) truncates the float, so 63.8 is sent as 63, with every other Config field
				// null.
				vm.updateDeviceConfig(deviceId, new Config(null, (int) leftValue, null, null, null, null, null, null, null, null, null));
            }
        });

        // Observe configuration result
        ((DeviceViewModel) viewModel.getValue()).configResult.observe(this, new CallbackHandler(this));

        // Load current brightness
        loadBrightness();
    }

    @Override
    public ViewBinding createBinding() {
        // Inflated without a parent. The root must be a QMUIWindowInsetLayout, because it is cast
        // to one when the binding is built.
        View rootView = getLayoutInflater().inflate(R.layout.fragment_brightness, null, false);
        // Each lookup stores its ID in id before searching, so the exception names the first
        // required view that is missing.
        int id = R.id.seekBar;

        VerticalRangeSeekBarFix seekBar = ViewBindings.findChildViewById(rootView, R.id.seekBar);
        if (seekBar != null) {
            id = R.id.hw;

            QMUITopBarLayout topBar = (QMUITopBarLayout) ViewBindings.findChildViewById(rootView, R.id.hw);
            if (topBar != null) {
                id = R.id.hn;

                AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.hn);
                if (titleText != null) {
                    // Reached only when all three views are found; any miss falls through to the
                    // exception below.
                    return new VerticalRangeSeekBinding((QMUIWindowInsetLayout) rootView, seekBar, topBar, titleText);
                }
            }
        }

        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Load current brightness value from device config.
     */
    public final void loadBrightness() {
        // Each step stops silently on missing arguments, an uncached device, a missing config or a
        // null brightness, and the slider then keeps the position the layout gave it.
        Bundle args = getArguments();
        if (args != null) {
            int deviceId = args.getInt("arg_device_id");
            Device device = DeviceCache.instance.getDevice(deviceId);

            if (device != null) {
                Config config = device.getConfig();
                if (config != null) {
                    Number brightness = config.getBrightness();
                    if (brightness != null) {
                        // intValue truncates, so a cached brightness of 55.9 shows as 55.
                        int value = brightness.intValue();
                        // The binding must already be built; a null binding throws here.
                        VerticalRangeSeekBinding binding = (VerticalRangeSeekBinding) this.binding;
                        Intrinsics.checkNotNull(binding);
                        binding.seekBar.setProgress(value);
                    }
                }
            }
        }
    }

    // ViewModel provider
    final class BrightnessViewModelProvider extends Lambda implements Function0 {
        BrightnessViewModelProvider() {
            super(0);
        }

        @Override
        public Object invoke() {
            // Mirrors ViewModelProvider.get: the model is keyed by the default key prefix plus
            // DeviceViewModel's canonical name, inside this fragment's own ViewModelStore, so it
            // lives as long as that store does.
            final ViewModelStoreOwner owner = BrightnessFragment.this;
            final ViewModelFactory factory = new ViewModelFactory(0);
            ViewModelStore viewModelStore = owner.getViewModelStore();
            String canonicalName = DeviceViewModel.class.getCanonicalName();
            if (canonicalName == null) {
                throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
            }
            Class<DeviceViewModel> modelClass = DeviceViewModel.class;
            String key = Intrinsics.stringPlus("androidx.lifecycle.ViewModelProvider.DefaultKey:", canonicalName);
            ViewModel model = viewModelStore.get(key);
            // A stored DeviceViewModel is reused, with onRequery called only if the factory
            // implements OnRequeryFactory. Otherwise the factory creates a new one and stores it
            // under the key, so later calls find it.
            if (modelClass.isInstance(model)) {
                if ((Object) factory instanceof ViewModelProvider.OnRequeryFactory) {
                    ((ViewModelProvider.OnRequeryFactory) (Object) factory).onRequery(model);
                }
            } else {
                model = factory.create(DeviceViewModel.class);
                viewModelStore.put(key, model);
            }
            Intrinsics.checkNotNullExpressionValue(model, "ViewModelProvider(this, …iceViewModel::class.java)");
            return (DeviceViewModel) model;
        }
    }

    // Back button click handler
    final class BackClickHandler extends Lambda implements Function1 {
        BackClickHandler() {
            super(1);
        }

        @Override
        public Object invoke(final Object viewObj) {
            final View view = (View) viewObj;
            // Ignores the view and pops this fragment off the back stack.
            Intrinsics.checkNotNullParameter(view, "it");
            BrightnessFragment.this.popBackStack();
            return Unit.INSTANCE;
        }
    }
}
