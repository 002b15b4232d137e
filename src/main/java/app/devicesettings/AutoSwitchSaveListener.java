/*
 * Click handler that saves a per-day AutoSwitch schedule from an AutoSwitchBinding. After showing
 * the loading dialog, it turns each checkbox into 1 or 0 and reads both times from the power
 * items' tags. It then passes everything to AutoSwitchFragment.saveAutoSwitch.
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

public final class AutoSwitchSaveListener extends Lambda implements Function1 {
    public final AutoSwitchFragment fragment;
    public final AutoSwitchBinding binding;

    @Override
    public Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((View) obj, "it");
        AutoSwitchFragment autoSwitchFragment = this.fragment;
        AutoSwitchBinding switchBinding = this.binding;
        // 1 when the main switch is unchecked, so a checked switch sends 0.
        int modeOff = !switchBinding.itemMainSwitch.isChecked() ? 1 : 0;
        Objects.requireNonNull(autoSwitchFragment);
        BaseFragment.showTipDialogDefault(autoSwitchFragment, R.string.loading, null, 2, null);
        // Each weekday becomes 1 when checked and 0 otherwise, and keeps its own value, unlike the
        // single shared value in AutoSwitchClickListener.
        int monday = switchBinding.itemMonday.isChecked() ? 1 : 0;
        int tuesday = switchBinding.itemTuesday.isChecked() ? 1 : 0;
        int wednesday = switchBinding.itemWednesday.isChecked() ? 1 : 0;
        int thursday = switchBinding.itemThursday.isChecked() ? 1 : 0;
        int friday = switchBinding.itemFriday.isChecked() ? 1 : 0;
        int saturday = switchBinding.itemSaturday.isChecked() ? 1 : 0;
        int sunday = switchBinding.itemSunday.isChecked() ? 1 : 0;
        // Times come from the view tags, not the displayed text; an item with no tag passes null
        // to TimeFormatter.format.
        Object onTag = switchBinding.itemPowerOn.getTag();
        String onTime = TimeFormatter.format(onTag == null ? null : onTag.toString());
        Object offTag = switchBinding.itemPowerOff.getTag();
        String offTime = TimeFormatter.format(offTag != null ? offTag.toString() : null);
        // Arguments run mode, then Monday through Sunday, then the off time before the on time.
        autoSwitchFragment.saveAutoSwitch(new AutoSwitch(Integer.valueOf(modeOff), Integer.valueOf(monday), Integer.valueOf(tuesday),
                Integer.valueOf(wednesday), Integer.valueOf(thursday), Integer.valueOf(friday),
                Integer.valueOf(saturday), Integer.valueOf(sunday), offTime, onTime));
        return Unit.INSTANCE;
    }

    public AutoSwitchSaveListener(AutoSwitchFragment autoSwitchFragment, AutoSwitchBinding switchBinding) {
        super(1);
        this.fragment = autoSwitchFragment;
        this.binding = switchBinding;
    }
}
