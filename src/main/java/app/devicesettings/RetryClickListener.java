package app.devicesettings;

import android.view.View;

import app.core.Unit;
import app.fragment.BaseFragment;
import app.functions.Function1;
import app.lambdas.LambdaBase;
import app.runtime.Intrinsics;

/**
 * Click handler that only pops the owning DeviceSettingsFragment2 off the back stack. No request
 * is repeated.
 */
public final class RetryClickListener extends LambdaBase implements Function1 {
    public final DeviceSettingsFragment2 owner;

    @Override // app.functions.Function1
    public Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((View) obj, "it");
        BaseFragment fragment = this.owner;
        int zeroIndex = DeviceSettingsFragment2.ZERO_INDEX;
        fragment.popBack();
        return Unit.INSTANCE;
    }

    public RetryClickListener(DeviceSettingsFragment2 owner) {
        super(1);
        this.owner = owner;
    }
}
