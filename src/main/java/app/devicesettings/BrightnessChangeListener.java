/*
 * Turns a finished drag on the brightness seek bar into a device configuration update.
 * onRangeChanged keeps the latest left value while the user drags, and only onStopTrackingTouch
 * acts on it. At that point it shows a loading tip, reads the device id from the fragment's
 * arguments and sends a Config whose second field is that value.
 */
package app.devicesettings;

import android.os.Bundle;

import app.base.BaseFragment;
import app.viewmodel.DeviceViewModel;
import app.util2.AppUtils;
import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.bramemex.xsurenc.R;
import com.bramemex.xsurenc.model.Config;
import kotlin.jvm.internal.Intrinsics;

// Seek bar listener that sends the chosen brightness for N1BrightnessFragment
public final class BrightnessChangeListener implements OnRangeChangedListener {
    /**
     * Starts at 0.0, so a stop with no earlier range change sends brightness 0.
     */
    public float leftValue;
    public final N1BrightnessFragment fragment;

    @Override
    public void onRangeChanged(final RangeSeekBar seekBar, final float min, final float max, final boolean isLeft) {
        this.leftValue = min;
    }

    public BrightnessChangeListener(final N1BrightnessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStartTrackingTouch(final RangeSeekBar seekBar, final boolean isLeft) {
        AppUtils.logDebug("BrightnessFragment", Intrinsics.stringPlus("onStartTrackingTouch, isLeft: ", isLeft));
    }

    @Override
    public void onStopTrackingTouch(final RangeSeekBar seekBar, final boolean isLeft) {
        AppUtils.logDebug("BrightnessFragment", Intrinsics.stringPlus("leftValue: ", this.leftValue));

        BaseFragment.showTipDialogDefault(this.fragment, R.string.loading, null, 2, null);

        final DeviceViewModel vm = (DeviceViewModel) this.fragment.viewModel.getValue();
        final Bundle args = this.fragment.getArguments();
        Integer deviceId = null;
        // getInt yields 0 when the key is absent. deviceId stays null only when there are no
        // arguments, and checkNotNull then throws.
        if (args != null) {
            deviceId = args.getInt("arg_device_id");
        }
        Intrinsics.checkNotNull(deviceId);
        // The cast truncates the float, so 42.7 is sent as 42. All other Config fields are passed
        // as null.
        vm.updateDeviceConfig(deviceId, new Config(null, (int) this.leftValue, null, null, null, null, null, null, null, null, null));
    }
}
