/*
 * Screen with a vertical seek bar for the device brightness. createBinding inflates the layout and
 * checks for the seek bar, top bar and brightness text. onBindingCreated adds the back button and
 * the bold title, and attaches BrightnessChangeListener to the seek bar. onViewReady then observes
 * configResult and calls syncBrightness, which moves the seek bar to the brightness stored in the
 * cached device config.
 */
package app.devicesettings;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.qmuiteam.qmui.qqface.QMUIQQFaceView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout;
import com.bramemex.xsurenc.R;
import com.bramemex.xsurenc.model.Config;
import com.bramemex.xsurenc.model.Device;
import com.bramemex.xsurenc.widget.VerticalRangeSeekBarFix;

import java.util.Objects;

import app.base.BaseFragment;
import ui.cache.DeviceCache;
import app.playback.CallbackHandler;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import app.util.ClickUtil;
import androidx.viewbinding.ViewBindings;
import app.viewbinding.VerticalRangeSeekTopBarBinding;
import app.viewmodel.DeviceViewModel;
import app.viewmodel.ViewModelFactory;

public final class N1BrightnessFragment extends BaseFragment {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Resolved on first use through ViewModelInit, which scopes the DeviceViewModel to this
     * fragment.
     */
    public final Lazy viewModel = LazyKt.lazy(new ViewModelInit());

    @Override
    public ViewBinding createBinding() {
        View view = getLayoutInflater().inflate(R.layout.fragment_vertical_range_seek_top_bar, null, false);
        // id always holds the ID looked up last, so the exception names the first missing view.
        int id = R.id.seekBar;
        VerticalRangeSeekBarFix seekBar = (VerticalRangeSeekBarFix) ViewBindings.findChildViewById(view, R.id.seekBar);
        if (seekBar != null) {
            id = R.id.topBar;
            QMUITopBarLayout topBar = (QMUITopBarLayout) ViewBindings.findChildViewById(view, R.id.topBar);
            if (topBar != null) {
                id = R.id.tvBrightness;
                AppCompatTextView tvBrightness = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvBrightness);
                if (tvBrightness != null) {
                    return new VerticalRangeSeekTopBarBinding((QMUIWindowInsetLayout) view, seekBar, topBar, tvBrightness);
                }
            }
        }
        // Reached when any lookup returns null. The message names the resource of the id saved
        // last.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public void onViewReady() {
        ((DeviceViewModel) viewModel.getValue()).configResult.observe(this, new CallbackHandler(this));
        // Must run after the binding exists, because syncBrightness requires a non-null binding.
        syncBrightness();
    }

    @Override
    public void onBindingCreated(ViewBinding binding) {
        VerticalRangeSeekTopBarBinding seekBinding = (VerticalRangeSeekTopBarBinding) binding;
        // Back button clicks pass through ClickUtil's debounce and then pop this fragment.
        ClickUtil.setDebouncedClick(seekBinding.topBar.addLeftBackImageButton(), 0, new BackClickListener(this), 1);
        seekBinding.topBar.setTitle(R.string.setting_brightness);
        QMUITopBarLayout topBar = seekBinding.topBar;
        QMUIQQFaceView titleView = topBar.getTitleView();
        if (titleView != null) {
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
        }
        seekBinding.seekBar.setOnRangeChangedListener(new BrightnessChangeListener(this));
    }

    /**
     * Looks the device up by arg_device_id in DeviceCache and sets the seek bar progress to its
     * brightness. Any missing link (arguments, device, config or brightness) leaves the seek bar
     * as it is. intValue truncates a fractional Number, so 42.7 becomes 42.
     */
    public final void syncBrightness() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            int deviceId = arguments.getInt("arg_device_id");
            Device device = DeviceCache.instance.getDevice(deviceId);
            if (device != null) {
                Config config = device.getConfig();
                if (config != null) {
                    Number brightness = config.getBrightness();
                    if (brightness != null) {
                        int value = brightness.intValue();
                        // Throws NullPointerException if the binding has not been created yet or
                        // has been cleared.
                        VerticalRangeSeekBarFix seekBar = ((VerticalRangeSeekTopBarBinding) Objects.requireNonNull(this.binding)).seekBar;
                        seekBar.setProgress(value);
                    }
                }
            }
        }
    }

    /**
     * Supplies the viewModel lazy, and ViewModelProvider returns the same DeviceViewModel to this
     * fragment on later lookups.
     */
    private final class ViewModelInit extends Lambda<DeviceViewModel> implements Function0<DeviceViewModel> {
        ViewModelInit() {
            super(0);
        }

        @Override
        public DeviceViewModel invoke() {
            ViewModel viewModel = new ViewModelProvider(N1BrightnessFragment.this, new ViewModelFactory(0)).get(DeviceViewModel.class);
            return (DeviceViewModel) viewModel;
        }
    }
}
