/*
 * Reads the device id from FirmwareUpdateFragment's arguments and passes it to
 * DeviceViewModel.ota, after first putting up a loading dialog. The dialog is not closed here.
 */
package app.devicesettings;

import android.os.Bundle;
import android.view.View;

import app.base.BaseFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.image.ImageLoadUtils;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import app.util.ClickUtil;
import app.viewmodel.DeviceViewModel;

import java.util.Objects;
import com.bramemex.xsurenc.R;

/**
 * Shows a loading dialog, then asks the view model to start the device's firmware update in its
 * scope.
 */
public final class StartOtaClickListener extends Lambda implements Function1 {
    public final FirmwareUpdateFragment owner;

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((View) obj, "it");
        // The dialog goes up before any argument checks, so it is already showing if a later check
        // throws.
        BaseFragment.showTipDialogDefault(this.owner, R.string.loading, null, 2, null);
        Bundle arguments = this.owner.getArguments();
        Integer num = null;
        if (arguments != null) {
            // A Bundle without arg_device_id gives 0 from getInt. With no Bundle at all, num stays
            // null and checkNotNull below throws NullPointerException.
            num = Integer.valueOf(arguments.getInt("arg_device_id"));
        }
        FirmwareUpdateFragment fragment = this.owner;
        DeviceViewModel viewModel = fragment.getViewModel();
        Intrinsics.checkNotNull(num);
        int intValue = num.intValue();
        Objects.requireNonNull(viewModel);
        viewModel.ota(intValue);
        return Unit.INSTANCE;
    }

    public StartOtaClickListener(FirmwareUpdateFragment owner) {
        super(1);
        this.owner = owner;
    }
}
