/*
 * Click handler that saves an AutoSwitch schedule from an AutoSwitchBinding, using one shared
 * value for all seven day fields. It shows the loading dialog, reads the main switch and both
 * times from the items' displayed value text, and hands the result to
 * AutoSwitchFragment.saveAutoSwitch.
 */
package app.devicesettings;

import android.view.View;

import app.base.BaseFragment;
import app.time.TimeFormatter;
import app.viewbinding.AutoSwitchBinding;
import com.bramemex.xsurenc.R;
import com.bramemex.xsurenc.model.AutoSwitch;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AutoSwitchClickListener extends Lambda implements Function1 {
    public final AutoSwitchFragment fragment;
    public final AutoSwitchBinding binding;

    @Override
    public Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((View) obj, "it");
        AutoSwitchFragment autoSwitchFragment = this.fragment;
        AutoSwitchBinding switchBinding = this.binding;
        // 1 when select-all is unchecked and 0 when it is checked; for example, a checked
        // select-all writes 0 into every day slot.
        int dayValue = !switchBinding.itemSelectAll.isChecked() ? 1 : 0;
        Objects.requireNonNull(autoSwitchFragment);
        BaseFragment.showTipDialogDefault(autoSwitchFragment, R.string.loading, null, 2, null);
        // Here the first field is 1 when the main switch is checked, the opposite mapping from
        // AutoSwitchSaveListener's modeOff.
        int mode = switchBinding.itemMainSwitch.isChecked() ? 1 : 0;
        String onTime = TimeFormatter.format(switchBinding.itemPowerOn.getValueText().toString());
        String offTime = TimeFormatter.format(switchBinding.itemPowerOff.getValueText().toString());
        // The off time comes before the on time in the constructor arguments.
        autoSwitchFragment.saveAutoSwitch(new AutoSwitch(Integer.valueOf(mode), Integer.valueOf(dayValue), Integer.valueOf(dayValue), Integer.valueOf(dayValue),
                Integer.valueOf(dayValue), Integer.valueOf(dayValue), Integer.valueOf(dayValue), Integer.valueOf(dayValue), offTime, onTime));
        return Unit.INSTANCE;
    }

    public AutoSwitchClickListener(AutoSwitchFragment autoSwitchFragment, AutoSwitchBinding switchBinding) {
        super(1);
        this.fragment = autoSwitchFragment;
        this.binding = switchBinding;
    }
}
