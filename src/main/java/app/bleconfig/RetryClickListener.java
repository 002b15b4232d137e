package app.bleconfig;

import functions.Action1;
import lang.UnitValue;
import runtime.LambdaBase;

/**
 * Click action that ignores the clicked view and always calls retry() on the fragment.
 */
public final class RetryClickListener extends LambdaBase implements Action1 {
    public final DeviceConnectFragment fragment;

    public RetryClickListener(DeviceConnectFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Object apply(Object view) {
        this.fragment.retry();
        return UnitValue.INSTANCE;
    }
}
