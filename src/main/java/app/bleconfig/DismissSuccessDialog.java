package app.bleconfig;

import functions.Producer;
import lang.UnitValue;
import runtime.LambdaBase;

public final class DismissSuccessDialog extends LambdaBase implements Producer {
    public final DeviceConnectFragment fragment;

    public DismissSuccessDialog(DeviceConnectFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        DeviceConnectFragment fragment = this.fragment;
        // Dismisses only while the fragment is not being removed and c is non-null. Otherwise the
        // dialog is left alone.
        if (!fragment.isRemoving() && fragment.c != null) {
            this.fragment.getSuccessDialog().dismiss();
        }

        return UnitValue.INSTANCE;
    }
}
