/*
 * Click handler that saves a device's carousel setting. It reads the device id from the fragment's
 * arguments and shows the loading dialog. It then builds a DataCarousel from the fragment's switch
 * and the left thumb of the range seek bar, and sends it through the fragment's DeviceViewModel as
 * a config update.
 */
package app.devicesettings;

import android.os.Bundle;
import android.view.View;

import app.base.BaseFragment;
import app.util2.AppUtils;
import app.viewbinding.CommonItemRangeSeekBinding;
import app.viewmodel.DeviceViewModel;
import com.bramemex.xsurenc.R;
import com.bramemex.xsurenc.model.Config;
import com.bramemex.xsurenc.model.DataCarousel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CarouselSaveListener extends Lambda implements Function1 {
    public final CarouselFragment fragment;
    public final CommonItemRangeSeekBinding binding;

    @Override
    public Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((View) obj, "it");
        Bundle arguments = this.fragment.getArguments();
        // With no arguments the click does nothing: no dialog is shown and no request is sent.
        if (arguments != null) {
            int deviceId = arguments.getInt("arg_device_id");
            CarouselFragment carouselFragment = this.fragment;
            CommonItemRangeSeekBinding seekBinding = this.binding;
            BaseFragment.showTipDialogDefault(carouselFragment, R.string.loading, null, 2, null);
            // The switch is read from the fragment's own binding, while the seek bar comes from
            // the binding passed in; 1 means the switch is unchecked.
            int carouselOff = !CarouselFragment.getBinding(carouselFragment).itemSwitch.isChecked() ? 1 : 0;
            // Only the left thumb's progress is used, narrowed to int, and the Config sent below
            // fills only its tenth slot, the carousel, leaving the other ten null.
            DataCarousel dataCarousel = new DataCarousel(carouselOff, (int) seekBinding.seekBar.getLeftSeekBar().getProgress());
            AppUtils.logDebug("PageCarouselFragment", Intrinsics.stringPlus("dataCarousel: ", dataCarousel));
            ((DeviceViewModel) carouselFragment.viewModel.getValue())
                    .updateDeviceConfig(deviceId, new Config(null, null, null, null, null, null, null, null, null, dataCarousel, null));
        }
        return Unit.INSTANCE;
    }

    public CarouselSaveListener(CarouselFragment carouselFragment, CommonItemRangeSeekBinding seekBinding) {
        super(1);
        this.fragment = carouselFragment;
        this.binding = seekBinding;
    }
}
