package app.bleconfig;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

/**
 * Click action that ignores the clicked view and always calls goBack() on the fragment.
 */
public final class ConnectBackClickListener extends Lambda implements Function1 {
    public final DeviceConnectFragment fragment;

    public ConnectBackClickListener(DeviceConnectFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object view) {
        this.fragment.goBack();
        return Unit.INSTANCE;
    }
}
