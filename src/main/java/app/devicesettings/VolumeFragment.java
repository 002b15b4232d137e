/*
 * Shows a volume screen with a slider and a percentage label, and sends the chosen volume to the
 * device through DeviceViewModel. createBinding inflates the layout and checks its four views.
 * onBindingReady then wires the back button, title and slider, observes configResult and fills the
 * controls from the cached device. The slider listener updates the label on each move and submits
 * the truncated value only when the touch ends. The view model is resolved lazily, and the device
 * ID must come from the arguments under arg_device_id.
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
import com.bramemex.xsurenc.model.Device;
import com.bramemex.xsurenc.widget.CommonItemView;

import app.base.BaseFragment;
import app.viewbinding.RangeSeekItemsBinding;
import app.util.ClickUtil;
import androidx.viewbinding.ViewBindings;
import app.util2.AppUtils;
import app.viewmodel.DeviceViewModel;
import app.viewmodel.ViewModelFactory;
import app.playback.CallbackHandler;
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
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import com.jaygoo.widget.OnRangeChangedListener;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class VolumeFragment extends BaseFragment {
    /**
     * DeviceViewModelInitializer builds this view model on the first getValue call; later calls
     * reuse it.
     */
    public final Lazy viewModel;
    /**
     * A single listener is kept for the fragment's life, so lastValue persists between drags.
     */
    public final VolumeChangeListener volumeListener;
    public static final int DEFAULT_CODE = 0;

    /**
     * This is an inner class, so it reaches the fragment's binding and view model through
     * VolumeFragment.this.
     */
    private class VolumeChangeListener implements OnRangeChangedListener {
        /**
         * Latest left thumb value, kept so the release handler can send it.
         */
        public float lastValue;
        @Override
        public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
        }

        @Override
        public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
            // The raw float is stored, and the label shows it truncated, e.g. 55.9 is stored as is
            // and shown as "55%".
            this.lastValue = leftValue;
            ViewBinding current = VolumeFragment.this.binding;
            // Throws a NullPointerException if a range change arrives while the fragment holds no
            // binding.
            Intrinsics.checkNotNull(current);
            ((RangeSeekItemsBinding) current).itemView.setValueText((int) leftValue + "%");
        }

        @Override
        public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
            AppUtils.logDebug("VolumeFragment", Intrinsics.stringPlus("leftValue: ", this.lastValue));
            Integer deviceId = null;
            BaseFragment.showTipDialogDefault(VolumeFragment.this, R.string.loading, null, 2, null);

            DeviceViewModel deviceViewModel = (DeviceViewModel) VolumeFragment.this.viewModel.getValue();
            Bundle bundle = VolumeFragment.this.getArguments();
            if (bundle != null) {
                // getInt yields 0 for an absent key. deviceId is null only when there are no
                // arguments, and checkNotNull then throws.
                deviceId = bundle.getInt("arg_device_id");
            }
            Intrinsics.checkNotNull(deviceId);
            // Volume is the only non-null argument of this Config, truncated the same way as the
            // label, e.g. 55.9 sends 55.
            deviceViewModel.updateDeviceConfig(deviceId, new Config(null, null, null, null, null, null, null, Integer.valueOf((int) this.lastValue), null, null, null));
        }

    }

    public VolumeFragment() {
        super();
        // lazy defers the ViewModelStore lookup until the first getValue call.
        this.viewModel = LazyKt.lazy(new VolumeFragment.DeviceViewModelInitializer(this));
        this.volumeListener = new VolumeFragment.VolumeChangeListener();
    }

    private static final class DeviceViewModelInitializer extends Lambda implements Function0 {

        final VolumeFragment fragment;

        DeviceViewModelInitializer(VolumeFragment volumeFragment) {
            super(0);
            fragment = volumeFragment;
        }

        // Resolves the DeviceViewModel from the fragment's ViewModelStore, creating it on first access
        @Override
        public DeviceViewModel invoke() {
            ViewModelStoreOwner owner = fragment;
            ViewModelFactory factory = new ViewModelFactory(0);
            ViewModelStore store = owner.getViewModelStore();
            String canonicalName = DeviceViewModel.class.getCanonicalName();
            if (canonicalName != null) {
                Class<DeviceViewModel> modelClass = DeviceViewModel.class;
                String key = Intrinsics.stringPlus("androidx.lifecycle.ViewModelProvider.DefaultKey:", canonicalName);
                // The key has the same form as ViewModelProvider's default, so an instance it
                // stored for this fragment is reused; otherwise a new instance is created and
                // stored under the key.
                ViewModel vm = store.get(key);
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
            } else {
                throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
            }
        }
    }

    /**
     * Every step reads this.binding, so the base class must set it before calling this method. The
     * configResult observer is registered here too, and the values are loaded last so the controls
     * reflect the cached config.
     */
    @Override
    public void onBindingReady() {
        ViewBinding binding = this.binding;
        Intrinsics.checkNotNull(binding);

        // Local Function1 for the back button; each call pops this fragment off the back stack.
        final class BackClickHandler extends Lambda implements Function1 {
            BackClickHandler() {
                super(1);
            }

            @Override
            public Object invoke(Object view) {
                Intrinsics.checkNotNullParameter((View) view, "it");
                VolumeFragment.this.popBackStack();
                return Unit.INSTANCE;
            }
        }
        QMUITopBarLayout topBar = ((RangeSeekItemsBinding) (binding)).topBar;
        // ClickUtil debounces the back taps.
        ClickUtil.setDebouncedClick(topBar.addLeftBackImageButton(), 0, new BackClickHandler(), 1);

        ViewBinding titleBinding = this.binding;
        Intrinsics.checkNotNull(titleBinding);
        QMUITopBarLayout secondTopBar = ((RangeSeekItemsBinding) (titleBinding)).topBar;
        secondTopBar.setTitle(R.string.settings_volume);

        ViewBinding faceBinding = this.binding;
        Intrinsics.checkNotNull(faceBinding);
        QMUIQQFaceView titleView = ((RangeSeekItemsBinding) (faceBinding)).topBar.getTitleView();
        if (titleView != null) {
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
        }

        ViewBinding seekBinding = this.binding;
        Intrinsics.checkNotNull(seekBinding);
        RangeSeekBar seekBar = ((RangeSeekItemsBinding) (seekBinding)).seekBar;
        seekBar.setOnRangeChangedListener(this.volumeListener);

        ((DeviceViewModel) this.viewModel.getValue()).configResult.observe(this, new CallbackHandler(this));
        this.applyDeviceVolume();
    }

    @Override
    public ViewBinding createBinding() {
        View root = (this.getLayoutInflater()).inflate(R.layout.activity_volume, null, false);
        // missingId tracks the view being looked up, so the exception names the first absent one;
        // e.g. a missing qml is reported as qml.
        int missingId = R.id.itemView;
        CommonItemView item = (CommonItemView) ViewBindings.findChildViewById(root, R.id.itemView);
        if (item != null) {
            missingId = R.id.qml;
            QMUILinearLayout container = (QMUILinearLayout) ViewBindings.findChildViewById(root, R.id.qml);
            if (container != null) {
                missingId = R.id.seekBar;
                RangeSeekBar seekBar = (RangeSeekBar) ViewBindings.findChildViewById(root, R.id.seekBar);
                if (seekBar != null) {
                    missingId = R.id.topBar;
                    QMUITopBarLayout topBar = (QMUITopBarLayout) ViewBindings.findChildViewById(root, R.id.topBar);
                    if (topBar != null) {
                        // The root must be a QMUIWindowInsetLayout, or the cast throws
                        // ClassCastException.
                        return new RangeSeekItemsBinding(((QMUIWindowInsetLayout) root), item, container, seekBar, topBar);
                    }
                }
            }

        }
        String resourcesName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourcesName));
    }

    /**
     * Leaves the controls untouched when there are no arguments, when the device is not in
     * DeviceCache, or when its config or volume is null.
     */
    public final void applyDeviceVolume() {
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            int deviceId = arguments.getInt("arg_device_id");
            Device device = DeviceCache.instance.getDevice(deviceId);
            if (device != null) {
                Config config = device.getConfig();
                if (config != null) {
                    Number volume = config.getVolume();
                    if (volume != null) {
                        // Number.intValue drops any fraction; a volume of 80 sets the slider to 80
                        // and the label to "80%".
                        int volumeValue = volume.intValue();
                        ViewBinding current = this.binding;
                        Intrinsics.checkNotNull(current);
                        ((RangeSeekItemsBinding) current).seekBar.setProgress(volumeValue);
                        current = this.binding;
                        Intrinsics.checkNotNull(current);
                        ((RangeSeekItemsBinding) current).itemView.setValueText(volumeValue + "%");
                    }
                }
            }

        }
    }
}
