/*
 * Handles a pick from a time zone list dialog. The chosen index selects an ID from zoneIds, and
 * that ID goes to the device as a config update through the fragment's DeviceViewModel, after a
 * loading tip is shown. Only the index is used to pick the ID, so zoneIds must be in the same
 * order as the list shown in the dialog.
 */
package app.devicesettings;

import android.os.Bundle;

import com.bramemex.xsurenc.R;
import com.bramemex.xsurenc.model.Config;

import java.util.List;

import app.base.BaseFragment;
import app.util2.AppUtils;
import app.viewmodel.DeviceViewModel;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class TimeZoneSelectHandler extends Lambda implements Function3 {
    public final List<String> zoneIds;
    public final TimeSettingsFragment fragment;

    public TimeZoneSelectHandler(List<String> zoneIds, TimeSettingsFragment fragment) {
        super(3);
        this.zoneIds = zoneIds;
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object dialogValue, Object nameValue, Object indexValue) {
        QMUIDialog dialog = (QMUIDialog) dialogValue;
        String displayName = (String) nameValue;
        // An index outside zoneIds makes List.get throw IndexOutOfBoundsException.
        int index = ((Number) indexValue).intValue();
        AppUtils.logDebug("TimeSettingFragment", "index: " + index + ", zoneId: " + (this.zoneIds.get(index)) + ", displayName: " + displayName);
        Integer deviceId = null;
        BaseFragment.showTipDialogDefault(this.fragment, R.string.loading, null, 2, null);

        DeviceViewModel deviceViewModel = (DeviceViewModel) this.fragment.viewModel.getValue();
        Bundle arguments = this.fragment.getArguments();
        if (arguments != null) {
            // getInt returns 0 for a missing key. deviceId stays null only when there are no
            // arguments, and checkNotNull turns that into a NullPointerException.
            deviceId = arguments.getInt("arg_device_id");
        }
        Intrinsics.checkNotNull(deviceId);
        // The selected zone ID is the only non-null argument of this Config.
        deviceViewModel.updateDeviceConfig(deviceId, new Config(null, null, null, null, null, (this.zoneIds.get(index)), null, null, null, null, null));

        return Unit.INSTANCE;
    }
}
